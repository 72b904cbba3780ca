/*
 * Serializable sign-in reward whose getters read fields under other names. getCode returns
 * giftName, getName returns giftImg, getAmount returns giftNum and getCount returns giftKind.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 签到奖励
 */
public class Sign implements Serializable {
    private static final long serialVersionUID = 1L;
    private String giftName;
    private String giftImg;
    /**
     * A double, so getAmount can return fractional values; it is 0.0 until setGiftNum runs.
     */
    private double giftNum;
    private int giftKind;

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getCode() {
        return giftName;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getName() {
        return giftImg;
    }

    public void setGiftNum(double giftNum) {
        this.giftNum = giftNum;
    }

    public double getAmount() {
        return giftNum;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public int getCount() {
        return giftKind;
    }
}
