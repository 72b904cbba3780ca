/*
 * Decides from list scrolling when the create button should hide or come back. Each onScroll
 * compares the first visible row with the values stored on the activity, or, within one row, the
 * screen y of its top view. It then adds one step to the net counter lastFirstVisibleItem, and
 * that counter alone triggers the toggle.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.widget.AbsListView;

class DateListScrollListener implements AbsListView.OnScrollListener {
        final DateListActivity dateActivity;

        DateListScrollListener(DateListActivity activity) {
            this.dateActivity = activity;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (view.getChildCount() > 0) {
                View firstView = view.getChildAt(0);
                if (firstView == null) {
                    return;
                }
                int[] location = new int[2];
                firstView.getLocationOnScreen(location);
                boolean shouldHide = false;
                // When the row changes, row 5 after row 4 counts as one step down and row 3 after
                // row 4 as one step up. The new row and its y are stored for the next call.
                if (firstVisibleItem != dateActivity.lastScrollY) {
                    if (firstVisibleItem > dateActivity.lastScrollY) {
                        dateActivity.lastFirstVisibleItem++;
                        // 表示向下滑动，要隐藏按钮
                        shouldHide = true;
                    } else {
                        dateActivity.lastFirstVisibleItem--;
                    }
                    dateActivity.lastScrollY = firstVisibleItem;
                    dateActivity.scrollDelta = location[1];
                } else {
                    // Within the same row, a y that fell from 300 to 280 means the content moved
                    // up, so it counts as a step down, which hides the button.
                    if (dateActivity.scrollDelta > location[1]) {
                        dateActivity.lastFirstVisibleItem++;
                        shouldHide = true;
                    } else if (dateActivity.scrollDelta < location[1]) {
                        dateActivity.lastFirstVisibleItem--;
                    }
                    dateActivity.scrollDelta = location[1];
                }
                // Only toggle once the list has moved more than two steps in one direction
                if (Math.abs(dateActivity.lastFirstVisibleItem) > 2) {
                    dateActivity.lastFirstVisibleItem = 0;
                    // Three net steps in one direction trigger this check, for example +1, +1, +1
                    // hides the button. The counter resets either way, and the animation runs only
                    // when the state actually changes.
                    if (dateActivity.lastScrollState != shouldHide) {
                        dateActivity.animateOnScroll(shouldHide);
                        dateActivity.lastScrollState = shouldHide;
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
}
