/*
 * A ViewPager that stops taking over drags while a DetailButtomScrollView is handling them. Each
 * down first clears the shared "xxOnScroll" flag, and the inner view's down sets it again. While
 * the flag is set, later events are left to the children.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.prefs.SharedPrefs;

public class MyViewPage extends ViewPager {

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			SharedPrefs.putBoolean("xxOnScroll", false);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Down events always go to the pager's own logic so it can record where the gesture
		// started.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return super.onInterceptTouchEvent(event);
		} else {
			if (SharedPrefs.getBoolean("xxOnScroll")) {
				return false;
			} else {
				return super.onInterceptTouchEvent(event);
			}
		}
	}

}
