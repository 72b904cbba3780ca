/*
 * Runs list actions for DateListActivity on the main thread. Message 30 jumps the nearby list to
 * the top and starts its refresh. Message 40 refreshes, or scrolls back, the list chosen by arg2.
 * Message 50 rebuilds the city header and the fragments. Any other code is ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.utils.AppUtils;
import frame.view.RefreshListView;

class DateListHandler extends Handler {
    final DateListActivity dateActivity;

    DateListHandler(DateListActivity dateListActivity) {
        this.dateActivity = dateListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 30:
                // When nearbyFragment or its list is not ready yet, message 30 does nothing.
                if (dateActivity.nearbyFragment != null && dateActivity.nearbyFragment.listView != null) {
                    if (dateActivity.nearbyFragment.listView.getFirstVisiblePosition() > 0) {
                        AppUtils.stopPlaListFling(dateActivity.nearbyFragment.listView);
                        dateActivity.nearbyFragment.listView.setSelectionFromTop(0, 0);
                    }
                    dateActivity.nearbyFragment.listView.startRefresh();
                    // Refreshing also shows the create button again and keeps lastScrollState in step
                    // with it.
                    dateActivity.animateOnScroll(false);
                    dateActivity.lastScrollState = false;
                    return;
                }
                break;
            case 40:
                RefreshListView pulltoRefreshWrapper = null;
                // arg2 is the tab index. 0 picks the nearby list, which also brings the create
                // button back, and 1 picks the date list.
                if (message.arg2 == 0) {
                    pulltoRefreshWrapper = dateActivity.nearbyFragment.listView;
                    dateActivity.animateOnScroll(false);
                    dateActivity.lastScrollState = false;
                } else if (message.arg2 == 1) {
                    pulltoRefreshWrapper = dateActivity.dateFragment.refreshListView;
                }
                // The action runs only when passIntervalElapsed(500L) returns true. A list already
                // at the top (first visible position 0) starts refreshing. Any other list is only
                // scrolled back to the first row, so a second request is needed to refresh it.
                if (AppUtils.passIntervalElapsed(500L)) {
                    if (pulltoRefreshWrapper.getFirstVisiblePosition() == 0) {
                        pulltoRefreshWrapper.startRefresh();
                    } else {
                        AppUtils.stopPlaListFling(pulltoRefreshWrapper);
                        pulltoRefreshWrapper.setSelection(0);
                        pulltoRefreshWrapper.setSelectionFromTop(0, 0);
                    }
                }
                break;
            case 50:
                dateActivity.updateCityHeader();
                dateActivity.setupFragments();
                break;
        }
    }
}
