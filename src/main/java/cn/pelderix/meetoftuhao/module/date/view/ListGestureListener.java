/*
 * Turns the gestures of a HorizontalListView into list behaviour. Down and fling events go
 * straight back to the list view. A scroll adds the drag distance to the list's nextX and requests
 * a layout. A long press or a confirmed single tap is hit-tested against the visible children, and
 * the item under the finger is reported to the list's item listeners. The adapter position comes
 * from leftViewIndex plus one plus the child index.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    ListGestureListener(HorizontalListView view) {
        this.listView = view;
    }

    /**
     * Both sides of the test use screen coordinates: the child's position comes from
     * getLocationOnScreen and the touch point from getRawX/getRawY. Because of this the test does
     * not depend on where the list sits inside its parent. Rect.contains leaves out the right and
     * bottom edges.
     */
    private boolean isEventInView(MotionEvent event, View view) {
        boolean inside = true;
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        rect.set(left, top, right, top + view.getHeight());
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();
        if(!rect.contains(x, y)) {
            inside = false;
        }

        return inside;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return this.listView.handleDown(event);
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        return this.listView.handleFling(event, event2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        int childCount = this.listView.getChildCount();

        // Only the first child that contains the press is used. The loop stops there even when no
        // long-click listener is set.
        for(int i = 0; i < childCount; ++i) {
            View child = this.listView.getChildAt(i);
            if(this.isEventInView(event, child)) {
                if(this.listView.onItemLongClickListener != null) {
                    AdapterView.OnItemLongClickListener listener = this.listView.onItemLongClickListener;
                    HorizontalListView parent = this.listView;
                    int leftIndex = this.listView.leftViewIndex;
                    HorizontalListView owner = this.listView;
                    byte offset = 1;
                    // The position is leftViewIndex + 1 + i. For example, with leftViewIndex 4 the
                    // third visible child (i = 2) is adapter position 7, and the item id is looked
                    // up for that same position.
                    listener.onItemLongClick(parent, child, leftIndex + offset + i, owner.adapter.getItemId(owner.leftViewIndex + offset + i));
                }
                break;
            }
        }

    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        // distanceX is cast to int before it is added, so any fractional part of each scroll step
        // is dropped. The change is made under the list view's lock.
        synchronized(this.listView) {
            this.listView.nextX += (int) distanceX;
        }

        this.listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The loop walks the children until one contains the tap. That child is reported to the
        // click listener first and then to the selected listener, with the same position rule as a
        // long press. If no child matches, nothing is reported.
        int i = 0;

        while(true) {
            if(i < this.listView.getChildCount()) {
                View child = this.listView.getChildAt(i);
                if(!this.isEventInView(event, child)) {
                    ++i;
                    continue;
                }

                if(this.listView.onItemClickListener != null) {
                    AdapterView.OnItemClickListener clickListener = this.listView.onItemClickListener;
                    HorizontalListView parent = this.listView;
                    int leftIndex = this.listView.leftViewIndex;
                    HorizontalListView owner = this.listView;
                    byte offset = 1;
                    clickListener.onItemClick(parent, child, leftIndex + offset + i, owner.adapter.getItemId(owner.leftViewIndex + offset + i));
                }

                if(this.listView.onItemSelectedListener != null) {
                    AdapterView.OnItemSelectedListener selectedListener = this.listView.onItemSelectedListener;
                    HorizontalListView parent = this.listView;
                    int leftIndex = this.listView.leftViewIndex;
                    HorizontalListView owner = this.listView;
                    byte offset = 1;
                    selectedListener.onItemSelected(parent, child, leftIndex + offset + i, owner.adapter.getItemId(owner.leftViewIndex + offset + i));
                }
            }

            // The tap is marked as consumed whether or not a child was hit.
            return true;
        }
    }
}
