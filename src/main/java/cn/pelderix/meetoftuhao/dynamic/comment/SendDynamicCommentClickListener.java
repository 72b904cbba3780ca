/*
 * Sends a comment or a reply on the dynamic picked in the comment list fragment. The dynamic id is
 * read from the adapter's pages at listPosition - 1, while the local copy goes into
 * selectedDynamic. The input tag picks a plain comment (111) or a reply (112); after either, the
 * adapter refreshes, setupViews runs and the input clears.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.net.http.ApiRequest;

import com.chat.videochat.R;

class SendDynamicCommentClickListener implements View.OnClickListener { final DynamicCommentFragment owner;
  SendDynamicCommentClickListener(DynamicCommentFragment owner){this.owner=owner;}
 // 发送动态评论
  @Override
  public void onClick(View v) {
    String content = owner.normalizeText(owner.commentInput.getText().toString().trim());
    if (content.equals("")) {
      owner.showToast(owner.getString(R.string.gz));
    } else {

      if (owner.commentInput.getTag().equals("-1")) {
        // listPosition is one-based relative to the pages list: position 3 reads index 2, so it
        // must be at least 1.
        ApiRequest request = ApiRequests.replyDynamic(owner.adapter2.
          pages.getPages().get(owner.listPosition - 1).getId(), content, null);
        request.execute(owner.getSelf(), 111);

        DynamicComment comment = new DynamicComment();
        comment.setContent(content);
        comment.setName(MyApplication.currentUser.getName());
        comment.setUserName(MyApplication.currentUser.getId() + "");
        owner.selectedDynamic.getComments().add(0, comment);
        // status counts comments here too and rises by one per local add.
        owner.selectedDynamic.setStatus(owner.selectedDynamic.getStatus() + 1);
        owner.adapter2.notifyDataSetChanged();
        // setupViews runs only after the adapter has been refreshed.
        owner.setupViews();

        owner.commentInput.setText("");


      } else {

        // The reply path targets the replied-to comment's user name.
        ApiRequest request = ApiRequests.replyDynamic(owner.adapter2.pages.
                getPages().get(owner.listPosition - 1).getId(), content,
          owner.replyComment.getUserName());
        request.execute(owner.getSelf(), 112);

        DynamicComment comment = new DynamicComment();
        comment.setContent(content);
        comment.setName(MyApplication.currentUser.getName());
        comment.setUserName(MyApplication.currentUser.getId() + "");
        // The local reply keeps the replied-to user name in status and that comment's name in
        // avatar.
        comment.setStatus(owner.replyComment.getUserName());
        comment.setAvatar(owner.replyComment.getName());
        owner.selectedDynamic.getComments().add(0, comment);
        owner.selectedDynamic.setStatus(owner.selectedDynamic.getStatus() + 1);
        owner.adapter2.notifyDataSetChanged();
        owner.setupViews();

        owner.commentInput.setText("");


      }
    }

  }
}
