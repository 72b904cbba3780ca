/*
 * Serves the items of a string array. A null array acts as empty, an index outside it gives null,
 * and getMaximumLength is the longest item in chars, skipping nulls, or 0 when there are none.
 */
package cn.pelderix.meetoftuhao.view.wheel;

/**
 * Wheel items taken from a string array.
 */
public class ArrayWheelAdapter implements WheelAdapter {
    private String[] items;

    public ArrayWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items[index];
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            if (items[i] != null && items[i].length() > max) {
                max = items[i].length();
            }
        }
        return max;
    }
}
