/*
 * One page of a list: the items, the page number and whether more pages follow.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页动态列表的一页
 */
public class HomeDynamicList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Dynamic> dynamics;
    private int page;
    private boolean hasMore;

    public void setDynamics(List<Dynamic> dynamics) {
        this.dynamics = dynamics;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns the same page value as getPage, without checking it.
     */
    public int getValidPage() {
        return page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * isHasMore is the JavaBeans getter name for the boolean hasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }
}
