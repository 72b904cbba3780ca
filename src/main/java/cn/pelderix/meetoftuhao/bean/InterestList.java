/*
 * A batch of Interest entries plus a total count and a completeness flag, kept in plain fields.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 感兴趣的人列表
 */
public class InterestList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Interest> interests;
    /**
     * total is a separate long, not derived from the list's size.
     */
    private long total;
    private boolean complete;

    public void setInterests(List<Interest> interests) {
        // The caller's list is stored as given, so later changes to it show here.
        this.interests = interests;
    }

    public List<Interest> getInterests() {
        return interests;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
