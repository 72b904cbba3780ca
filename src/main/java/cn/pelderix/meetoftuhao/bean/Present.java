/*
 * Serializable gift record whose accessors share fields. getType and getQuantity both return type,
 * getDescription and getSrc both return description, and getPrice and getStock both return fCoin.
 * Values are stored as given, without checks.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 礼物
 */
public class Present implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int type;
    private String description;
    /**
     * Set only through setFCoin. It is read by both getPrice and getStock, so those two always
     * report the same number.
     */
    private int fCoin;
    private boolean enabled;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getQuantity() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getSrc() {
        return description;
    }

    public void setFCoin(int fCoin) {
        this.fCoin = fCoin;
    }

    public int getPrice() {
        return fCoin;
    }

    public int getStock() {
        return fCoin;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
