/*
 * Handles the publish-date screen's buttons by view id. One closes the screen, one opens the
 * create-date list in mode 0, and a debounced tap either refreshes the list fragment or scrolls it
 * back to the top. Reads and writes lastClickTime and listFragment on the held activity.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class PublishDateClickListener implements View.OnClickListener {
    final PublishDateActivity activity;
    PublishDateClickListener(PublishDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.i1:
                activity.finish();
                break;
            case R.id.i3:
                // The mode is set on the shared settings before the create screen is started.
                MyApplication.userSettings.setMode(0);
                Intent intent = new Intent(activity.getSelf(), CreateDateListActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.i5:
                long cTime = System.currentTimeMillis();
                // A tap counts only when it is more than 500 ms from the last accepted one: with
                // last 1000, a tap at 1400 is ignored and one at 1600 is accepted. The stored time
                // moves only on accepted taps.
                if(Math.abs(cTime - activity.lastClickTime) > 500) {
                    activity.lastClickTime = cTime;
                    // All three must exist; until they do, an accepted tap does nothing.
                    if (activity.listFragment != null && activity.listFragment.adapter != null && activity.listFragment.listView != null) {
                        // At the top the list refreshes in place; otherwise any fling is stopped
                        // and the list jumps to the first row.
                        if (activity.listFragment.listView.getFirstVisiblePosition() == 0) {
                            activity.listFragment.listView.startRefresh();
                        } else {
                            AppUtils.stopPlaListFling(activity.listFragment.listView);
                            activity.listFragment.listView.setSelection(0);
                        }
                    }
                }
                break;
        }
    }
}
