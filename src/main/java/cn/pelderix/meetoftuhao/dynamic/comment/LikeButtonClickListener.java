/*
 * Toggles the viewer's like on the dynamic of the second detail screen. The liked flag, the count
 * and the list of like users change locally at once, then the views refresh and a server call is
 * posted to run later.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class LikeButtonClickListener implements View.OnClickListener{ final DynamicDetailFragment2 owner;
  LikeButtonClickListener(DynamicDetailFragment2 owner){this.owner=owner;}
  @Override
  public void onClick(View v) {
    if (owner.dynamic.getLiked()) {
      owner.dynamic.setLiked(false);
      // The like count is kept in viewCount, so unliking lowers it by one and liking raises it by
      // one.
      owner.dynamic.setViewCount(owner.dynamic.getViewCount() - 1);
      // Removes the entries whose id equals the current user's id.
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
      // Inserting at index 0 puts the viewer first in the like users.
      owner.dynamic.getLikeUsers().add(0, user);
    }
    owner.updateDetailInfo();
    owner.listView.requestLayout();
    // The drawable follows the flag after the toggle: ff when liked, fe when not.
    if (owner.dynamic.getLiked()) {
      owner.likeButton.setBackgroundResource(R.drawable.ff);
    } else {
      owner.likeButton.setBackgroundResource(R.drawable.fe);
    }

    // The server call runs 100 ms later on the owner's handler and reads the liked flag already
    // set above.
    owner.handler.postDelayed(new ReloadAfterLikeAltRunnable(this), 100);
  }
}
