/*
 * Holds one greeting step: a type, a count, content and a title, each settable under two names
 * that write the same field.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * Description : 初次见面结构
 */
public class Greet implements Serializable{
    private static final long serialVersionUID = 1L;
    private Integer type;
    private Integer count;
    private String content; // 内容
    private String title; // 标题

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setCount(Integer count) {
        this.count = count;
    }


    /**
     * Writes type, so setType and setHelloStep replace each other; the int is boxed into the
     * Integer field, so type is never null after this call.
     */
    public void setHelloStep(int type) {
        this.type = type;
    }

    /**
     * Writes count, the value getCount returns.
     */
    public void setNextStep(int count) {
        this.count = count;
    }

    public void setHelloContent(String content) {
        this.content = content;
    }

    /**
     * Stores into title, read back by getTitle.
     */
    public void setContentExtra(String title) {
        this.title = title;
    }
}
