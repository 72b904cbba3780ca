/*
 * Marks only the tapped row as pinned and redraws the list, for signed-in users on API level 14 or
 * later. Signed-out users go to the start-or-login flow, and older systems get an alert dialog
 * instead.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

/** 只将当前点击的条目置为选中 */
class SelectDynamicClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  SelectDynamicClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if (android.os.Build.VERSION.SDK_INT >= 14) {
      if (MyApplication.currentUser == null) {
        Navigator.startActivityOrLoginWithFlag(adapter.context, HomeActivity.class,"goBackOnlyFinish",true);
      } else {
        // Clearing every item over pages.size() before setting the tapped one leaves at most one
        // pinned item; e.g. tapping row 2 after row 0 unpins row 0.
        for (int i = 0; i < adapter.pages.size(); i++) {
          adapter.itemAt(i).pinned = false;
        }
        adapter.itemAt(position).pinned = true;
        adapter.notifyDataSetChanged();
      }
    } else {
      // The message is formatted with the device's Android release string; the dialog has no
      // title, and its single button only dismisses it.
      new AlertDialog.Builder(adapter.context)
          .setTitle(null)
          .setMessage(
              String.format(adapter.context.getString(R.string.zt),
                  android.os.Build.VERSION.RELEASE))
          .setPositiveButton(adapter.context.getString(R.string.b9), null)
          .show();
    }
  }
}
