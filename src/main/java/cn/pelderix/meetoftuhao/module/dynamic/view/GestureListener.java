package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final HVListView listView;

    GestureListener(final HVListView listView) {
        this.listView = listView;
    }

    /**
     * Hit-tests in screen coordinates by comparing the raw event position with the child's
     * on-screen bounds, so scrolling and parent offsets need no adjustment.
     */
    private boolean isPointInView(MotionEvent ev, View view) {
        Rect rect = new Rect();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int start = location[0];
        int enc = location[0] + view.getWidth();
        int top = location[1];
        int bottom = location[1] + view.getHeight();
        rect.set(start, top, enc, bottom);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * Passes a down touch event on to the listView.
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onDown(android.view.MotionEvent)
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    /**
     * Passes a fling motion on to the listView.
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent,
     *      android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * When a longpress is detected by the listView, forwards to the long press
     * listener.
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // Children are laid out starting just after firstIndex, so child i maps to adapter
        // position firstIndex + 1 + i; for example, firstIndex -1 and child 0 give position
        // 0.
        final int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = listView.getChildAt(i);
            if (isPointInView(e, child) == false) {
                continue;
            }
            if (listView.onItemLongClickListener != null) {
                listView.onItemLongClickListener.onItemLongClick(listView, child,
                        (listView.firstIndex + 1) + i,
                        listView.adapter.getItemId(listView.firstIndex + 1 + i));
            }
            // Only the first child that contains the touch is reported.
            break;
        }
    }

    /**
     * Adds the horizontal scroll distance to the listView's offset and
     * requests a new layout.
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent,
     *      android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        synchronized (listView) {
            // A positive distanceX means the finger moved left, so the content offset grows; the
            // lock guards scrollPosition against the layout pass reading it at the same time.
            listView.scrollPosition += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    /**
     * When a click event is detected by the listView, forwards click to the
     * click and selection listeners.
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed(android.view.MotionEvent)
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The click and selection listeners both receive the same position and id for the child
        // that was hit.
        for (int i = 0; i < listView.getChildCount(); i++) {
            final View child = listView.getChildAt(i);
            if (isPointInView(e, child) == false) {
                continue;
            }
            if (listView.onItemClickListener != null) {
                listView.onItemClickListener.onItemClick(listView, child,
                        (listView.firstIndex + 1) + i,
                        listView.adapter.getItemId(listView.firstIndex + 1 + i));
            }
            if (listView.onItemSelectedListener != null) {
                listView.onItemSelectedListener.onItemSelected(listView, child,
                        (listView.firstIndex + 1) + i,
                        listView.adapter.getItemId(listView.firstIndex + 1 + i));
            }
            break;
        }
        // The tap counts as consumed even when no child contains it.
        return true;
    }
}
