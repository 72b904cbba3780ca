/*
 * Holds a public key and value pair; value has a getter, while key is read only through the public
 * field.
 */
package cn.pelderix.meetoftuhao.bean;

public class KeyValuePair {
    public String key;
    public String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
