/*
 * Lays out a sideways-scrolling AdapterView by hand. Each onLayout turns the gap between currentX
 * and the pending nextX into dx. It then drops children that the shift would push fully off either
 * edge, adds adapter views to fill any gap, and moves every child by dx. Scroller motion from
 * fling and scrollTo feeds nextX, and layout reposts itself until the scroller finishes. When
 * dataChanged is set, the next layout rebuilds the children at the old offset.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out left to right and scrolls sideways. Children are recycled as
 * they leave either edge; leftViewIndex and rightViewIndex are the adapter positions just outside
 * the laid-out children.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /**
     * Adapter position of the item just left of the first child; it is -1 when item 0 is laid out.
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right; it equals getCount once the last item
     * is in.
     */
    private int rightViewIndex = 0;
    private int currentX;
    int nextX;
    /**
     * Stays Integer.MAX_VALUE until the last item is added. After that it holds the largest scroll
     * offset, the one where the last item's right edge meets the view's right edge.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child, negative when that child is partly scrolled off.
     * Removing a child on the left adds its width, and adding one there subtracts it.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Views removed from either edge are handed back to adapter.getView as convertView. poll
     * returns null when the queue is empty, so the adapter must then create a view.
     */
    private Queue<View> removedViewQueue = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    boolean dataChanged = false;
    private DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Puts every position field back to the start and builds a fresh Scroller and GestureDetector.
     * reset and onLayout's rebuild both reuse it.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new ListGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one. The adapter must not be null,
        // because the observer is registered on it unconditionally.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    synchronized void reset() {
        initView();
        // Removing children in layout triggers no pass itself; requestLayout then schedules the
        // single pass that refills from position 0.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        // Children without LayoutParams get a WRAP_CONTENT width and a MATCH_PARENT height.
        // measure then caps them at this view's own size, and viewPos -1 appends on the right
        // while 0 inserts on the left.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // initView zeroes currentX, so the old offset is saved and becomes nextX. For example,
            // an old offset of 300 gives dx = 0 - 300 = -300, so the refill and the shift bring
            // the fresh children back to the same spot.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Both clamps stop the scroller, so a fling cannot keep pushing past either end; for
        // example, nextX -40 becomes 0.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // A larger nextX moves the content left. For example, currentX 100 and nextX 130 give dx
        // -30, so every child moves 30px left.
        int dx = currentX - nextX;
        // Children still sit at currentX, so all three steps apply the same dx. Removal comes
        // first so that recycled views are ready for the fill.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // While the scroller runs, another layout is posted, so each pass advances the animation
        // one step.
        if (!scroller.isFinished()) {
            post(new RequestLayoutTask(this));
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Items are added while the right edge, after the shift, falls short of the width. For
        // example, with width 480, rightEdge 400 and dx -50, the edge lands at 350, which is less
        // than 480, so one more item is added.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // For example, currentX 200, a last item ending at 1000 and a width of 480 give
                // maxX 720.
                maxX = currentX + rightEdge - getWidth();
            }
            // When every item fits inside the view, the value would be negative; it is clamped to
            // 0, so the list cannot scroll.
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge lands at or left of 0 is fully hidden. Its width moves into
        // displayOffset, so the next child becomes the start.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            // The position steps back, so that item is fetched again if it scrolls back in.
            // displayOffset is untouched because it only tracks the left side.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    public synchronized void scrollTo(int x) {
        // Animates from nextX to x; for example, nextX 100 and scrollTo(400) start a scroll of
        // +300. onLayout clamps the result to 0..maxX.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so children still get the touch. The gesture detector sees every event
        // as well, and the result is true if either one handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a rightward swipe should move toward smaller
            // offsets. y is fixed at 0 and x stays within 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown(MotionEvent e) {
        // A touch down stops any running fling or scroll.
        scroller.forceFinished(true);
        return true;
    }
}
