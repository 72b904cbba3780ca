/*
 * Restores the type row's arrow image whenever the filter popup closes, undoing the image set in
 * createFilterPopup.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.widget.PopupWindow;

import com.chat.videochat.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MallDetailActivity activity;

    PopupDismissListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.arrowImage.setImageResource(R.drawable.zh);
    }
}
