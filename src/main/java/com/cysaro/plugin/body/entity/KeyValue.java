/*
 * Plain mutable holder for one string key and one string value; the two-argument constructor goes
 * through the setters, and either field may be null.
 */
package com.cysaro.plugin.body.entity;

public class KeyValue {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public KeyValue() {

	}

	public KeyValue(String key, String value) {

		this.setKey(key);
		this.setValue(value);
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
