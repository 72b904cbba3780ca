/*
 * Adapts the platform OverScroller to BaseScroller so that a fling can run past its min and max
 * bounds by the given overscroll distances. Callers read positions after each computeScroll.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(android.os.Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerAdapter extends BaseScroller{

    /**
     * When true, the next computeScroll advances the scroller one extra step before the step whose
     * result it returns, then clears itself so this happens only once.
     */
    private boolean pendingFinish = false;

    protected final OverScroller scroller;

    public OverScrollerAdapter(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScroll() {
        if (pendingFinish) {
            scroller.computeScrollOffset();
            pendingFinish = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY give how far past the min and max bounds the fling may travel.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }
}
