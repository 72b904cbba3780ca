/*
 * Popup dismiss callback that does nothing. Closing the popup changes no fragment state.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.widget.PopupWindow;

class EmptyDismissListener implements PopupWindow.OnDismissListener {
    final DynamicDetailFragment fragment;

    EmptyDismissListener(DynamicDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    public void onDismiss() {
    }
}
