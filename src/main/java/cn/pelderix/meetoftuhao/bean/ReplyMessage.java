/*
 * Serializable reply record filled by setters and read through getters that often carry other
 * names. getUser returns replyer, getType returns payMode, getContent returns message, getStatus
 * returns audioLength and getTime returns audioUrl. gift and replyId each have two getters, and
 * status has two setters, so any of those names reaches the same field.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 约会回复
 */
public class ReplyMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private User replyer;
    private Goods gift;
    private String phone;
    private String replyId;
    private Integer payMode;
    private String message;
    /**
     * Returned by getStatus, which is boxed and null until setAudioLength runs.
     */
    private Integer audioLength;
    private String audioUrl;
    private Integer isAgreed;
    /**
     * Boxed. getPrice and getScore both return it, and both are null until setNeedPay runs.
     */
    private Double needPay;
    /**
     * Written by setStatus and setReplyCount and read only by getReplyCount, so the later of the
     * two setters wins.
     */
    private int status;
    private String dateTheme;
    private int isTop;

    public void setReplyer(User replyer) {
        this.replyer = replyer;
    }

    public User getUser() {
        return replyer;
    }

    public void setGift(Goods gift) {
        this.gift = gift;
    }

    /**
     * Writes gift, the same field that setGift writes, so getGoods and getGift always agree.
     */
    public void setGoods(Goods gift) {
        this.gift = gift;
    }

    public Goods getGoods() {
        return gift;
    }

    public Goods getGift() {
        return gift;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getId() {
        return replyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setPayMode(Integer payMode) {
        this.payMode = payMode;
    }

    public Integer getType() {
        return payMode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return message;
    }

    public void setAudioLength(Integer audioLength) {
        this.audioLength = audioLength;
    }

    public Integer getStatus() {
        return audioLength;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTime() {
        return audioUrl;
    }

    public void setIsAgreed(Integer isAgreed) {
        this.isAgreed = isAgreed;
    }

    public void setNeedPay(Double needPay) {
        this.needPay = needPay;
    }

    public Double getPrice() {
        return needPay;
    }

    public Double getScore() {
        return needPay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReplyCount(int status) {
        this.status = status;
    }

    public int getReplyCount() {
        return status;
    }

    public void setDateTheme(String dateTheme) {
        this.dateTheme = dateTheme;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
