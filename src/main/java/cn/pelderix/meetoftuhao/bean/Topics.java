/*
 * Serializable topic reference. topicId is a primitive long set by setTopicId or setId, and getId
 * returns it as a String. setTopicContent and setCode share topicContent, which getCode returns,
 * and getName returns topicImg.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 动态里的话题
 */
public class Topics implements Serializable {
    private static final long serialVersionUID = 1L;
    private long topicId;
    private String topicContent;
    private String topicImg;
    private Boolean isMyCollect;

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setCode(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getCode() {
        return topicContent;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public String getName() {
        return topicImg;
    }

    public void setIsMyCollect(Boolean isMyCollect) {
        this.isMyCollect = isMyCollect;
    }

    public String getId() {
        // For example, topicId 42 gives "42", and before any setter runs the result is "0".
        return String.valueOf(topicId);
    }
}
