/*
 * Adds nothing to RadioGroup beyond its two constructors, so single selection and check events
 * come from RadioGroup itself.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Row of segment tabs in the date list header; one segment is checked at a time.
 */
public class SegmentControl extends RadioGroup {

    public SegmentControl(Context context) {
        super(context);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
