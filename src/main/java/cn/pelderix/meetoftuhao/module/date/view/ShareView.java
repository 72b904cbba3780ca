/*
 * Adds nothing to LinearLayout beyond the inflation constructor, so its children come from its
 * layout or its caller.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel that holds the share targets of a date theme's interest list.
 */
public class ShareView extends LinearLayout {

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
