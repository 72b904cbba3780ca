/*
 * Serializable picture record whose fields are reached through several accessor names each. name
 * is written by setName, setImgUrl and setUrl, and it is read by getName, getImageUrl and getUrl.
 * path is written by setPath and setSmallUrl. Some getters read other fields: getId and
 * getLockState both return type, getTimestamp returns picId, and getStatus returns photoAudit.
 * Because setters share fields, the last one called wins, whichever name it used.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 图片
 */
public class Pic implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so it stays null until setPicId or setTimestamp stores a value. getPicId and
     * getTimestamp both return it.
     */
    private Long picId;
    /**
     * Written by both setDynamicId and setFileSize, so the later call overwrites the earlier one.
     */
    private Long dynamicId;
    private String name;
    private String path;
    /**
     * Written by setType and setId and read by getId and getLockState. It stays null until one of
     * the two setters runs.
     */
    private Integer type;
    /**
     * Read back through getStatus, and 0 until setPhotoAudit runs.
     */
    private int photoAudit;
    private boolean primary;
    private int sort;
    /**
     * Written by both setCommentCount and setCommentNum.
     */
    private int commentCount;
    /**
     * Written by setZanNum and setLikeCount and read by getLikeCount.
     */
    private int zanNum;
    private int viewNum;
    private int imgIdx;
    private int width;

    public void setPicId(Long picId) {
        this.picId = picId;
    }

    public Long getPicId() {
        return picId;
    }

    public void setDynamicId(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setFileSize(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    /** The full picture's url is its name, the small one's its path (what the viewers load). */
    public void setImgUrl(String imgUrl) {
        this.name = imgUrl;
    }

    public void setUrl(String imgUrl) {
        this.name = imgUrl;
    }

    public String getImageUrl() {
        return name;
    }

    public String getUrl() {
        return name;
    }

    public void setSmallUrl(String smallUrl) {
        this.path = smallUrl;
    }

    public String getThumbUrl() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setId(Integer type) {
        this.type = type;
    }

    public Integer getId() {
        return type;
    }

    public Integer getLockState() {
        return type;
    }

    public void setPhotoAudit(int photoAudit) {
        this.photoAudit = photoAudit;
    }

    public int getStatus() {
        return photoAudit;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean getPrimary() {
        return primary;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentNum(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getLikeCount() {
        return zanNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public void setImgIdx(int imgIdx) {
        this.imgIdx = imgIdx;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The photo's id (pic_id), under the name the album's upload and delete use. */
    public void setTimestamp(Long timestamp) {
        // Stores into picId, so a following getPicId returns this same value.
        this.picId = timestamp;
    }

    public Long getTimestamp() {
        return picId;
    }

    public void setLikeCount(int likeCount) {
        this.zanNum = likeCount;
    }
}
