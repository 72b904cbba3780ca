/*
 * A ScrollView with a rubber-band effect. When the scroll position sits at the top or bottom,
 * finger drags move the single child by 30% of the finger motion. On release, startScrollBack
 * works out a step size and messages returnHandler to bring the child's offset back. lastY is set
 * on each down in onInterceptTouchEvent and updated on every move. The child is picked up in
 * onFinishInflate, so a view with no child keeps plain ScrollView behaviour.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ResilienceScrollView extends ScrollView {

	View contentView;
	Context context;

	private float lastY;

	public ResilienceScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ResilienceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ResilienceScrollView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}

		handleTouch(ev);

		return super.onTouchEvent(ev);
	}

	private boolean isAtEdge() {
		int scrollY = getScrollY();
		int totalHeight = contentView.getMeasuredHeight();
		int visibleHeight = getHeight();

		// The bottom edge is content height minus view height; with 2000 px of content in an 800
		// px view it is 1200.
		return scrollY == 0 || scrollY == totalHeight - visibleHeight;
	}

	boolean isReturning = false;

	private void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float currentY = ev.getY();
			int deltaY = (int) (lastY - currentY);
			lastY = currentY;

			if (isAtEdge()) {
				int scroll = contentView.getScrollY();
				// The stretch is applied only while the child's offset is within ±100 px, which
				// limits how far it can be pulled.
				if (scroll < 100 && scroll > -100) {
					// A 50 px finger move shifts the child by 15 px.
					contentView.scrollBy(0, (int) (deltaY * 0.3f));
					isReturning = false;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			if (contentView.getScrollY() != 0) {
				isReturning = true;
				startScrollBack();
			}
			break;
		}
	}

	int scrollBackStart = 0;
	int scrollStep = 0;

	Handler returnHandler = new ScrollHandler(this);

	private void startScrollBack() {
		scrollBackStart = contentView.getScrollY();
		// The offset is returned in tenths; 85 px gives steps of 8. Offsets under 10 px give a
		// step of 1.
		scrollStep = scrollBackStart / 10;
		if (scrollStep == 0) {
			scrollStep = Integer.signum(scrollBackStart);
		}
		returnHandler.sendEmptyMessage(0);
	}

}
