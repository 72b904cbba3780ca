/*
 * A serializable photo entry with a file path and a checked flag, identified by its path alone.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
    private static final long serialVersionUID = 1;
    private String path;
    private boolean isChecked;

    public String getPath() {
        return this.path;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    /**
     * Only paths are compared: the checked flag is ignored, and two models with null paths are
     * equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PhotoModel)) {
            return false;
        }
        PhotoModel photoModel = (PhotoModel) obj;
        if (this.path == null) {
            if (photoModel.path != null) {
                return false;
            }
        } else if (!this.path.equals(photoModel.path)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Matches equals: a null path hashes to 31, otherwise the hash is 31 plus the path's hash.
        return 31 + (this.path == null ? 0 : this.path.hashCode());
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setChecked(boolean z) {
        // Every change is also printed to standard output along with the path.
        System.out.println("checked " + z + " for " + this.path);
        this.isChecked = z;
    }
}
