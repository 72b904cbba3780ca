/*
 * Makes part of a feed item's text clickable. A tap from a logged-out user goes to
 * DynamicTopicActivity, or to login, with goBackOnlyFinish set. A logged-in user makes it post
 * message 411, carrying the item position as a boxed Integer, to the holder's handler.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

 class TopicClickableSpan extends ClickableSpan {
    final DynamicItemView holder;

    TopicClickableSpan(DynamicItemView holder) {
        this.holder = holder;
    }
    @Override
	public void onClick(View widget) {
		if (MyApplication.currentUser == null) {
			Navigator.startActivityOrLoginWithFlag(
					holder.context, DynamicTopicActivity.class,
					"goBackOnlyFinish", true);
			return;
		}
		holder.handler.obtainMessage(411, Integer.valueOf(holder.position))
				.sendToTarget();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#a7a6a8")); // 设置超链接文字颜色
		ds.setUnderlineText(false); // 去掉下划线
	}
}
