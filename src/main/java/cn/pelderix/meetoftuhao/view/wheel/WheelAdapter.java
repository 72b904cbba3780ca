/*
 * WheelView reads getItemsCount and getItem; a null item leaves its row blank.
 */
package cn.pelderix.meetoftuhao.view.wheel;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    /**
     * Widest item, as the adapter measures it.
     */
    int getMaximumLength();
}
