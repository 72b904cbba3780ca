/*
 * Serializable record of an id, a userName and a content string. getName returns userName and
 * getDisplayName returns content, and each is null until its setter runs.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 话费兑换记录
 */
public class PhoneBillName implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String userName;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplayName() {
        return content;
    }
}
