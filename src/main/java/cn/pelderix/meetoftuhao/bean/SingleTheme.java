/*
 * Serializable theme with a title, a description, a link that getImageUrl returns, and a paged
 * list of HotPlace entries held in the frame library's PageList. All values are stored as given.
 */
package cn.pelderix.meetoftuhao.bean;

import frame.base.bean.PageList;
import java.io.Serializable;

/**
 * 单个主题
 */
public class SingleTheme implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private String link;
    /**
     * Stored and returned as the same PageList object, and null until setPlaces runs.
     */
    private PageList<HotPlace> places;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return link;
    }

    public void setPlaces(PageList<HotPlace> places) {
        this.places = places;
    }

    public PageList<HotPlace> getPlaces() {
        return places;
    }
}
