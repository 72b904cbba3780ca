/*
 * Serializable model of a user's personal home page, filled by setters and read by getters. Many
 * fields can be reached under several names, and some setters share a field, so a later call to
 * any setter of that field overwrites an earlier one made under another name. For example, giftNo
 * is written by setGiftNo, setGiftCount and setStatus, and it is read by getGiftCount and
 * getStatus. The appointment, dynamic and theme fields likewise each have two getters.
 * headImgAudit and personalDataAudit start at 0 rather than null.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页
 */
public class PersonalHome implements Serializable {
    private static final long serialVersionUID = 1L;
    private User user;
    private AppointmentMessage appointment;
    /**
     * Set by setVisits and returned by getAppointmentId.
     */
    private long visits;
    private long dateReplyId;
    private Integer dateNoAll;
    private String remark;
    /**
     * Returned by both getAgreeFee and getPrice, and 0.0 until setRating runs.
     */
    private double rating;
    private Dynamic dynamic;
    private DateTheme theme;
    /**
     * The same array backs both the tag accessors and the gift-url accessors. It is stored and
     * returned without copying, so a change made through one reference shows through the others.
     */
    private String[] tags;
    private List<Pic> pics;
    private Integer giftNo;
    /**
     * Set by setFriends and returned by both getFans and getDateCount.
     */
    private Integer friends;
    private Integer isFriend;
    private Integer isFollow;
    private Integer isBlack;
    /**
     * Starts at 0, but setHeadImgAudit or setGender can set it to null; getHeadImgAudit then
     * returns null, while getGender returns 0.
     */
    private Integer headImgAudit = 0;
    /**
     * Starts at 0 and is written by setPersonalDataAudit and setHeight. After a null is stored,
     * getPersonalDataAudit returns null and getHeight returns 0.
     */
    private Integer personalDataAudit = 0;
    private long likes;

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setAppointment(AppointmentMessage appointment) {
        this.appointment = appointment;
    }

    public AppointmentMessage getAppointment() {
        return appointment;
    }

    public AppointmentMessage getDate() {
        return appointment;
    }

    public void setVisits(long visits) {
        this.visits = visits;
    }

    public long getAppointmentId() {
        return visits;
    }

    public void setDateReplyId(long dateReplyId) {
        this.dateReplyId = dateReplyId;
    }

    public void setDateNoAll(Integer dateNoAll) {
        this.dateNoAll = dateNoAll;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getAgreeFee() {
        return rating;
    }

    public double getPrice() {
        return rating;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public Dynamic getSituation() {
        return dynamic;
    }

    public void setTheme(DateTheme theme) {
        this.theme = theme;
    }

    public DateTheme getTheme() {
        return theme;
    }

    public DateTheme getWantGo() {
        return theme;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setGiftUrls(String[] tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }

    public String[] getGiftUrls() {
        return tags;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setGiftNo(Integer giftNo) {
        this.giftNo = giftNo;
    }

    public void setGiftCount(Integer giftNo) {
        this.giftNo = giftNo;
    }

    public Integer getGiftCount() {
        return giftNo;
    }

    public void setFriends(Integer friends) {
        this.friends = friends;
    }

    public Integer getFans() {
        return friends;
    }

    public Integer getDateCount() {
        return friends;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }

    public void setFollowState(Integer isFollow) {
        this.isFollow = isFollow;
    }

    public Integer getFollowState() {
        return isFollow;
    }

    public void setIsBlack(Integer isBlack) {
        this.isBlack = isBlack;
    }

    public void setBlackState(Integer isBlack) {
        this.isBlack = isBlack;
    }

    public Integer getBlackState() {
        return isBlack;
    }

    public Integer getBlackStatus() {
        return isBlack;
    }

    public void setHeadImgAudit(Integer headImgAudit) {
        this.headImgAudit = headImgAudit;
    }

    public void setGender(Integer headImgAudit) {
        this.headImgAudit = headImgAudit;
    }

    public Integer getHeadImgAudit() {
        return headImgAudit;
    }

    /** 0 (not under audit) before any data came. */
    public Integer getGender() {
        // For example, after setGender(null) this returns 0, and after setHeadImgAudit(2) it
        // returns 2.
        return headImgAudit == null ? 0 : headImgAudit;
    }

    public void setPersonalDataAudit(Integer personalDataAudit) {
        this.personalDataAudit = personalDataAudit;
    }

    public void setHeight(Integer personalDataAudit) {
        this.personalDataAudit = personalDataAudit;
    }

    public Integer getPersonalDataAudit() {
        return personalDataAudit;
    }

    /** 0 (not under audit) before any data came. */
    public Integer getHeight() {
        return personalDataAudit == null ? 0 : personalDataAudit;
    }

    public void setStatus(Integer status) {
        // Overwrites giftNo, the same field that setGiftNo and setGiftCount write, so getGiftCount
        // then returns this status.
        this.giftNo = status;
    }

    public Integer getStatus() {
        return giftNo;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }
}
