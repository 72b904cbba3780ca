/*
 * Pairs a push id with the list of date themes it carries; both start null and are set and read
 * through plain accessors.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

public class DateThemePush implements Serializable {

    private static final long serialVersionUID = 5714927922405506400L;
    private Long pushId; // 推送id
    private List<DateTheme> themes; //约会主题信息列表

    public DateThemePush() {
    }

    public Long getPushId() {
        return pushId;
    }

    /**
     * Returns the stored list itself, null if never set.
     */
    public List<DateTheme> getThemes() {
        return themes;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

    public void setThemes(List<DateTheme> themes) {
        this.themes = themes;
    }
}
