/*
 * Holds a chat entry's title, label, count and index; only the title can be read back, while the
 * other three are stored through setters that have no matching getter in this class.
 */
package cn.pelderix.meetoftuhao.bean;

public class ChatExtra {

    private String title;
    private String label;
    private int count;
    private int index;

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
