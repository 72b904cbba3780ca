/*
 * Posts a comment or a reply from the first detail screen and adds it to the local list before the
 * server answers. The normalized text is checked for emptiness, then the edit field's tag picks a
 * plain comment (request 111) or a reply to replyComment (request 112). The local comment is
 * inserted at firstCommentIndex. The count in status is raised and pushed to the header, and then
 * the keyboard closes, the field clears and the preview is cached.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.net.http.ApiRequest;

import com.chat.videochat.R;

class SendCommentClickListener implements View.OnClickListener{ final DynamicDetailFragment owner;
  SendCommentClickListener(DynamicDetailFragment owner){this.owner=owner;}
  public void onClick(View view) {
    String content = owner.normalizeText(owner.editComment.getText().toString().trim());
    if (content.equals("")) {
      owner.showToast(owner.getString(R.string.gz));
    } else {
      // A "-1" tag sends no reply target.
      if (owner.editComment.getTag().equals("-1")) {
        ApiRequest request = ApiRequests.replyDynamic(owner.dynamic.getId(), content, null);
        request.execute(owner.getSelf(), 111);
        DynamicComment comment = new DynamicComment();
        // Both paths mark the locally added comment with icon "1".
        comment.setIcon("1");
        comment.setContent(content);
        comment.setName(MyApplication.currentUser.getName());
        comment.setUserName(MyApplication.currentUser.getId() + "");
        comment.setTime(MyApplication.currentUser.getAvatar());
        comment.setReplyTo(owner.getString(R.string.gy));
        // Inserting at firstCommentIndex rather than 0 keeps the items before that index in place:
        // with firstCommentIndex 2 the new comment becomes the third item.
        owner.dynamic.getComments().add(owner.firstCommentIndex,comment);
        owner.dynamic.setStatus(owner.dynamic.getStatus() + 1);
        owner.commentAdapter.notifyDataSetChanged();
        owner.headerView.setCommentCount(owner.dynamic.getStatus());
        owner.closeSoftInput();
        owner.editComment.setText("");
        // The preview is cached last, after the list and the count already include the new
        // comment.
        owner.cacheDynamicPreview();
      } else {

        // A reply uses the replied-to comment's user name as target and request code 112.
        ApiRequest request = ApiRequests.replyDynamic(owner.dynamic.getId(),
          content, owner.replyComment.getUserName());
        request.execute(owner.getSelf(), 112);

        DynamicComment comment = new DynamicComment();
        comment.setIcon("1");
        comment.setContent(content);
        comment.setName(MyApplication.currentUser.getName());
        comment.setUserName(MyApplication.currentUser.getId() + "");
        comment.setTime(MyApplication.currentUser.getAvatar());
        comment.setStatus(owner.replyComment.getUserName());
        comment.setAvatar(owner.replyComment.getName());
        comment.setReplyTo(owner.getString(R.string.gy));
        owner.dynamic.getComments().add(owner.firstCommentIndex,comment);
        owner.dynamic.setStatus(owner.dynamic.getStatus() + 1);
        owner.headerView.setCommentCount(owner.dynamic.getStatus());
        owner.commentAdapter.notifyDataSetChanged();
        owner.closeSoftInput();
        owner.editComment.setText("");
        owner.cacheDynamicPreview();
      }
    }
  }
}
