/*
 * Serializable bundle of three lists: pay tags in a Vector, PhoneBillName entries set by
 * setIntroduces and read by getPhoneBillNames, and Privileges. Each list is kept by reference, so
 * later changes the caller makes show through.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 邮戳
 */
public class Stamp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Being a Vector, its own methods are synchronized, unlike the two ArrayList fields.
     */
    private Vector<PayTag> payTags;
    private ArrayList<PhoneBillName> introduces;
    private ArrayList<Privileges> privileges;

    public void setPayTags(Vector<PayTag> payTags) {
        this.payTags = payTags;
    }

    public Vector<PayTag> getPayTags() {
        return payTags;
    }

    public void setIntroduces(ArrayList<PhoneBillName> introduces) {
        this.introduces = introduces;
    }

    public ArrayList<PhoneBillName> getPhoneBillNames() {
        return introduces;
    }

    public void setPrivileges(ArrayList<Privileges> privileges) {
        this.privileges = privileges;
    }

    public ArrayList<Privileges> getPrivileges() {
        return privileges;
    }
}
