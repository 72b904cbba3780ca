/*
 * Shows adapter items as a horizontally scrolling row. Each layout pass recomputes the scroll
 * position, recycles the children that went off either edge, fills the gaps from the adapter and
 * positions the remaining children. A Scroller drives both flings and smoothScrollTo, and onLayout
 * reads its current offset. Detached children go into a FIFO pool and come back to the adapter as
 * convertView. In the touch path, horizontal drags are claimed from the parent, and every event is
 * also fed to a gesture detector.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import app.prefs.SharedPrefs;

import java.util.LinkedList;
import java.util.Queue;

public class HVListView extends AdapterView<ListAdapter> {
	
	/**
	 * Set in init from the platform's scaled touch slop, so it is refreshed on every reload.
	 */
	private int touchSlop ;  
    private float downX, downY;  
	
	public boolean autoScrollEnabled = true;
	
	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        boolean consume = super.dispatchTouchEvent(ev);  
        // The non-short-circuit | makes the gesture detector see every event, even when a child
        // has already consumed it.
        return  consume | gestureDetector.onTouchEvent(ev);   
    }  
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        float curX = ev.getX(); 
        float curY = ev.getY(); 
        
        switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            // On each down, the current needScroll flag is copied into shared preferences under
            // "xxOnScroll".
            SharedPrefs.putBoolean("xxOnScroll",needScroll);
        	downX = curX;  
            downY = curY;  
            return false;   
              
        case MotionEvent.ACTION_MOVE:  
            // Integer division makes |dValY / dValX| < 1 true exactly when |dValY| < |dValX|. For
            // example, dx=-30 and dy=10 give 0 and pass, while dy=40 gives -1 and fails.
            int dValX = (int) (downX - curX);   
            int dValY = (int) (downY - curY); 
             
            // mostly horizontal drag: keep the parent from taking the touch
            if (Math.abs(dValX) > touchSlop && Math.abs(dValY / dValX) < 1) {  
                getParent().requestDisallowInterceptTouchEvent(true);  
            } 
            
            return false;  
              
        case MotionEvent.ACTION_UP:  
            int dValX1 = (int) (downX - curX);   
            int dValY1 = (int) (downY - curY);
            
            // Movement beyond touchSlop on either axis intercepts the up, so a child never sees a
            // drag as a click. Otherwise the case falls through to the break and returns false.
            if (Math.abs(dValX1) > touchSlop || Math.abs(dValY1) > touchSlop) {
            	
                return true;  
            } 
            
        case MotionEvent.ACTION_CANCEL:  
              
            break;  
        }  
        return false;  
    }
    
	
	/**
	 * The order matters: reset if asked, advance the scroller, clamp, compute dx, drop offscreen
	 * children, fill gaps, position children, then remember the position. dx is previous minus
	 * current, so scrolling from 100 to 150 gives -50 and shifts children left.
	 */
	@Override
	protected synchronized void onLayout(boolean changed, int l, int t,
			int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (adapter == null) {
			return;
		}
		if (needsReset) {
			// added or removed data, reload with the same scrollPosition
			int tempScroll = previousScrollPosition;
			init(); 
			removeAllViewsInLayout();
			scrollPosition = tempScroll;
			needsReset = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollPosition = scroller.getCurrX();
		}
		// clamp the scroll position to the scrollable range
		if (scrollPosition <= 0) {
			scrollPosition = 0;
			scroller.forceFinished(true);
		}
		// Until fillRight has measured the last adapter item, maxScroll stays Integer.MAX_VALUE,
		// so the right edge is effectively unbounded.
		if (scrollPosition >= maxScroll) {
			scrollPosition = maxScroll;
			scroller.forceFinished(true);
		}
		int dx = previousScrollPosition - scrollPosition;
		recycleOffscreenViews(dx);
		fillViews(dx);
		layoutChildren(dx);
		previousScrollPosition = scrollPosition;
		// While a fling or smooth scroll is still running, a LayoutRequester is posted to this
		// view.
		if (!scroller.isFinished()) {
			post(new LayoutRequester(this));
		}
	}

	/**
	 * One pool serves both edges: views removed on the left or the right are handed to the next
	 * getView call at either end.
	 */
	private Queue<View> recycledViews = new LinkedList<View>();
	
	private GestureDetector gestureDetector;

	protected Scroller scroller;

		
	private DataSetObserver dataSetObserver = new AdapterDataObserver(this);
	private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);	
	
	protected ListAdapter adapter;
	
	private boolean needScroll = true;
	
	public void setIsNeedScroll(boolean isNeedScroll){
		this.needScroll = isNeedScroll;
	}
			
	
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;

	
	/**
	 * firstIndex is the next adapter position to add on the left (-1 means none), and lastIndex is
	 * one past the rightmost shown. layoutOffset is the x of the first child.
	 */
	int firstIndex = -1;
	private int lastIndex = 0;
	private int maxScroll = Integer.MAX_VALUE;
	private int layoutOffset = 0;
	protected int scrollPosition;
	protected int previousScrollPosition;
	boolean needsReset = false;
	
	
	/**
	 * Clears all scroll state and children, then requests a layout, so onLayout refills from
	 * position 0.
	 */
	final synchronized void reload() {
		
		init();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Adds dx to the running offset and places the children side by side at their measured size.
	 * Each step advances by the child's width plus its right padding. For example, offset 0 with
	 * dx -50 and 200-px children puts the first child at -50..150.
	 */
	private void layoutChildren(int dx) {
		if (getChildCount() > 0) {
			layoutOffset += dx;
			int left = layoutOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth + child.getPaddingRight();
			}
		}
	}

	/**
	 * A left child leaves when its right edge after the shift is at or before 0. The offset then
	 * grows by its width, so the next child keeps its x. A right child leaves when its left edge
	 * reaches the view width.
	 */
	private void recycleOffscreenViews(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			layoutOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			firstIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			lastIndex--;
			child = getChildAt(getChildCount() - 1);
		}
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
		ListAdapter oldAdapter = this.adapter;
		if (oldAdapter != null) {
			oldAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		// The old adapter is unregistered first, so its data changes no longer reach this view's
		// observer.
		this.adapter.registerDataSetObserver(dataSetObserver);
		reload();
	}

	@Override
	public void setSelection(int position) {
	}
	
	/**
	 * Also replaces the Scroller and GestureDetector, which discards any fling in progress.
	 */
	private synchronized void init() {
		firstIndex = -1;
		lastIndex = 0;
		layoutOffset = 0;
		previousScrollPosition = 0;
		scrollPosition = 0;
		maxScroll =  Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void fillViews(int dx) {
		final View rightChild = getChildAt(getChildCount() - 1);
		int rightEdge = rightChild != null ? rightChild.getRight() : 0;
		fillRight(rightEdge, dx);
		final View leftChild = getChildAt(0);
		int leftEdge = leftChild != null ? leftChild.getLeft() : 0;
		fillLeft(leftEdge, dx);
	}

	/**
	 * Adds children while the right edge is short of the width and adapter items remain. When the
	 * last item lands, maxScroll becomes previousScrollPosition + rightEdge - width, for example 0
	 * + 1500 - 1080 = 420. Content narrower than the view clamps it to 0.
	 */
	private void fillRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth()
				&& lastIndex < adapter.getCount()) {
			View child = adapter.getView(lastIndex,
					recycledViews.poll(), this);
			attachAndMeasure(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (lastIndex == adapter.getCount() - 1) {
				maxScroll = previousScrollPosition
						+ rightEdge
						- getWidth();
			}
			if (maxScroll < 0) {
				maxScroll = 0;
			}
			lastIndex++;
		}
	}

	/**
	 * Index -1 appends and index 0 prepends. A view without params gets MATCH_PARENT, and it is
	 * measured AT_MOST this view's size.
	 */
	private void attachAndMeasure(View child, int index) {
		LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, p, true);
		child.measure(
				MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * Each prepended child moves layoutOffset left by its width, so layoutChildren places it just
	 * before the old first child.
	 */
	private void fillLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && firstIndex >= 0) {
			View child = adapter.getView(firstIndex,
					recycledViews.poll(), this);
			attachAndMeasure(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstIndex--;
			layoutOffset -= child.getMeasuredWidth();
			
		}
	}
	
	/**
	 * Starts from the current position with the distance to x. The movement is applied as onLayout
	 * reads the scroller.
	 */
	public synchronized void smoothScrollTo(int x) {
		scroller.startScroll(scrollPosition, 0, x - scrollPosition, 0);
		requestLayout();
	}

	/**
	 * velocityX is negated because a finger moving left gives a negative velocity but must raise
	 * the scroll position; the fling is bounded to 0..maxScroll. Locking on the view matches the
	 * synchronized init that replaces the scroller.
	 */
	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		synchronized (HVListView.this) {
			scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0,
					maxScroll, 0, 0);
		}
		requestLayout();
		return true;
	}

	/**
	 * Stopping the scroller on touch down lets a finger halt a running fling.
	 */
	protected boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}
    
}
