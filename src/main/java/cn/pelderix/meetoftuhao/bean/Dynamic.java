/*
 * Holds one dynamic post: author, text, pictures, topics, place, counters, comments, users who
 * liked it, flags and, further down, photo and video details. Several getters return a field under
 * another name: getCoverUrl and getImageUrl return time, getReplaceText and getReplaceContent
 * return nickname, getTemplate returns content, getSubtitle returns extra and getDynamicId returns
 * id. A change through one setter therefore shows through each getter that shares the field.
 * getContentSections and getTopicPush create and keep an empty value on the first call, while the
 * other list getters can return null.
 */
package cn.pelderix.meetoftuhao.bean;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :动态
 */
public class Dynamic implements Serializable {
    private static final long serialVersionUID = 5564165575483463086L;
    private Long id; // 编号
    private User user; // 用户
    private Long topicId; // 专题ID
    private Integer type;
    private String title; // 标题
    private String content;
    /**
     * Holds Topics entries and is separate from topicList, which holds Topic entries and is
     * written by setTopicList.
     */
    private ArrayList<Topics> topics; // 话题
    /**
     * latitude and longitude are primitive doubles that read 0 when unset, so an unset place and a
     * place at 0,0 look the same.
     */
    private double latitude;
    private double longitude;
    private String location; // 位置
    private String address; // 地址
    private int status; // 状态
    private int shareCount;
    private int clickCount;
    /**
     * Public and starting false, so it is non-null unless code assigns null to it directly.
     */
    public Boolean pinned = false; // 置顶
    private int commentCount;
    private int replyCount;
    private int viewCount; // 浏览次数
    /**
     * distance and score are boxed and null until set, so unboxing them without a check throws.
     */
    private Double distance;
    private String dateText;
    private Double score;
    private Long createTime;
    /**
     * Starts true, so a post counts as visible until setVisible says otherwise.
     */
    private Boolean visible = true;
    /**
     * Also backs getCoverUrl and getImageUrl, so setTime changes both.
     */
    private String time;

    /**
     * Null until setLiked runs, which a caller must tell apart from false.
     */
    private Boolean liked;

    private ArrayList<MultiPictureBean> pictures; // 图片



    /**
     * Also returned by getSubtitle.
     */
    private String extra;
    private ArrayList<LongContentSection> contentSections;
    private ArrayList<DynamicComment> comments;
    private ArrayList<User> likeUsers;
    private DynamicTopicPush topicPush;
    /**
     * Also returned by getReplaceText and getReplaceContent.
     */
    private String nickname;
    private List<Topic> topicList;

    public User getUser() {
        return user;
    }

    public String getAddress() {
        return address;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public ArrayList<User> getLikeUsers() {
        return likeUsers;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public Long getId() {
        return id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getScore() {
        return score;
    }

    public ArrayList<MultiPictureBean> getPictures() {
        return pictures;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDateText() {
        return dateText;
    }

    public double getLatitude() {
        return latitude;
    }

    public Boolean getLiked() {
        return liked;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getTopicId() {
        return topicId;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * Creates the list on the first call and keeps it, so later calls return the same list and
     * items added to it persist.
     */
    public ArrayList<LongContentSection> getContentSections() {
        if (contentSections == null) {
            contentSections = new ArrayList<LongContentSection>();
        }
        return contentSections;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Creates an empty DynamicTopicPush on the first call and keeps it, so the result is never
     * null; that class has no setters, so its fields stay null.
     */
    public DynamicTopicPush getTopicPush() {
        if (topicPush == null) {
            topicPush = new DynamicTopicPush();
        }
        return topicPush;
    }

    public ArrayList<Topics> getTopics() {
        return topics;
    }

    public void setTopicList(List<Topic> topiclist) {
        this.topicList = topiclist;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getContent() {
        return content ;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getType() {
        return type;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLikeUsers(ArrayList<User> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setContentSections(ArrayList<LongContentSection> contentSections) {
        this.contentSections = contentSections;
    }

    public void setTopics(ArrayList<Topics> topics) {
        this.topics = topics;
    }

    public String getExtra() {
        return extra;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ArrayList<DynamicComment> getComments() {
        return comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictures(ArrayList<MultiPictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setComments(ArrayList<DynamicComment> comments) {
        this.comments = comments;
    }

    public String getCoverUrl() {
        return time;
    }

    public String getImageUrl() {
        return time;
    }

    public String getReplaceText() {
        return nickname;
    }

    public String getReplaceContent() {
        return nickname;
    }

    public String getTemplate() {
        return content;
    }

    public String getSubtitle() {
        return extra;
    }

    // Photo and video details for the album screens.
    private Long picId;
    private int likeCount;
    private int pictureCount;
    private String videoUrl;
    private String thumbnail;
    private Long duration;
    private Long videoId;

    /**
     * Reads id, so setDynamicId and setId overwrite each other.
     */
    public Long getDynamicId() {
        return id;
    }

    public void setDynamicId(Long dynamicId) {
        this.id = dynamicId;
    }

    public Long getPicId() {
        return picId;
    }

    public void setPicId(Long picId) {
        this.picId = picId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }
}
