/*
 * Handles clicks for InterestListActivity and its share dialog, choosing the action by view id.
 * One id closes an open float or else finishes the activity. Another closes the float and reloads
 * the list. The dialog's two buttons either close it or share the invite. Other ids do nothing.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.text.TextUtils;
import android.view.View;

import app.prefs.SharedPrefs;
import com.chat.videochat.R;

class InterestClickListener implements View.OnClickListener {
    final InterestListActivity interestActivity;

    InterestClickListener(InterestListActivity activity) {
        interestActivity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With the float open, this click only closes it. The activity finishes only when no
            // float is shown.
            case R.id.ag3:
                if (interestActivity.floatShown) {
                    interestActivity.dismissFloat(interestActivity.filterContainer);
                    return;
                } else {
                    interestActivity.finish();
                    return;
                }
            case R.id.ag0:
                if (interestActivity.floatShown) {
                    interestActivity.dismissFloat(interestActivity.filterContainer);
                    // Records the daily login. Then message 30 scrolls the list to the top and
                    // reloads the feed from cursor 0.
                    interestActivity.recordDailyLogin();
                    interestActivity.mHandler.obtainMessage(30).sendToTarget();
                    return;
                }
                break;
            case R.id.awc:
                if ((interestActivity.listLoader != null)
                        && (interestActivity.listLoader.isShowing())) {
                    interestActivity.listLoader.dismiss();
                    return;
                }
                break;
            case R.id.awd:
                String title;
                // Uses the text typed in the dialog, and falls back to the stored invite title
                // when the field is empty.
                if ((interestActivity.listLoader != null)
                        && (!TextUtils.isEmpty(interestActivity.listLoader.editText.getText()
                        .toString()))) {
                    title = interestActivity.listLoader.editText.getText()
                            .toString();
                } else {
                    title = SharedPrefs
                            .getString("yk_theme_detail_invite_title");
                }
                interestActivity.shareToPrivateChat(title);
                interestActivity.listLoader.dismiss();
                return;
            default:
                break;
        }
    }
}
