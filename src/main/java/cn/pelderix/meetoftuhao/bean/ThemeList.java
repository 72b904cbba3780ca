/*
 * Serializable page of DateTheme entries. setHasMore and setHasNext both write hasMore, which
 * isHasNext reads. setPage and setTotal both write page, so getTotal reports whichever of those
 * two setters ran last.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主题列表
 */
public class ThemeList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<DateTheme> themes;
    private boolean hasMore;
    private int page;

    public void setThemes(List<DateTheme> themes) {
        this.themes = themes;
    }

    public List<DateTheme> getThemes() {
        return themes;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setHasNext(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasNext() {
        return hasMore;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int page) {
        this.page = page;
    }

    public int getTotal() {
        return page;
    }
}
