/*
 * Abstract contract for the scroller behind a fling. A caller starts motion with fling, polls
 * computeScroll while it runs, reads getCurrentX and getCurrentY, and stops it early with
 * forceFinished.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.scroller;

/**
 * The fling scroller a zoomed photo moves with; LegacyScroller wraps Scroller, OverScrollerAdapter
 * and ModernScroller wrap OverScroller.
 */
public abstract class BaseScroller {

    public abstract boolean computeScroll();

    public abstract boolean isFinished();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrentX();

    public abstract int getCurrentY();
}
