/*
 * Holds one album's name, photo count, cover path and selected flag. The album row renders these,
 * and the selector activity sets the flag so that only one album is highlighted.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.model;

public class AlbumInfo {
    private String coverPath;
    private int count;
    private String name;
    private boolean selected;

    /**
     * Leaves name and cover null, count at 0 and the album unselected.
     */
    public AlbumInfo() {
    }

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void incrementCount() {
        this.count++;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public AlbumInfo(String str, int i, String str2) {
        this.name = str;
        this.count = i;
        this.coverPath = str2;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public AlbumInfo(String str, int i, String str2, boolean z) {
        this.name = str;
        this.count = i;
        this.coverPath = str2;
        this.selected = z;
    }
}
