/*
 * Message handler for the same-theme dates screen: message 11 opens a user's home page, message 30
 * applies the saved sex filter, and other codes are ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.prefs.SharedPrefs;

class SameThemeDatesHandler extends Handler {
    final SameThemeDatesActivity activity;

    SameThemeDatesHandler(SameThemeDatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 11:
                // message.obj has to be a User. The logged-in user's own id opens MeHomeActivity;
                // any other id is stored under othersHome_userId before OthersHomeActivity starts.
                User user = (User) message.obj;
                if (user.getUserId().longValue() == MyApplication.getUserLongId().longValue()) {
                    activity.startActivity2(MeHomeActivity.class);
                } else {
                    SharedPrefs.putLong("othersHome_userId", user.getUserId().longValue());
                    activity.startActivity2(OthersHomeActivity.class);
                }
                break;
            case 30:
                // When a fragment exists, the saved filter (default 2) is applied and a refresh is
                // triggered through the fragment's listener; without a fragment, loadFragment(2)
                // is called instead.
                if (activity.themeFragment != null) {
                    int sexFilter = SharedPrefs.getInt(activity.sexPrefKey, 2);
                    activity.themeFragment.setFilterType(sexFilter);
                    activity.themeFragment.refreshListener.onRefresh();
                } else {
                    activity.loadFragment(2);
                }
                break;
            default:
                break;
        }
    }
}
