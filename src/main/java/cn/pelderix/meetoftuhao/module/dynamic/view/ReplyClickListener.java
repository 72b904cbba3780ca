/*
 * Handles the reply tap on a feed item. A logged-out user is routed through Navigator to
 * DynamicTopicActivity, or to login. A logged-in user who is neither the post's author nor at a
 * VIP level triggers message 513. Anyone else triggers message 510, with the next position and the
 * row's measured height.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class ReplyClickListener implements View.OnClickListener {
    final DynamicItemView holder;

    ReplyClickListener(DynamicItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
		if (MyApplication.currentUser==null) {
			Navigator.startActivityOrLoginWithFlag(holder.context,
					DynamicTopicActivity.class, "goBackOnlyFinish", true);
			return;
		}
		
		if (holder.handler != null) {
			// The ids are compared with longValue, so two boxed Long objects with equal values
			// count as the same user.
			if (holder.dynamic.getUser().getUserId().longValue() != MyApplication.currentUser.getUserId().longValue()&&!MyApplication.hasVipLevel()) {
				holder.handler.obtainMessage(513).sendToTarget();
			} else {
				holder.handler.obtainMessage(510,
	    				holder.position + 1, holder.rootView.getMeasuredHeight()).sendToTarget();
			}
		}
	}
}
