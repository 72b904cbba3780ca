/*
 * Shows the popup from createPopupWindow below backLayout and switches the title icon to pt;
 * GiftDismissListener switches it back to ps on close.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import com.chat.videochat.R;

/**
 * [显示筛选菜单]
 */
class GiftDropdownClickListener implements View.OnClickListener {
    final GiftActivity activity;

    GiftDropdownClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createPopupWindow().showAsDropDown(activity.backLayout);
        activity.titleIcon.setBackgroundResource(R.drawable.pt);
    }
}
