/*
 * Holds one comment on a dynamic post: id, two names, icon, avatar, text, time, the target of a
 * reply, an attached content section and a status string.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class DynamicComment implements Serializable {

    private static final long serialVersionUID = -4609309963793818156L;
    private Long id;
    /**
     * name and userName are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String name;//用户昵称
    private String userName;
    private String icon;
    private String content;
    private String time;// 时间
    private String replyTo; // 回复
    private LongContentSection section;
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getId() {
        return id;
    }

    /**
     * Starts as the string "-1" rather than null, so getStatus returns "-1" until setStatus runs.
     */
    private String status = "-1";  //评论状态


    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getTime() {
        return time;
    }

    public LongContentSection getSection() {
        return section;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUserName() {
        return userName;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSection(LongContentSection section) {
        this.section = section;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Writes id, the same field setId writes, so either one sets what getId returns.
     */
    public void setCommentId(Long id) {
        this.id = id;
    }
}
