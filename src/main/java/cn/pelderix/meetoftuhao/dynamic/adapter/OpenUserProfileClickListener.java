/*
 * Opens a profile screen for the author of the tapped row: the signed-in user's own home when the
 * ids match, or another user's home otherwise. With no current user the click does nothing.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/** 点自己跳自己的个人中心，点别人跳别人的个人中心 */
class OpenUserProfileClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  OpenUserProfileClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if(MyApplication.currentUser == null){return;}

          Intent i = new Intent();
          // Ids are compared as strings, so boxed and primitive values compare by value; e.g.
          // author 42 and current user 42 both give "42" and open the own home.
          if ((adapter.itemAt(position).getUser().getId() + "").equals(
              MyApplication.currentUser.getId() + "")) {
            i.setClass(adapter.context, MeHomeActivity.class);
            adapter.context.startActivity(i);
          } else {
            // Only the other-user branch stores "othersHome_userId", and it does so before
            // startActivity.
            SharedPrefs.putLong("othersHome_userId",adapter.itemAt(position).getUser().getId());
            i.setClass(adapter.context, OthersHomeActivity.class);
            adapter.context.startActivity(i);
          }

  }
}
