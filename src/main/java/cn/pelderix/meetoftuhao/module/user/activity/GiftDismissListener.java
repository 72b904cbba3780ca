/*
 * When the filter popup closes, sets the title to the chosen menu entry, or to the jj string for
 * index -1, then resets the title icon to ps.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.widget.PopupWindow;

import com.chat.videochat.R;

/**
 * [关闭筛选菜单]
 */
class GiftDismissListener implements PopupWindow.OnDismissListener {
    final GiftActivity activity;

    GiftDismissListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Values below -1 leave the title text as it is; only the icon changes.
        if (activity.pendingIndex > -1) {// 更新标题
            activity.titleText.setText(activity.menuItems.get(activity.pendingIndex));
        } else if (activity.pendingIndex == -1) {
            activity.titleText.setText(R.string.jj);
        }
        activity.titleIcon.setBackgroundResource(R.drawable.ps);
    }
}
