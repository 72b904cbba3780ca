/*
 * Click handler that opens the profile of the host post's author. When the author's id matches the
 * current user's, it opens the user's own home. Otherwise it opens the other-user home, which
 * receives the id through shared preferences and is started for a result with request code 200.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.prefs.SharedPrefs;

/**
 * Open the user details view when clicked.
 */
class OpenHomeClickListener implements View.OnClickListener {

    final DynamicDetailFragment host;

    OpenHomeClickListener(DynamicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Returns unless ClickFilter.isFastClick() is true, so a home opens only when that filter
        // accepts the click.
        if (!ClickFilter.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        // Without a logged-in user there is nothing to compare against, so nothing opens.
        if (MyApplication.currentUser == null) {
            return;
        }
        // The ids are compared as decimal strings. A null author id becomes "null" and never
        // matches.
        if (("" + host.dynamic.getUser().getUserId()).equals("" + MyApplication.currentUser.getUserId().longValue())) {
            intent.setClass(host.getActivity(), MeHomeActivity.class);
            host.getActivity().startActivity(intent);
        } else {
            // The target id is stored under othersHome_userId before launch rather than passed as
            // an intent extra.
            SharedPrefs.putLong("othersHome_userId", Long.valueOf(host.dynamic.getUser().getUserId().longValue()).longValue());
            intent.setClass(host.getActivity(), OthersHomeActivity.class);
            host.getActivity().startActivityForResult(intent, 200);
        }
    }
}
