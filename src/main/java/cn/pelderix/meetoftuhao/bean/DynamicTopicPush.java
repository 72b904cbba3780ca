/*
 * Holds one pushed topic entry: id, title, cover image, description, link and name. It has only
 * getters, so an instance made with new, as Dynamic.getTopicPush makes one, keeps every field
 * null.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class DynamicTopicPush implements Serializable {
    private static final long serialVersionUID = 6191310724541983684L;
    private Long id;//推送id
    private String title;
    private String coverUrl;
    private String description;//描述
    private String link;//跳转链接
    private String name;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public Long getId() {
        return id;
    }
}
