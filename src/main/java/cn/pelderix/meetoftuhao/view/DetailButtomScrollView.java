/*
 * A horizontal drawer with two children side by side: the first fills the view, and the second is
 * laid out to its right with width maxScrollX (screen width minus marginDp dp). Dragging scrolls
 * the whole group between 0 and maxScrollX to reveal the second child. On release, a Scroller
 * snaps it fully open or closed, and restoreScroll and scrollToMenu animate in the same way.
 * computeScroll drives every animation frame. Each touch down sets the shared "xxOnScroll"
 * preference to true, which MyViewPage reads so it stops intercepting the drag.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.utils.MyApplication;

public class DetailButtomScrollView extends ViewGroup{

    /**
     * Read only in initView, so a new value affects views constructed afterwards.
     */
    public static int marginDp = 36;

    public DetailButtomScrollView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        minScrollX = 0;
        int width = wm.getDefaultDisplay().getWidth();
        // Example: on a 1080 px wide screen where dpToPx(36) gives 108, maxScrollX is 972, which
        // is both the drawer width and the furthest scroll.
        maxScrollX = width - MyApplication.screenInfo.dpToPx(marginDp);
    }

    public void restoreScroll() {
        int v = getScrollX();
        LogUtil.Log2("getScrollX()", "getScrollX():" + getScrollX() + "  v" + v);
        // Offsets under 20 px are left as they are; this is the same threshold isMenuOpened uses.
        if (Math.abs(v) < 20)
            return;
        // Animates from the current offset back to 0 over 500 ms; computeScroll applies the
        // frames.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 500);
        LogUtil.Log2("getScrollX()", "getScrollX():" + getScrollX() + "  v" + v + "getScrollY" + getScrollY());
        invalidate();
    }

    public void scrollToMenu() {
        int d = getScrollX();
        // The delta ends the scroll at maxScrollX; from 300 with a maximum of 972, d is 672.
        d = -getScrollX() + maxScrollX;
        scroller.startScroll(getScrollX(), 0, d, 0, 500);
        LogUtil.Log2("getScrollX()", "getScrollX():" + getScrollX() + "   d:" + d + "getScrollY" + getScrollY());
        invalidate();
    }

    /**
     * Each frame scrolls to the Scroller's current x and posts another invalidate, looping until
     * computeScrollOffset reports the animation finished.
     */
    @Override
    public void computeScroll() {
        // 1.召唤Scroller获取数据
        if (scroller.computeScrollOffset()) {
            // 2.获取数据后重绘
            scrollTo(scroller.getCurrX(), 0);
            // 3.再画界面
            postInvalidate();
        }
    }


    private View contentView;
    private View menuView;
    private Scroller scroller;

    /**
     * Checked only for move events; downs and ups are still handled when sliding is off.
     */
    private boolean slideEnabled = true;

    private int minScrollX;
    private int maxScrollX;
    int currentScrollX;

    boolean isScrolling;

    /**
     * A fixed 50 px threshold in pixels, not the system touch slop.
     */
    private int touchSlop = 50;

    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!slideEnabled)
                    break;
                // Measured from the down point, so once the finger has moved more than 50 px
                // horizontally the gesture stays a scroll until the next down.
                if (Math.abs(downPoint.x - ev.getX()) > touchSlop) {
                    isScrolling = true;
                }

                // lastPoint is updated even before scrolling starts, so the first scrolled step
                // uses only the latest move delta, not the whole 50 px. A finger moving left gives
                // a positive dx, which opens the drawer.
                float dx = lastPoint.x - ev.getX();
                lastPoint.x = ev.getX();
                if (isScrolling) {
                    // currentScrollX is synced from getScrollX() on each down, so an animated
                    // scroll before the drag is taken into account.
                    currentScrollX += dx;
                    // With minScrollX at 0, the offset is clamped to the range 0..maxScrollX.
                    if (currentScrollX < -minScrollX) {
                        currentScrollX = -minScrollX;
                    }
                    if (currentScrollX > maxScrollX) {
                        currentScrollX = maxScrollX;
                    }
                    scrollTo(currentScrollX, 0);
                    // Clears any pressed look on children, and returning true keeps the move from
                    // reaching them while dragging.
                    setPressed(false);
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                SharedPrefs.putBoolean("xxOnScroll", true);
                isScrolling = false;
                currentScrollX = getScrollX();
                downPoint.set(ev.getX(), ev.getY());
                lastPoint.set(ev.getX(), ev.getY());
                // Children still see the down so taps can work, but true is returned in every case
                // so this view receives the rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;

            case MotionEvent.ACTION_UP:
                postDelayed(new ScrollRunnable(this), ViewConfiguration.getPressedStateDuration());
                if (isScrolling) {
                    isScrolling = false;
                    // The default delta closes the drawer; past half of maxScrollX it opens
                    // instead. With a maximum of 972, release at 500 gives d = 472 (open), and
                    // release at 400 gives d = -400 (closed).
                    int d = -getScrollX();
                    if (getScrollX() > 0) {
                        isScrolling = false;
                        if (getScrollX() > maxScrollX / 2) {
                            d = -getScrollX() + maxScrollX;
                        }
                    } else {
                        if (-getScrollX() > minScrollX / 2) {
                            d = -getScrollX() - minScrollX;
                        }
                    }


                    scroller.startScroll(getScrollX(), 0, d, 0, 100);
                    invalidate();
                    // After a drag the up is not passed to children, so releasing a scroll does
                    // not trigger a click.
                    return false;
                } else {
                    isScrolling = false;
                    invalidate();
                }
                return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The drawer sits just past the right edge, so scrolling by maxScrollX shows exactly its
        // full width.
        contentView.layout(0, 0, getWidth(), getHeight());
        menuView.layout(getWidth(), 0, getWidth() + maxScrollX, getHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Expects at least two children, and the second must be a ViewGroup because of the cast.
        // The drawer is measured exactly maxScrollX wide.
        contentView = getChildAt(0);
        contentView.setVisibility(View.VISIBLE);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        menuView = (ViewGroup) getChildAt(1);
        menuView.setVisibility(View.VISIBLE);
        menuView.measure(MeasureSpec.makeMeasureSpec(maxScrollX, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }


    public void setSlide(boolean b) {
        this.slideEnabled = b;
    }

    /**
     * Uses the same 20 px threshold as restoreScroll.
     */
    public boolean isMenuOpened() {
        return getScrollX() > 20;
    }

    public DetailButtomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DetailButtomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

}
