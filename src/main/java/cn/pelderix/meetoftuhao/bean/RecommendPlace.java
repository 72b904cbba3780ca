/*
 * Serializable record of a recommended place, filled by setters. Several getters read fields under
 * other names: getCreateTime returns themeId, getName returns themeTitle and getTitle returns
 * imgUrl. Latitude and longitude are boxed Double values, so they stay null until set.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 推荐地点
 */
public class RecommendPlace implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by getCreateTime, and 0 until setThemeId runs.
     */
    private long themeId;
    private String themeTitle;
    private String themeDescription;
    /**
     * Returned by getTitle.
     */
    private String imgUrl;
    private String address;
    private String city;
    private long dateTypeId;
    /**
     * Null until setLatitude runs, so unboxing the result of getLatitude to a double before then
     * throws a NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * false until setActive(true) is called.
     */
    private boolean active;

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public long getCreateTime() {
        return themeId;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getName() {
        return themeTitle;
    }

    public void setThemeDescription(String themeDescription) {
        this.themeDescription = themeDescription;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return imgUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDateTypeId(long dateTypeId) {
        this.dateTypeId = dateTypeId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
