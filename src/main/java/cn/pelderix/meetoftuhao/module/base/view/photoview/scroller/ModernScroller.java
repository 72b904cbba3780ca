/*
 * Same OverScroller wrapper as its parent, except that computeScroll advances exactly once per
 * call and never performs the parent's extra pending step.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ModernScroller extends OverScrollerAdapter {

    public ModernScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }
}
