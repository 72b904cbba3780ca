/*
 * One section of long content: a title, body text and an optional range.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 长文内容段落
 */
public class LongContentSection implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    /**
     * These are boxed Doubles, so a section without a bound holds null; callers that unbox them
     * must check for null first.
     */
    private Double maxValue;
    private Double minValue;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getMinValue() {
        return minValue;
    }
}
