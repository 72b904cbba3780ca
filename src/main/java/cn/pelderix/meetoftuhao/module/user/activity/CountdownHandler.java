/*
 * Updates the registration page's code button from countdown messages: what 144 shows the current
 * count in the a0q format while it is positive, and what 145 re-enables the button and restores
 * the a0r text.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import com.chat.videochat.R;

/**
 * [倒计时更新按钮文字/倒计时完成重置按钮]
 */
class CountdownHandler extends Handler {
    final RegistActivity activity;

    CountdownHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 144: // 计时中
                // countdown is read when the message is handled, not when it was sent, so it may
                // already be zero here; the idle text is shown then.
                if (activity.countdown > 0) {
                    String tip = String.format(activity.getString(R.string.a0q), activity.countdown);
                    activity.codeButton.setText(tip);
                } else {
                    activity.codeButton.setText(R.string.a0r);
                }
                break;
            case 145: // 计时完成
                activity.codeButton.setEnabled(true);
                activity.codeButton.setText(R.string.a0r);
                break;
        }
    }
}
