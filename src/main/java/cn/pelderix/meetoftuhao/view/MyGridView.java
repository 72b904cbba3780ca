/*
 * Makes a GridView report the full height of all its rows instead of a scrollable window, by
 * replacing the height spec in onMeasure; the width spec passes through unchanged.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView placed inside scrolling pages: it measures to the full height of its rows, so every
 * item shows and the page scrolls instead of the grid.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can hold. AT_MOST with that bound lets the grid take the height of every
        // row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
