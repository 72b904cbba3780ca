/*
 * Holds one date entry for lists and detail screens: its times, owner, users, place, counters,
 * themes, comments, reply data and an attached ad. Many accessors further down share a field with
 * another name instead of having their own. ownerId, partner, priority, timestamp, typeCode,
 * cityName, age, pageNo, theme and content each back two or more methods, so one setter changes
 * every getter that reads the same field. Some of those getters also turn a null Integer into 0,
 * so the same field can read as null through one getter and as 0 through another.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

public class AppointmentMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves every object, Integer, Long and Double field null and every primitive at zero or
     * false; vipOnlyFlag alone starts at 0 through its initializer.
     */
    public AppointmentMessage() {

    }

    /**
     * Only a getter exists for ad, so through this class's methods it stays null.
     */
    private Ad ad;

    /**
     * startTime and endTime are boxed Longs and may be null, so unboxing them without a check
     * throws.
     */
    private Long startTime;
    private Long endTime;
    private int sequence;
    /**
     * Backs getPriority, getType, getTimeType, getCardViewX and getTimeSlot; setPriority is its
     * only setter, and unset it reads 0.
     */
    private int priority;
    /**
     * Backs getOwnerId, getId and getDateId, so the owner id and the date id are one value here.
     */
    private Long ownerId;
    private boolean selected;
    private String remark;
    private String  content;
    private Integer  replyCount;
    /**
     * This String type feeds only toString; getType returns priority, not this field.
     */
    private String type;
    private String hCoin;
    private String taId;
    private String consumptionPatterns;
    private String number;
    private String sourceName;
    private Double rating;
    private String distance;
    private String worth;
    private String createDateTime;
    private Integer  favorCount; // 点赞数
    private String dateTime;
    /**
     * Only toString reads user; getUser and getSponsor both return partner instead.
     */
    private User user;
    /**
     * Written by setPartner and read by getPartner, getUser and getSponsor alike.
     */
    private User partner;
    private String address;
    private String theme;
    /**
     * Reached through setThemeList and getThemeList, which store and return the list itself.
     */
    private List<DateTheme> dateThemes;
    private Double longitude;
    private Double latitude;
    private Integer  sex;
    private List<Comments> commentList;
    private Integer  likeCount;
    private Double price;
    /**
     * Read by getTypeCode as a nullable Integer and by getPayType, getBadgeCount and getTagId with
     * null turned into 0, e.g. typeCode null gives getTypeCode null but getPayType 0, while
     * typeCode 2 gives 2 everywhere.
     */
    private Integer  typeCode;
    private ReplyData replyData;
    /**
     * Written by both setPageNo and setHasVideo, so whichever runs last decides what getPageNo
     * returns, e.g. setPageNo(3) then setHasVideo(1) leaves 1.
     */
    private Integer  pageNo;
    private List<Comments> replies;
    private Integer  joinCount;
    private Integer  viewCount;
    /**
     * Read by getTimestamp, getThemeId and getShopId alike, so setTimestamp sets all three; as a
     * primitive it reads 0 when unset.
     */
    private long timestamp;
    /**
     * Written by setAge and setStatus; getAge returns it as is while getStatus turns null into 0,
     * e.g. right after construction getAge is null and getStatus is 0.
     */
    private Integer  age;
    /**
     * Written by setCityName and setItemType and read by getCityName, getTagText and getTagName,
     * so one entry cannot hold a city name and a row marker at the same time.
     */
    private String cityName;
    private String location;
    private Integer  sortOrder;
    private Integer  sendCount;
    private String  extraInfo;
    /**
     * Separate from getStatus, which reads age; getState returns this nullable Integer unchanged.
     */
    private Integer state;
    private double radius;
    private double scale;
    /**
     * The date's audit state (date_audit).
     */
    private int statusCode;

    public int getSequence() {
        return sequence;
    }

    public int getPriority() {
        return priority;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getState() {
        return state;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getCityName() {
        return cityName;
    }

    public Ad getAd() {
        return ad;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTheme() {
        return theme;
    }

    public String getLocation() {
        return location;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        // Prints only a subset of fields under the label AppointmentBean; times, lists, counts and
        // coordinates are left out, and nulls print as null.
        return "AppointmentBean [user=" + user + ", dateTime=" + dateTime + ", type=" + type
                + ", hCoin=" + hCoin + ", ta_id=" + taId + ", theme=" + theme
                + ", consumption_patterns=" + consumptionPatterns + ", number=" + number
                + ", content=" + content + ", address=" + address + ", distance=" + distance
                + ", worth=" + worth + ", createDateTime=" + createDateTime + "]";
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getScale() {
        return scale;
    }


    public Double getRating() {
        return rating;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public User getPartner() {
        return partner;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getRemark() {
        return remark;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Integer getFavorCount() {
        return favorCount;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public Integer getJoinCount() {
        return joinCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this entry.
     */
    public List<DateTheme> getThemeList() {
        return dateThemes;
    }


    public Integer getSortOrder() {
        return sortOrder;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public Double getPrice() {
        return price;
    }

    public ReplyData getReplyData() {
        return replyData;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public List<Comments> getCommentList() {
        return commentList;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<Comments> getReplies() {
        return replies;
    }

    /*********************************以下set方法*****************************************/
    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setJoinCount(Integer joinCount) {
        this.joinCount = joinCount;
    }

    public void setCommentList(List<Comments> commentList) {
        this.commentList = commentList;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setThemeList(List<DateTheme> dateThemes) {
        this.dateThemes = dateThemes;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPartner(User partner) {
        this.partner = partner;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setFavorCount(Integer favorCount) {
        this.favorCount = favorCount;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setReplyData(ReplyData replyData) {
        this.replyData = replyData;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public void setReplies(List<Comments> replies) {
        this.replies = replies;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Backs getIconIndex and, through it, getIconType; no getter carries its own name.
     */
    private Integer dateTypeId;

    /** has_video: the list adapters read it back through getPageNo. */
    public void setHasVideo(Integer hasVideo) {
        this.pageNo = hasVideo;
    }

    public void setDateTypeId(Integer dateTypeId) {
        this.dateTypeId = dateTypeId;
    }

    /**
     * Stores the status in age, replacing any value setAge put there.
     */
    public void setStatus(int status) {
        this.age = status;
    }

    /** 0 (open) where the answer carries no status, as in a profile's last_date. */
    public Integer getStatus() {
        return age == null ? 0 : age;
    }

    /**
     * Returns ownerId, the same value as getOwnerId and getDateId.
     */
    public Long getId() {
        return ownerId;
    }

    public Long getDateId() {
        return ownerId;
    }

    /**
     * Returns timestamp, the same long that getTimestamp and getShopId give.
     */
    public long getThemeId() {
        return timestamp;
    }

    /**
     * Returns partner, not the user field that toString prints.
     */
    public User getUser() {
        return partner;
    }

    public User getSponsor() {
        return partner;
    }

    public Integer getIconIndex() {
        return dateTypeId;
    }

    /** A row marker ("400": a theme banner); the list adapter reads it through getCityName. */
    public void setItemType(String type) {
        this.cityName = type;
    }

    /**
     * Returns theme, as getTheme and getName do.
     */
    public String getTitle() {
        return theme;
    }

    /**
     * Returns content, as getContent does.
     */
    public String getDescription() {
        return content;
    }

    /**
     * Returns priority rather than the String type field; the class has no setType, so this
     * changes only through setPriority.
     */
    public int getType() {
        return priority;
    }

    public int getTimeType() {
        return priority;
    }

    /**
     * Maps a null typeCode to 0, e.g. null gives 0 and 2 gives 2.
     */
    public int getPayType() {
        return typeCode == null ? 0 : typeCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Delegates to getTimeType, so it returns priority.
     */
    public int getCardViewX() {
        return getTimeType();
    }

    /** 0 (no tag) where the list's answer carries no pay_type. */
    public Integer getBadgeCount() {
        return typeCode == null ? 0 : typeCode;
    }

    public String getTagText() {
        return cityName;
    }

    public Integer getIconType() {
        return getIconIndex();
    }

    /**
     * Returns statusCode, the same value getStatusCode gives.
     */
    public int getAcceptStatus() {
        return statusCode;
    }

    public int getTimeSlot() {
        return getTimeType();
    }

    /**
     * Same value as getBadgeCount, with null read as 0.
     */
    public Integer getTagId() {
        return getBadgeCount();
    }

    /**
     * Returns cityName by way of getTagText.
     */
    public String getTagName() {
        return getTagText();
    }

    // Filled by no parser yet: the date detail shows these as "not VIP-only" and no sub-theme.
    private Integer vipOnlyFlag = 0;
    private String subTheme;

    public Integer getVipOnlyFlag() {
        return vipOnlyFlag;
    }

    /** The theme id (theme_id): a date on a theme links to it. */
    public long getShopId() {
        return timestamp;
    }

    public String getSubTheme() {
        return subTheme;
    }

    /**
     * Returns theme, like getTitle and getTheme.
     */
    public String getName() {
        return theme;
    }
}
