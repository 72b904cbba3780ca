/*
 * Handles taps on a DateThemeView's like area: with no signed-in user it hands
 * DateThemeDetailActivity and the "goBackOnlyFinish" flag to Navigator; otherwise it flips the
 * icon and its tag between "0" and "1" and posts message 10, carrying the new state as an Integer,
 * to the owner's handler.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

class ToggleClickListener implements android.view.View.OnClickListener {
    final DateThemeView owner;

    ToggleClickListener(DateThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null == MyApplication.currentUser) {
            Navigator.startActivityOrLoginWithFlag(owner.context,
                    DateThemeDetailActivity.class, "goBackOnlyFinish", true);
        } else {
            // The tag decides the state; any tag other than "0" counts as liked.
            if ("0".equals(owner.likeIcon.getTag())) {
                owner.likeIcon.setImageResource(R.drawable.rn);
                owner.likeIcon.setTag("1");
                owner.handler.obtainMessage(10, Integer.valueOf(1)).sendToTarget();
            } else {
                owner.likeIcon.setImageResource(R.drawable.ro);
                owner.likeIcon.setTag("0");
                owner.handler.obtainMessage(10, Integer.valueOf(0)).sendToTarget();
            }
        }
    }
}
