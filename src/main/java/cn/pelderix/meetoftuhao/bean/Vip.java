/*
 * A Serializable VIP package holding phone bill names, privileges, tags and a cash coupon. The
 * lists are stored and returned by reference, and each stays null until set.
 */
package cn.pelderix.meetoftuhao.bean;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class Vip implements Serializable {
    private static final long serialVersionUID = 6148925019047995171L;

    private List<PhoneBillName> phoneBillNames;
    private List<Privileges> privileges;
    private List<VipTag> tags;
    private UserCashCoupon cashCoupon;


    public List<PhoneBillName> getPhoneBillNames() {
        return phoneBillNames;
    }

    public List<Privileges> getPrivileges() {
        return privileges;
    }

    public void setTags(List<VipTag> tags) {
        this.tags = tags;
    }

    public List<VipTag> getTags() {
        return tags;
    }

    public void setPhoneBillNames(List<PhoneBillName> phoneBillNames) {
        this.phoneBillNames = phoneBillNames;
    }

    public void setPrivileges(List<Privileges> privileges) {
        this.privileges = privileges;
    }

    public UserCashCoupon getCashCoupon() {
        return cashCoupon;
    }

    public void setCashCoupon(UserCashCoupon cashCoupon) {
        this.cashCoupon = cashCoupon;
    }


    /**
     * Accepts only an ArrayList and stores it in the same tags field as setTags.
     */
    public void setVipTags(ArrayList<VipTag> tags) {
        this.tags = tags;
    }
}
