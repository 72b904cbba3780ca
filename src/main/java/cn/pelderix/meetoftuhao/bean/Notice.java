/*
 * A notice whose getters read its fields under other names: getText returns title, getHtml returns
 * content and getType returns sortOrder.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 首页公告
 */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    /**
     * An int, so an unset order reads as 0.
     */
    private int sortOrder;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHtml() {
        return content;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getType() {
        return sortOrder;
    }
}
