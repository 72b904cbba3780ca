/*
 * Handles list-item messages for InterestListActivity on the main thread. Message 11 opens the
 * home page of the user in obj. Message 12 prepares and shows an invite dialog for that user.
 * Message 30 scrolls to the top and reloads the theme feed. Any other code is ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.AvatarEditDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class InterestListHandler extends Handler {
    final InterestListActivity interestActivity;

    InterestListHandler(InterestListActivity activity) {
        this.interestActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 11:
                User user = (User) message.obj;
                // Comparing the unboxed longs matches by value, so the current user's own entry
                // opens MeHomeActivity. For any other user, the id is stored under
                // othersHome_userId first.
                if (user.getUserId().longValue() == MyApplication
                        .getUserLongId().longValue()) {
                    interestActivity.startActivity2(MeHomeActivity.class);
                    return;
                } else {
                    SharedPrefs.putLong("othersHome_userId", user
                            .getUserId().longValue());
                    interestActivity.startActivity2(OthersHomeActivity.class);
                }
                return;
            case 12:
                interestActivity.currentUser = (User) message.obj;
                // Inviting oneself is refused with a toast, and no dialog is built.
                if (interestActivity.currentUser.getUserId().longValue() == MyApplication
                        .getUserLongId().longValue()) {
                    interestActivity.showMessageToast(interestActivity
                            .getString(R.string.yb));
                    return;
                } else {
                    // The title, content and image URL are read from the stored invite prefs and
                    // kept on the activity. Only the image URL and the content are passed into the
                    // dialog.
                    interestActivity.shareTitle = SharedPrefs
                            .getString("yk_theme_detail_invite_title");
                    interestActivity.shareContent = SharedPrefs
                            .getString("yk_theme_detail_invite_content");
                    interestActivity.shareImageUrl = SharedPrefs
                            .getString("yk_theme_detail_invite_imgurl");
                    // A new dialog is built for each such message. Both buttons use the activity's
                    // titleClickListener, and the button layout is set to GONE (8).
                    interestActivity.listLoader = new AvatarEditDialog(
                            interestActivity.getSelf(), R.style.dn,
                            interestActivity.shareImageUrl,
                            interestActivity.shareContent
                    );
                    interestActivity.listLoader.cancelButton
                            .setOnClickListener(interestActivity.titleClickListener);
                    interestActivity.listLoader.confirmButton
                            .setOnClickListener(interestActivity.titleClickListener);
                    interestActivity.listLoader.buttonLayout.setVisibility(8);
                    interestActivity.listLoader.confirmButton
                            .setText(R.string.xj);
                    // show() is skipped when the dialog is already on screen.
                    if (!interestActivity.listLoader.isShowing()) {
                        interestActivity.listLoader.show();
                    }
                }
                return;
            case 30:

                // Only a list scrolled past row 0 is stopped and reset before the refresh
                // indicator starts.
                if (interestActivity.listView.getFirstVisiblePosition() > 0) {
                    AppUtils.stopPlaListFling(interestActivity.listView);
                    interestActivity.listView.setSelectionFromTop(0, 0);
                }
                interestActivity.listView.startRefresh();
                ApiRequests.fetchThemeFeed(interestActivity.themeId, 0L, interestActivity.sexFilter.intValue()).send(interestActivity.getSelf(), 31, "refresh");
                return;
        }

    }
}
