/*
 * Handles the follows page header: view ta finishes the activity, td moves the pager to page 0 and
 * tb moves it to page 1. Other ids are ignored.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import com.chat.videochat.R;

class MyFollowsTabClickListener implements View.OnClickListener {
    final MyFollowsActivity activity;

    MyFollowsTabClickListener(MyFollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ta:
                activity.finish();
                break;
            case R.id.td:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.tb:
                activity.viewPager.setCurrentItem(1);
                break;
        }
    }
}
