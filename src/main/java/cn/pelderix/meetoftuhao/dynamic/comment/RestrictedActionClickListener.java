/*
 * Lets VIP viewers and the dynamic's own author go on with handler message 510; any other viewer
 * only gets a toast.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class RestrictedActionClickListener implements View.OnClickListener{ final DynamicDetailFragment owner;
  RestrictedActionClickListener(DynamicDetailFragment owner){this.owner=owner;}
  public void onClick(View view) {
    // A missing dynamic or a missing user is treated like someone else's dynamic, so a non-VIP
    // viewer is blocked before the id comparison is reached, while a VIP viewer still gets 510.
    if (!MyApplication.hasVipLevel() && (owner.dynamic==null || owner.dynamic.getUser() == null || owner.
      dynamic.getUser().getId().longValue() != MyApplication.
      currentUser.getId().longValue())) {
      // The toast text depends on the user data config flag.
      if (MyApplication.userDataConfig.isEnabled()) {
        owner.showToast(owner.getString(R.string.gs));
      } else{
        owner.showToast(owner.getString(R.string.gt));
      }
    } else {
        owner.handler.obtainMessage(510).sendToTarget();

    }
  }
}
