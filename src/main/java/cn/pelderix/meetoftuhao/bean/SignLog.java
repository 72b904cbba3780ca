/*
 * Serializable sign-in log entry. isSigned turns the integer isSign into a boolean, and
 * getContinuousDays returns the giftNum field.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 签到记录
 */
public class SignLog implements Serializable {
    private static final long serialVersionUID = 1L;
    private int isSign;
    private int giftKind;
    /**
     * Returned by getContinuousDays.
     */
    private int giftNum;
    private boolean today;
    private int totalDays;

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getContinuousDays() {
        return giftNum;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public boolean isSigned() {
        // Only the value 1 counts as signed: 0, 2 and -1 all return false.
        return isSign == 1;
    }
}
