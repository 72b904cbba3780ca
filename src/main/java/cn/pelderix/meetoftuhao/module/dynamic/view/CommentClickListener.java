/*
 * Turns a tap on a comment row into a handler message for the list that owns the row. It ignores
 * the tap when no user is logged in, or when it falls within 500 ms of UserLinkSpan.lastClickTime.
 * A comment whose user name equals the current user's numeric id sends message 512. Any other
 * comment sends message 511, along with a vertical offset inside the row.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.UserLinkSpan;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class CommentClickListener implements View.OnClickListener {
    final DynamicItemView holder;
    final DynamicComment comment;

    CommentClickListener(DynamicItemView holder, DynamicComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
		if (MyApplication.currentUser == null)
			return;
		long curClickTime = System.currentTimeMillis();
		// Math.abs makes the 500 ms window work both ways, so a span click recorded just before or
		// just after this tap suppresses it.
		if (Math.abs(UserLinkSpan.lastClickTime - curClickTime) < 500) {
			return;
		}
		LogUtil.Log2("contentTx.setOnClickListener",
				"contentTx.setOnClickListener");
		int[] view = new int[2];
    	holder.rootView.getLocationOnScreen(view);
		int[] v1 = new int[2];
		v.getLocationOnScreen(v1);
    	LogUtil.Log2("view ", "view:" + view[0] + "  " + view[1] +" ");
    	LogUtil.Log2("v ", "v:" + v1[0] + "  " + v1[1] + "  " + v.getMeasuredHeight());
    	
		if (holder.handler != null) {
			if (comment.getUserName().equals("" + MyApplication.getUserLongId())) {
				if (comment.getId() != null) {
					holder.handler.obtainMessage(512, holder.position,
							holder.rootView.getMeasuredHeight(), comment)
							.sendToTarget();
				}
			} else {
				// The arg2 offset is the clicked view's bottom relative to the row top, plus 10.
				// For example, a row top at y=300 and a view at y=420 with height 60 give
				// 420-300+60+10=190.
				holder.handler.obtainMessage(511,
						holder.position + 1,
						v1[1] - view[1] + v.getMeasuredHeight()
								+ 10, comment).sendToTarget();
			}
		}
		
	}
}
