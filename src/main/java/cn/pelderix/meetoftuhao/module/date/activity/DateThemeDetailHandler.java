/*
 * Dispatches messages for the theme detail screen by their what code: it toggles interest in the
 * theme through a request, opens a user's home page, or opens the interest list. Each branch reads
 * or writes state on the held activity (interestType, themeId). Before starting the next screen,
 * ids go to it through SharedPrefs. Codes without a case are ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class DateThemeDetailHandler extends Handler {
    final DateThemeDetailActivity activity;
    DateThemeDetailHandler(DateThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // obj must be an Integer holding the current interest state; it is stored on the
                // activity before it chooses the request type.
                activity.interestType = (Integer) msg.obj;
                // Inverts the state for the request: 1 sends 0, and any other value sends 1, so an
                // obj of 0 gives type 1.
                int type = activity.interestType == 1 ? 0 : 1;
                //兴趣取消和添加
                activity.showLoadingWithCancel("date_theme_detail_interest");
                // themeId must parse as a long, or this throws NumberFormatException; 201 is the
                // request code passed with the call.
                ApiRequests.fetchThemeType(Long.parseLong(activity.themeId), type)
                        .execute(activity.getSelf(), 201, "date_theme_detail_interesst");
                break;
            case 11:
                User u = (User) msg.obj;
                // Without a logged-in user, this goes to this screen or to login with the
                // goBackOnlyFinish flag and skips the profile lookup.
                if (MyApplication.currentUser == null) {
                    Navigator.startActivityOrLoginWithFlag(activity.getSelf(), DateThemeDetailActivity.class, "goBackOnlyFinish", true);
                    return;
                }

                //点击查看个人主页
                if (u.getUserId().longValue() == MyApplication.getUserLongId().longValue()) {
                    activity.startActivity2(MeHomeActivity.class);
                } else {
                    // The other user's id is written before that activity is started.
                    SharedPrefs.putLong("othersHome_userId", u.getUserId().longValue());
                    activity.startActivity2(OthersHomeActivity.class);
                }
                break;
            case 12:
                SharedPrefs.putString("interestlist_theme_id", activity.themeId);
                activity.startActivity2(InterestListActivity.class);
                break;
            case 111:
                // Sets the state to 1 and sends type 0, the same request that case 10 makes for an
                // obj of 1.
                activity.interestType = 1;
                activity.showLoadingWithCancel("date_theme_detail_interest");
                ApiRequests.fetchThemeType(Long.parseLong(activity.themeId), 0)
                        .execute(activity.getSelf(), 201, "date_theme_detail_interesst");
                break;
        }
    }
}
