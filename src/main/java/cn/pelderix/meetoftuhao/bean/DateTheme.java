/*
 * Holds one date theme for theme lists: id, title, description, image, a count, a sort order,
 * three Boolean flags, a theme type and a node flag. Several extra setters write the same fields
 * as the plain ones, so setThemeId and setId, setImgUrl and setImageUrl, setThemeTitle and
 * setTitle, setHotNum and setCount, and setThemeAddress and setDescription each overwrite one
 * another.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 主题
 */
public class DateTheme implements Serializable {

    private static final long serialVersionUID = -8292686480659838292L;
    /**
     * The first nine fields are public as well as having accessors, so code can change them
     * without going through any setter.
     */
    public long id;
    public String title;
    public String description;
    /**
     * enabled is written by setEnabled and setIsHot, visible by setVisible and setIsNew; these
     * Boolean flags and pinned may be null, so unboxing them without a check throws.
     */
    public Boolean enabled;
    public Boolean visible;
    public int count;
    public Boolean pinned;
    public int sortOrder;
    public String imageUrl;

    public DateTheme() {
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * A null hasNodes counts as having no nodes in isSingleTheme.
     */
    private Boolean hasNodes;
    private int themeType;

    public void setThemeId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThemeTitle(String title) {
        this.title = title;
    }

    /** is_new: the theme adapters show it through getVisible. */
    public void setIsNew(Boolean isNew) {
        this.visible = isNew;
    }

    /** is_hot: the theme adapters show it through getEnabled. */
    public void setIsHot(Boolean isHot) {
        this.enabled = isHot;
    }

    public void setHasNodes(Boolean hasNodes) {
        this.hasNodes = hasNodes;
    }

    public void setHotNum(int count) {
        this.count = count;
    }

    public void setThemeAddress(String description) {
        this.description = description;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public long getThemeId() {
        return id;
    }

    public int getThemeType() {
        return themeType;
    }

    /**
     * True unless hasNodes is exactly TRUE, e.g. null or FALSE give true, and TRUE gives false.
     */
    public boolean isSingleTheme() {
        return !Boolean.TRUE.equals(hasNodes);
    }

    /**
     * Returns title, as getTitle does.
     */
    public String getName() {
        return title;
    }

    /**
     * getDesc and getSubtitle both return description, as getDescription does.
     */
    public String getDesc() {
        return description;
    }

    public String getSubtitle() {
        return description;
    }
}
