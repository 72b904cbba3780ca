/*
 * Sets the title view to the given title, falling back to the activity's own title field when the
 * given one is null or empty.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.text.TextUtils;

class TitleUpdateRunnable implements Runnable {

    final ChatFragmentActivity activity;
    final String title;

    TitleUpdateRunnable(ChatFragmentActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.tvTitle.setText(TextUtils.isEmpty(title) ? activity.title : title);
    }
}
