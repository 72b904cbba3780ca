/*
 * Handles the favor tap on a feed item. A logged-out user is sent through Navigator to
 * DynamicTopicActivity, or to login, with goBackOnlyFinish set to true. A logged-in user makes the
 * listener post message 600, with the item position boxed as the message object, when a handler is
 * attached.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class FavorClickListener implements View.OnClickListener {
    final DynamicItemView holder;

    FavorClickListener(DynamicItemView holder) {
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
			// The position travels as obj, not as arg1, so the receiver reads it as an Integer.
			holder.handler.obtainMessage(600,
					Integer.valueOf(holder.position))
					.sendToTarget();
		}

	}
}
