/*
 * Cancels a comment reply: hides the keyboard, restores the primary layout's normal click
 * listener, and resets the input's hint and tag to the defaults the keyboard layout listener also
 * uses.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import com.chat.videochat.R;

class DetailCancelClickListener implements View.OnClickListener {
    final DetailTestActivitiy activity;

    DetailCancelClickListener(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.primaryActionLayout.setOnClickListener(activity.clickListener);
        activity.commentInput.setHint(R.string.gw);
        activity.commentInput.setTag("1");
    }
}
