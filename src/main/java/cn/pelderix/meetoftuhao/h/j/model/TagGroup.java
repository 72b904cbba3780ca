/*
 * Holds a tag group's status, title, subtitle and url, fixed at construction, plus a settable
 * label; items starts as an empty ArrayList that callers fill.
 */
package cn.pelderix.meetoftuhao.h.j.model;

import java.util.ArrayList;
import java.util.List;

public class TagGroup {
    public final int status;
    public final String title;
    public final String subtitle;
    public final List<TagItem> items;
    public final String url;
    public String label;

    public TagGroup(int status, String title, String subtitle, String url) {
        this.status = status;
        this.title = title;
        this.subtitle = subtitle;
        this.items = new ArrayList<>();
        this.url = url;
    }
}
