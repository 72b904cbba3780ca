/*
 * Draws rows of adapter text around a current index and turns touch into that index plus a pixel
 * scrollOffset. Dragging calls scrollBy, which changes currentItem each time the offset passes
 * half a row. Lifting the finger, or tapping an outer row, starts a 300 ms Scroller animation of
 * the offset back to 0. computeScroll runs as the view redraws and reports the result to both
 * kinds of listener once the animation ends. All geometry comes from getItemHeight.
 */
package cn.pelderix.meetoftuhao.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which is drawn in the
 * middle row. Dragging turns the wheel; on release it settles on the nearest item and tells the
 * listeners.
 */
public class WheelView extends View {
    /**
     * Five rows are measured; onDraw also draws one extra row above and below, so rows sliding in
     * during a drag are already there.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    /**
     * Index into the adapter, kept within 0..count-1 by setAdapter, setCurrentItem and scrollBy.
     */
    private int currentItem;
    private boolean cyclic;
    private int itemColor = Color.GRAY;
    private int valueColor = Color.BLACK;
    private float itemSize;
    private float valueSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    /** Offset of the rows from their rest position while dragging or settling, in pixels. */
    private int scrollOffset;
    private float lastY;
    /**
     * True from the first move or tap-turn of a gesture until computeScroll reports the settled
     * value, so listeners hear once per gesture.
     */
    private boolean scrolling;
    /** True while a finger is on the wheel. */
    private boolean dragging;
    private OnValueChangeListener valueChangeListener;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults of 12 sp for the outer rows and 15 sp for the middle row, converted to pixels.
        itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        valueSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        // A shorter adapter pulls the index back to its last item, or to 0 when empty: index 7
        // with 5 items becomes 4.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The adapter's text for the current item.
     */
    public String getCurrentItemValue() {
        return adapter == null ? null : adapter.getItem(currentItem);
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps in both directions: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4, and 7 gives
            // 2.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public void setItemColor(int color) {
        itemColor = color;
        invalidate();
    }

    public void setValueColor(int color) {
        valueColor = color;
        invalidate();
    }

    public void setItemSize(int px) {
        itemSize = px;
        requestLayout();
    }

    public void setValueSize(int px) {
        valueSize = px;
        requestLayout();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // A Scroller's interpolator is fixed when it is built, so a new Scroller replaces the old
        // one, and any animation on the old one is abandoned.
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setNowitemClickListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Twice the larger text size: with valueSize at 30 px every row is 60 px.
        return (int) (Math.max(itemSize, valueSize) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, e.g. 5 * 60 = 300 px. resolveSize lets an exact or
        // smaller parent limit win, and the width takes the parent's size.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(itemColor);
        paint.setStrokeWidth(1);
        // The two lines mark the top and bottom of the middle row and are drawn even with no
        // items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (count == 0) {
            return;
        }
        // half is 5 / 2 + 1 = 3, so rows -3 to 3 are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Only the middle row at rest gets the value colour and size; during a drag or settle
            // every row uses the item style.
            boolean isValue = i == 0 && scrollOffset == 0;
            paint.setColor(isValue ? valueColor : itemColor);
            paint.setTextSize(isValue ? valueSize : itemSize);
            float rowY = centerY + i * itemHeight + scrollOffset;
            // Each row is itemHeight from its neighbour, shifted by scrollOffset; subtracting half
            // of descent + ascent centres the text vertically on rowY.
            canvas.drawText(text, centerX, rowY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items every touch is consumed and ignored, which also keeps scrollBy from taking
        // a modulo by 0.
        if (getCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                dragging = true;
                lastY = event.getY();
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Moves by the finger's change since the last event. Dragging down gives a
                // positive dy and brings earlier items to the middle.
                scrollBy((int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!scrolling) {
                    // A tap on a row above or below the middle turns the wheel to it.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    // A tap within half a row of the middle changes nothing and tells no listener.
                    if (rows == 0) {
                        break;
                    }
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                    // Scrolling up by whole rows selects the tapped row: with 60 px rows in a 300
                    // px view, a tap at y 215 gives round(65 / 60) = 1, so scrollBy(-60) moves to
                    // the next item.
                    scrollBy(-rows * getItemHeight());
                }
                // Animates scrollOffset from its current value back to 0 over 300 ms;
                // computeScroll applies it frame by frame.
                scroller.startScroll(0, scrollOffset, 0, -scrollOffset, 300);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Moves the rows by dy pixels, changing the current item each time a whole row has passed the
     * middle; a wheel that is not cyclic stops at its first and last items.
     */
    private void scrollBy(int dy) {
        int itemHeight = getItemHeight();
        int count = getCount();
        scrollOffset += dy;
        // Integer division truncates toward zero, so rows counts whole rows in either direction:
        // an offset of 70 with 60 px rows gives 1, and -70 gives -1.
        int rows = scrollOffset / itemHeight;
        int target = currentItem - rows;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            target = 0;
            scrollOffset = Math.min(scrollOffset, itemHeight / 2);
            rows = 0;
        } else if (target >= count) {
            target = count - 1;
            scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
            rows = 0;
        }
        currentItem = target;
        // Keeps only the remainder after whole rows: from item 3 at offset 0, dy 70 gives item 2
        // with offset 10.
        scrollOffset -= rows * itemHeight;
        // Past half a row, the next item already counts as current: from item 3, dy 40 gives item
        // 2 with offset -20, so currentItem is always the nearest row.
        if (scrollOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollOffset -= itemHeight;
        } else if (scrollOffset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the settle animation runs, its position drives the offset and another frame is
        // requested.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        } else if (scrolling && !dragging) {
            scrolling = false;
            scrollOffset = 0;
            invalidate();
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onValueChanged(this);
            }
            if (valueChangeListener != null) {
                // Passes the adapter text of the settled item, which may be null.
                valueChangeListener.onValueChanged(adapter.getItem(currentItem));
            }
        }
    }

    /**
     * Told the value of the middle row once the wheel has settled after the user turned it.
     */
    public interface OnValueChangeListener {
        void onValueChanged(String value);
    }
}
