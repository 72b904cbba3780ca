/*
 * Toggles the viewer's like on the first detail screen's dynamic. The flag, the count and the like
 * users change at once, then the header and the list refresh and the preview is cached. A server
 * call follows 100 ms later.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class ToggleLikeClickListener implements View.OnClickListener { final DynamicDetailFragment owner;
  ToggleLikeClickListener(DynamicDetailFragment owner){this.owner=owner;}
  public void onClick(View view) {
    if (owner.dynamic.getLiked()) {
      owner.dynamic.setLiked(false);
      // viewCount holds the like count and moves by one per toggle.
      owner.dynamic.setViewCount(owner.dynamic.getViewCount() - 1);
      // Removes the entries whose id matches the current user's id.
      for (int i = 0; i < owner.dynamic.getLikeUsers().size(); i++) {
        if (owner.dynamic.getLikeUsers().get(i).getId().longValue() == MyApplication.getUserLongId().longValue()) {
          owner.dynamic.getLikeUsers().remove(i);
        }
      }
    } else {
      owner.dynamic.setLiked(true);
      owner.dynamic.setViewCount(owner.dynamic.getViewCount() + 1);

      User user = new User();
      user.setId(MyApplication.getUserLongId());
      user.setName(MyApplication.currentUser.getName());
      user.setAvatar(MyApplication.currentUser.getAvatar());
      // Index 0 puts the viewer first in the like users.
      owner.dynamic.getLikeUsers().add(0, user);
    }
    owner.headerView.setLikeUsers(owner.dynamic.getLikeUsers(), owner.dynamic.getViewCount(), owner.dynamic.getId());
    // The comment adapter is notified only for dynamics of type -2; other types get only the
    // header update and the relayout.
    if (owner.dynamic.getType().intValue() == -2) {
      owner.commentAdapter.notifyDataSetChanged();
    }
    owner.listView.requestLayout();
    if (owner.dynamic.getLiked()) {
      owner.buttonLike.setBackgroundResource(R.drawable.ff);
    } else {
      owner.buttonLike.setBackgroundResource(R.drawable.fe);
    }
    // The preview is cached after the like state and the count have changed.
    owner.cacheDynamicPreview();


    // ReloadAfterLikeRunnable reads the toggled flag when it runs on the handler 100 ms later.
    owner.handler.postDelayed(new ReloadAfterLikeRunnable(this), 100);
  }
}
