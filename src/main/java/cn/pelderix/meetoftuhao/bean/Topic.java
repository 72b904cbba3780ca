/*
 * Serializable topic record whose getters read fields under other names. getId returns topicId,
 * getTitle returns topicContent, getContent returns topicImg and getCount returns type.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 话题
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so getId returns null until setTopicId runs.
     */
    private Long topicId;
    private String topicContent;
    private String topicImg;
    /**
     * Returned by getCount, and 0 until setType runs.
     */
    private int type;

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public Long getId() {
        return topicId;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getContent() {
        return topicImg;
    }

    public String getTitle() {
        return topicContent;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return type;
    }
}
