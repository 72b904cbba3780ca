/*
 * Serializable page of Topic entries with a more-pages flag and a page number. setHasMore and
 * setHasNext share hasMore, and setPage and setTotal share page. As a result, getPage and getTotal
 * always return the same number, taken from whichever setter ran last.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class TopicList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Topic> topics;
    private boolean hasMore;
    private int page;

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Topic> getTopics() {
        return topics;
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

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return page;
    }
}
