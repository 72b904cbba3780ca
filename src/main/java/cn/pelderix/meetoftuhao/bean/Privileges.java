/*
 * Serializable privilege entry with a title, a description and a list of content strings. The list
 * passed to setContents is the same object that getItems returns; it is stored without copying, so
 * later edits to it show through.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特权
 */
public class Privileges implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private ArrayList<String> contents;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    public ArrayList<String> getItems() {
        return contents;
    }
}
