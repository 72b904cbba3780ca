package cn.pelderix.meetoftuhao.h.j.model;

/**
 * Holds the status of one entry of a tag group, which CardExpandableAdapter uses as its child type.
 */
public class TagItem {
    public int status;
}
