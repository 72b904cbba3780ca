/*
 * Click handler that either refuses the action with a toast or toggles the detail view's menu by
 * scrolling.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class DetailActionListener implements View.OnClickListener {

    final DynamicDetailFragment fragment;

    DetailActionListener(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A user without a VIP level is refused unless they own the dynamic. A null dynamic or a
        // null owner counts as not owned. The toast text depends on userDataConfig.
        if (!MyApplication.hasVipLevel() && (fragment.dynamic == null || fragment.dynamic.getUser() == null || fragment.dynamic.getUser().getUserId().longValue() != MyApplication.currentUser.getUserId().longValue())) {
            fragment.showToast(MyApplication.userDataConfig.isEnabled() ? fragment.getString(R.string.gs) : fragment.getString(R.string.gt));
        } else {
            // An open menu is closed by restoring the scroll, and a closed one is opened.
            if (fragment.scrollView.isMenuOpened()) {
                fragment.scrollView.restoreScroll();
            } else {
                fragment.scrollView.scrollToMenu();
            }
        }
    }
}
