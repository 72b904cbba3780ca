package cn.pelderix.meetoftuhao.h.j.model;

/**
 * Holds a single amount value for one entry of a tag group.
 */
public class TagItem {
    public int amount;
}
