/*
 * Serializable record of one present, holding an id, name, image URL, price, count, sort order and
 * a checked flag, all as plain fields whose setters do no checks.
 */
package com.cysaro.plugin.body.entity;

import java.io.Serializable;

public class Present implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still load after compatible changes to
	 * the class, where a computed id would make them fail.
	 */
	private static final long serialVersionUID = 6148925019047995169L;
	private String id;
	private String name;
	private String imageUrl;
	private int price;
	private int count;
	private boolean checked;
	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	private int sortOrder;
	public int getSortOrder() {
		return sortOrder;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
