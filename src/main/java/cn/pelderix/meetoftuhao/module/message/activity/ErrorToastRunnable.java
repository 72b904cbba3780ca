/*
 * Closes the activity's open dialog and then shows a toast with a fixed string resource; it holds
 * only the activity reference.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import com.chat.videochat.R;

class ErrorToastRunnable implements Runnable {

    final ChatFragmentActivity activity;

    ErrorToastRunnable(ChatFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        activity.showMessageToast(activity.getString(R.string.df));
    }
}
