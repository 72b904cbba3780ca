/*
 * Posts a comment from the second detail screen. It sends replyDynamic to the server and also adds
 * a matching comment at the top of the local list, so the comment appears before the server
 * answers. The input's tag chooses between a plain comment and a reply to owner.replyComment. Both
 * paths then raise the count held in status, refresh the adapter and the dynamic info, hide the
 * input panel and clear the text.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.net.http.ApiRequest;
import cn.pelderix.meetoftuhao.api.ApiRequests;

import com.chat.videochat.R;

class SendCommentAltClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;
  SendCommentAltClickListener(DynamicDetailFragment2 owner){this.owner=owner;}
//发布评论
  @Override
  public void onClick(View v) {
    // The trimmed text is flattened before the empty check; an empty result only shows the gz
    // toast and sends nothing.
    String content = owner.flattenText(owner.commentInput.getText().toString().trim());
    if (content.equals("")) {
      owner.showToast(owner.getString(R.string.gz));
    } else {
      // A tag of "-1" sends with a null reply target and request code 111; any other tag takes the
      // reply path.
      if (owner.commentInput.getTag().equals("-1")) {
        ApiRequest request = ApiRequests.replyDynamic(owner.dynamic.getId(), content, null);
        request.execute(owner.getSelf(), 111);
//本地加一条
        DynamicComment comment = new DynamicComment();
        comment.setContent(content);
        comment.setName(MyApplication.currentUser.getName());
        comment.setUserName(MyApplication.currentUser.getId() + "");
        // The local comment stores the viewer's name, the id as a string in userName, and the
        // avatar in the time field.
        comment.setTime(MyApplication.currentUser.getAvatar());
        comment.setReplyTo(owner.getString(R.string.gy));
        owner.dynamic.getComments().add(0,comment);
        // status serves as the comment count, so each local add raises it by one.
        owner.dynamic.setStatus(owner.dynamic.getStatus() + 1);
        owner.commentAdapter.notifyDataSetChanged();
        owner.updateDynamicInfo();

        owner.hideInputPanel();

        owner.commentInput.setText("");

      } else {

        // A reply passes the replied-to comment's user name as its target and uses request code
        // 112, so its response is told apart from code 111.
        ApiRequest request = ApiRequests.replyDynamic(owner.dynamic.getId(),
          content, owner.replyComment.getUserName());
        request.execute(owner.getSelf(), 112);
//本地加一 条
        DynamicComment comment = new DynamicComment();
        comment.setContent(content);
        comment.setName(MyApplication.currentUser.getName());
        comment.setUserName(MyApplication.currentUser.getId() + "");
        comment.setTime(MyApplication.currentUser.getAvatar());
        // The replied-to comment's user name and name are copied into status and avatar of the new
        // local comment.
        comment.setStatus(owner.replyComment.getUserName());
        comment.setAvatar(owner.replyComment.getName());
        comment.setReplyTo(owner.getString(R.string.gy));
        owner.dynamic.getComments().add(0,comment);
        owner.dynamic.setStatus(owner.dynamic.getStatus() + 1);
        owner.updateDynamicInfo();
        owner.commentAdapter.notifyDataSetChanged();

        owner.hideInputPanel();
        owner.commentInput.setText("");

      }
    }
  }
}
