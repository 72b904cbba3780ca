/*
 * Handler that turns the list adapter's message codes into actions on DynamicCommentFragment2.
 * Code 510 opens the comment input, 511 opens a reply, 512 asks to confirm a deletion, 513 and 412
 * show toasts, 600 toggles a like locally and then sends a delayed request, 601 fetches a post's
 * detail, and 411 opens the detail screen. It writes the fragment's reply and target fields, which
 * the fragment's runnables and onResult read later. Cases that touch views need onCreateView to
 * have run.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.net.http.ApiRequest;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class DynamicMessageHandler2 extends Handler {

    final DynamicCommentFragment2 fragment;

    DynamicMessageHandler2(DynamicCommentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 510: {
                fragment.commentContainer.setVisibility(View.VISIBLE);
                fragment.inputBar.setVisibility(View.VISIBLE);
                fragment.commentInput.setFocusable(true);
                fragment.commentInput.requestFocus();
                fragment.commentInput.setHint(R.string.gw);
                // Tag "-1" marks a plain comment; case 511 replaces the tag with the target's user
                // name.
                fragment.commentInput.setTag("-1");
                fragment.prepareCommentInput();
                fragment.replyPosition = msg.arg1;
                fragment.replyOffset = msg.arg2;
                // arg1 is one more than the page index, so arg1 = 1 picks the first post. The same
                // arg1 is kept as replyPosition for the scroll.
                fragment.currentDynamic = (Dynamic) fragment.adapter.pages.getPages().get(fragment.replyPosition - 1);
                fragment.scrollToReply();
                break;
            }
            case 511: {
                fragment.replyTarget = (DynamicComment) msg.obj;
                fragment.commentContainer.setVisibility(View.VISIBLE);
                fragment.inputBar.setVisibility(View.VISIBLE);
                fragment.commentInput.setFocusable(true);
                fragment.commentInput.requestFocus();
                fragment.commentInput.setTag("1");
                fragment.commentInput.setHint(fragment.getString(R.string.gq) + fragment.replyTarget.getName() + ":");
                fragment.commentInput.setTag(fragment.replyTarget.getUserName());
                fragment.prepareCommentInput();
                fragment.replyPosition = msg.arg1;
                fragment.replyOffset = msg.arg2;
                fragment.currentDynamic = (Dynamic) fragment.adapter.pages.getPages().get(fragment.replyPosition - 1);
                // Adds a fixed dimension to the offset. Because ScrollToReplyRunnable puts the row
                // at height minus offset, a larger offset places the row higher.
                fragment.replyOffset = (int) (fragment.replyOffset + fragment.getResources().getDimension(R.dimen.be));
                fragment.scrollToReply();
                break;
            }
            case 512: {
                fragment.commentTarget = (DynamicComment) msg.obj;
                fragment.commentIndex = msg.arg1;
                // Builds and shows the dialog on first use. Later messages reuse it and show it
                // again only when it is not already showing, so a press while it is open changes
                // nothing.
                if (fragment.commentDialog == null) {
                    fragment.commentDialog = new ChoiceDialog2(fragment.getActivity(), R.style.dn);
                    fragment.commentDialog.setTitleText(fragment.getString(R.string.ho));
                    fragment.commentDialog.setPositiveListener(new DeleteCommentCallback(this));
                    fragment.commentDialog.show();
                } else {
                    if (!fragment.commentDialog.isShowing()) {
                        fragment.commentDialog.setTitleText(fragment.getString(R.string.ho));
                        fragment.commentDialog.setPositiveListener(new DeleteCommentCallbackCopy(this));
                        fragment.commentDialog.show();
                    }
                }
                break;
            }
            case 513: {
                // The toast text depends on whether userDataConfig is enabled.
                if (MyApplication.userDataConfig.isEnabled()) {
                    fragment.showToast(fragment.getString(R.string.gs));
                } else {
                    fragment.showToast(fragment.getString(R.string.gt));
                }
                break;
            }
            case 600: {
                // msg.obj carries the boxed page index. The liked flag and the view count change
                // locally by one before the server is told.
                int position = (int) msg.obj;
                int i = 0;
                if (fragment.adapter.pages.getPage(position).getLiked()) {
                    fragment.adapter.pages.getPage(position).setLiked(false);
                    ((Dynamic) fragment.adapter.pages.getPages().get(position)).setViewCount(((Dynamic) fragment.adapter.pages.getPages().get(position)).getViewCount() - 1);
                    // Removes like entries whose user id matches the current user.
                    while (i < fragment.adapter.pages.getPage(position).getLikeUsers().size()) {
                        if (((User) fragment.adapter.pages.getPage(position).getLikeUsers().get(i)).getUserId().longValue() == MyApplication.getUserLongId().longValue()) {
                            fragment.adapter.pages.getPage(position).getLikeUsers().remove(i);
                        }
                        i++;
                    }
                } else {
                    fragment.adapter.pages.getPage(position).setLiked(true);
                    ((Dynamic) fragment.adapter.pages.getPages().get(position)).setViewCount(((Dynamic) fragment.adapter.pages.getPages().get(position)).getViewCount() + 1);
                    // A User carrying only the current user's id and name goes to the front of
                    // likeUsers.
                    User tempuser = new User();
                    tempuser.setUserId(MyApplication.getUserLongId());
                    tempuser.setName(MyApplication.currentUser.getName());
                    fragment.adapter.pages.getPage(position).getLikeUsers().add(0, tempuser);
                }
                fragment.adapter.notifyDataSetChanged();
                // LikeRequestTask runs 100 ms later and reads the already flipped flag: a post now
                // liked sends type 0, and a post now unliked sends type 1.
                fragment.messageHandler.postDelayed(new LikeRequestTask(this, position), 100L);
                break;
            }
            case 601: {
                fragment.currentDynamic = (Dynamic) msg.obj;
                fragment.showLoadingDialog(null);
                ApiRequest req = null;
                // The reply reaches the fragment's onResult with id 114, which closes the loading
                // dialog opened here.
                req = ApiRequests.fetchDynamicDetail(fragment.currentDynamic.getId());
                req.send(fragment.getSelf(), 114);
                break;
            }
            case 411: {
                Intent dynamicDetailActivity = new Intent(fragment.getActivity(), DynamicDetailActivity.class);
                int position = (int) msg.obj;
                // The detail screen receives a one-element list holding the tapped post under
                // "dynamic" and its page index under "p".
                Dynamic dynamicTemp = (Dynamic) fragment.adapter.pages.getPages().get(position);
                List<Dynamic> listTemp = new ArrayList<>();
                listTemp.add(dynamicTemp);
                dynamicDetailActivity.putExtra("dynamic", (Serializable) listTemp);
                dynamicDetailActivity.putExtra("p", position);
                fragment.startActivity(dynamicDetailActivity);
                break;
            }
            case 412: {
                fragment.showToast(fragment.getString(R.string.hm));
                break;
            }
        }
    }
}
