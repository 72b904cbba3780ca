/*
 * Send-button handler for DynamicCommentFragment2. It cleans the typed text and sends either a
 * top-level comment or a reply to the dynamic at replyPosition - 1. It then adds a local copy to
 * currentDynamic and closes the input.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import app.net.http.ApiRequest;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.BaseFragment;

class SendCommentListener implements View.OnClickListener {

    final DynamicCommentFragment2 fragment;

    SendCommentListener(DynamicCommentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, and newlines and runs of spaces collapse to single spaces. If
        // nothing is left, only a toast is shown.
        String comment = fragment.collapseWhitespace(fragment.commentInput.getText().toString().trim());
        if (comment.equals("")) {
            fragment.showToast(fragment.getString(R.string.gz));
        } else {
            // Tag "-1" means a top-level comment, sent with a null reply user under id 111. Any
            // other tag means a reply, sent with the target's user name under id 112.
            if (fragment.commentInput.getTag().equals("-1")) {
                ApiRequest request = ApiRequests.replyDynamic(((Dynamic) fragment.adapter.pages.getPages().get(fragment.replyPosition - 1)).getId(),
                    comment, (String) null);
                BaseFragment self = fragment;
                self.getSelf();
                request.send(self, 111);
                // The local comment is created without an id and goes first in the list. The
                // status count rises by one.
                DynamicComment fc = new DynamicComment();
                fc.setContent(comment);
                fc.setName(MyApplication.currentUser.getName());
                fc.setUserName("" + MyApplication.currentUser.getUserId());
                fragment.currentDynamic.getComments().add(0, fc);
                fragment.currentDynamic.setStatus(fragment.currentDynamic.getStatus() + 1);
                fragment.adapter.notifyDataSetChanged();
                fragment.setupViews();
                fragment.commentInput.setText("");
            } else {
                ApiRequest request = ApiRequests.replyDynamic(((Dynamic) fragment.adapter.pages.getPages().get(fragment.replyPosition - 1)).getId(),
                    comment, fragment.replyTarget.getUserName());
                BaseFragment self = fragment;
                self.getSelf();
                request.send(self, 112);
                DynamicComment fc = new DynamicComment();
                fc.setContent(comment);
                fc.setName(MyApplication.currentUser.getName());
                fc.setUserName("" + MyApplication.currentUser.getUserId());
                // In a reply, status holds the target's user name and avatar holds the target's
                // display name.
                fc.setStatus(fragment.replyTarget.getUserName());
                fc.setAvatar(fragment.replyTarget.getName());
                fragment.currentDynamic.getComments().add(0, fc);
                fragment.currentDynamic.setStatus(fragment.currentDynamic.getStatus() + 1);
                fragment.adapter.notifyDataSetChanged();
                // setupViews closes the bar and keyboard before the text is cleared.
                fragment.setupViews();
                fragment.commentInput.setText("");
            }
        }
    }
}
