/*
 * A place record whose getters expose its fields under other names. getId, getDistrict, getAddress
 * and getTitle read themeId, themeTitle, themeDescription and imgUrl. getScore reads interestNum,
 * and getOwner reads user. The setters follow the field names, with setScore and setInterestUsers
 * as second ways to set interestNum and users.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门地点
 */
public class HotPlace implements Serializable {
    private static final long serialVersionUID = 1L;
    private long themeId;
    private String themeTitle;
    private String themeDescription;
    private String imgUrl;
    private String city;
    private int hotNum;
    private int interestNum;
    private List<User> users;
    private User user;
    private boolean online;
    private boolean myInterest;
    private double shareReward;

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public long getId() {
        return themeId;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getDistrict() {
        return themeTitle;
    }

    public void setThemeDescription(String themeDescription) {
        this.themeDescription = themeDescription;
    }

    public String getAddress() {
        return themeDescription;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * getTitle returns the image URL; themeTitle is read through getDistrict.
     */
    public String getTitle() {
        return imgUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public void setInterestNum(int interestNum) {
        this.interestNum = interestNum;
    }

    /**
     * Writes the same interestNum as setInterestNum, so whichever is called last wins.
     */
    public void setScore(int interestNum) {
        this.interestNum = interestNum;
    }

    public int getScore() {
        return interestNum;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * Same list field as setUsers; the list is stored as given, not copied.
     */
    public void setInterestUsers(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getOwner() {
        return user;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public void setMyInterest(boolean myInterest) {
        this.myInterest = myInterest;
    }

    public void setShareReward(double shareReward) {
        this.shareReward = shareReward;
    }
}
