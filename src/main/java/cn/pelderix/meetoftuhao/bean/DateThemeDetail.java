/*
 * Holds one theme's detail: title, price, place, cover images, text, counters, flags, a list of
 * users and a list of content sections. Several getters read fields other than the ones their
 * names suggest: getAddress reads coverImage, getLongitude reads price, getImageUrl reads content
 * and getTypeId reads duration. The matching setters (setCoverImage, setPrice, setContent,
 * setDuration) therefore also change those values, and getPrice and getLongitude always agree, as
 * do getContent and getImageUrl.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情
 */
public class DateThemeDetail implements Serializable {

    private static final long serialVersionUID = -8967597606493943551L;
    private Long themeId;
    private String title;
    private Double price;
    private Double latitude;
    private String coverImage;
    private String coverUrl;
    private String address;
    private String description;//简介
    private int likeCount;
    private int commentCount;
    private String content;
    private long createTime;//发表时间

    /**
     * Unlike sections, this list is not created on demand, so getUsers returns null until setUsers
     * runs.
     */
    private List<User> users;
    private boolean followed;
    private boolean hot;//热门
    private boolean top;
    private boolean fresh;//新
    private double distance;
    private long duration;//时长
    private List<LongContentSection> sections;

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * price is read back by both getPrice and getLongitude.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Double getPrice() {
        return price;
    }

    public double getDistance() {
        return distance;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * coverImage is what getAddress returns.
     */
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }




    public void setSections(List<LongContentSection> sections) {
        this.sections = sections;
    }






    /**
     * Creates and keeps an empty list on the first call when none is set, so the result is never
     * null and items added to it stay in this object.
     */
    public List<LongContentSection> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getContent() {
        return content;
    }

    /**
     * Also sets what getImageUrl returns.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Also sets what getTypeId returns.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The class has no setter for it, so it starts false and isFreeTheme reads it as is.
     */
    private boolean freeTheme;

    /** The place's address (the parser stores loc_address in coverImage). */
    public String getAddress() {
        return coverImage;
    }

    /** The place's longitude (the parser stores loc_longitude in price). */
    public Double getLongitude() {
        return price;
    }

    /** The theme's background image (the parser stores title_bgimg in content). */
    public String getImageUrl() {
        return content;
    }

    /** The date type id (the parser stores date_type_id in duration). */
    public long getTypeId() {
        return duration;
    }

    public boolean isFreeTheme() {
        return freeTheme;
    }
}
