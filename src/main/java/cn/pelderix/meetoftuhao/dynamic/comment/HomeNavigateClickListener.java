/*
 * Opens a profile screen for the author of DynamicDetailFragment2's dynamic. The signed-in user's
 * own home opens when they are the author; otherwise another user's home opens, with the author's
 * ID stored in shared preferences.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class HomeNavigateClickListener implements View.OnClickListener {
    final DynamicDetailFragment2 fragment;

    HomeNavigateClickListener(DynamicDetailFragment2 fragment2) {
        this.fragment = fragment2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent();
        // With no signed-in user, the click does nothing.
        if (MyApplication.currentUser != null) {
            String tempUserId = this.fragment.dynamic.getUser().getUserId() + "";
            long currentUserId = MyApplication.currentUser.getUserId().longValue();
            // IDs are compared as decimal strings. For example, author 42 and current user 42 both
            // give "42" and open MeHomeActivity.
            if (tempUserId.equals(currentUserId + "")) {
                intent.setClass(this.fragment.getActivity(), MeHomeActivity.class);
                this.fragment.getActivity().startActivity(intent);
                return;
            }
            // The ID is written before the activity starts, so it is already in preferences when
            // OthersHomeActivity launches.
            SharedPrefs.putLong("othersHome_userId", Long.valueOf(this.fragment.dynamic.getUser().getUserId().longValue()).longValue());
            intent.setClass(this.fragment.getActivity(), OthersHomeActivity.class);
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
