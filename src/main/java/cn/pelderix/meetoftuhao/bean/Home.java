/*
 * Holds the home page data: a banner, a subtitle, ads, topics, a notice, a dynamic list and a
 * total count.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Home implements Serializable {

    private static final long serialVersionUID = -8616258917136024333L;
    /**
     * banner, subtitle, ads, notice and dynamicList are package-private, so code in the same
     * package can set them without the setters.
     */
    String banner;

    String subtitle;

    List<Ad> ads;

    private List<Topic> topics;

    Notice notice;

    HomeDynamicList dynamicList;

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public HomeDynamicList getDynamicList() {
        return dynamicList;
    }

    public Notice getNotice() {
        return notice;
    }

    /**
     * Creates and keeps an empty list when none is set, so the result is never null, unlike
     * getAds, which returns null until setAds runs.
     */
    public List<Topic> getTopics() {
        if (topics == null) {
            topics = new ArrayList<>();
        }
        return topics;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setDynamicList(HomeDynamicList dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }
}
