/*
 * Serializable answer option whose getters read fields under other names. getScore returns the id,
 * getLabel returns the title and getText returns the content, and each is null until its setter
 * runs.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 问答选项
 */
public class QuestionOption implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String title;
    private String content;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getScore() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return content;
    }
}
