/*
 * Restores PackageActivity's filter bar when its popup closes: the label shows the chosen filter
 * item, or string oh when none is chosen, and the arrow gets background ps.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.widget.PopupWindow;

import com.chat.videochat.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

  final PackageActivity activity;

  PopupDismissListener(PackageActivity aThis) {
    activity = aThis;
  }

  @Override
  public void onDismiss() {
    // selectedFilterIndex indexes filterItems, which getFilterItems fills when the popup is built.
    if (activity.selectedFilterIndex > -1) {
      activity.filterText.setText(activity.filterItems.get(activity.selectedFilterIndex));
    } else if (activity.selectedFilterIndex == -1) {
      activity.filterText.setText(activity.getString(R.string.oh));
    }
    activity.filterArrow.setBackgroundResource(R.drawable.ps);
  }
}
