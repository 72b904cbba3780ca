/*
 * Opens a profile screen for the author of the comment at a fixed position. It opens the current
 * user's own home when the comment's user name matches their id. Otherwise it opens the other
 * user's home and hands over that id through SharedPrefs, since the intent carries no extras.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class OpenProfileListener implements View.OnClickListener {

    final int position;
    final DynamicCommentAdapter adapter;

    OpenProfileListener(DynamicCommentAdapter paramDynamicCommentAdapter, int paramInt) {
        adapter = paramDynamicCommentAdapter;
        position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // Does nothing while MyApplication.currentUser is null.
        if (MyApplication.currentUser == null) return;
        if ((adapter.comments.get(position).getUserName() + "").equals(
                MyApplication.currentUser.getUserId() + "")) {
            localIntent.setClass(adapter.context, MeHomeActivity.class);
            adapter.context.startActivity(localIntent);
        } else {
            // The user name is parsed as a long. A non-numeric name makes Long.valueOf throw
            // NumberFormatException, so the activity never starts.
            SharedPrefs.putLong("othersHome_userId",
                    Long.valueOf(adapter.comments.get(position).getUserName()).longValue());
            localIntent.setClass(adapter.context, OthersHomeActivity.class);
            adapter.context.startActivity(localIntent);
        }
    }
}
