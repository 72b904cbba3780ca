/*
 * Holds one comment in a thread: its author, text, avatar, ids, a nesting level, a status, a time
 * text and a reply count. The six-argument constructor fills the main fields at once, and plain
 * setters fill the rest.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class Comments implements Serializable {

    private static final long serialVersionUID = 1L;

    private User commentPeople;
    private String content;
    private String avatar;
    private Long commentId;
    private Long parentId;
    /**
     * Written by setLevel, setFloor and the six-argument constructor and read by both getLevel and
     * getFloor, so level and floor are one value.
     */
    private Integer level;
    private Integer status;
    private String time;
    private Integer replyCount;

    public Comments() {
    }

    public User getCommentPeople() {
        return commentPeople;
    }

    public Integer getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public Long getParentId() {
        return parentId;
    }

    @Override
    public String toString() {
        // Shows only author, time and text; ids, level, status and counts are left out.
        return "Comments [commentPeople=" + commentPeople + ", time=" + time + ", content=" + content + "]";
    }

    /**
     * Sets six fields; status, time, replyCount and replyId stay null until their setters run.
     */
    public Comments(User commentPeople, String content, String avatar, Long commentId, Long parentId, Integer level) {
        this.commentPeople = commentPeople;
        this.content = content;
        this.avatar = avatar;
        this.commentId = commentId;
        this.parentId = parentId;
        this.level = level;
    }

    public void setCommentPeople(User commentPeople) {
        this.commentPeople = commentPeople;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getCommentId() {
        return commentId;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    /**
     * Separate from commentId and parentId; only setReplyId and getReplyId touch it.
     */
    private Long replyId;

    /** The floor is the level the comment lists show. */
    public void setFloor(Integer floor) {
        this.level = floor;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    /**
     * Returns level, the same value getLevel gives.
     */
    public Integer getFloor() {
        return level;
    }

    public Long getReplyId() {
        return replyId;
    }
}
