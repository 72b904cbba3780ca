/*
 * Receives UI events from the list adapter as message codes and acts on DynamicCommentFragment's
 * shared fields. Comment and reply messages store the target and show the input bar, then let the
 * fragment open the keyboard and scroll. Like messages update the list locally first and send the
 * request later. Other codes open the detail screen, request a dynamic's details, confirm deleting
 * a comment, or show toasts.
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

import frame.base.BaseFragment;

import java.util.ArrayList;

class DynamicMessageHandler extends Handler {

    final DynamicCommentFragment fragment;

    DynamicMessageHandler(
        DynamicCommentFragment fragment

    ) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 is the list row and arg2 the tapped view's offset. The page index is arg1 - 1.
            case DynamicCommentFragment.MSG_REPLY:
                DynamicComment comment = (DynamicComment) msg.obj;
                fragment.replyComment = comment;
                fragment.commentContainer.setVisibility(View.VISIBLE);
                fragment.inputLayout.setVisibility(View.VISIBLE);
                fragment.commentInput.setFocusable(true);
                fragment.commentInput.requestFocus();
                // The tag ends up as the target's user name, while "-1" marks the top-level case
                // below.
                fragment.commentInput.setTag("1");
                fragment.commentInput.setHint(fragment.getString(R.string.gq) + fragment.replyComment.getName() + ":");
                fragment.commentInput.setTag(fragment.replyComment .getUserName());
                fragment.prepareInput();
                fragment.listPosition = msg.arg1;
                fragment.replyOffset = msg.arg2;
                fragment.selectedDynamic = (Dynamic) fragment.adapter.pages.getPages().get(fragment.listPosition - 1);
                // Adding dimen be lifts the row further. For example, list height 1200, arg2 300
                // and be 120 give an offset of 420, so the row's top lands at 780.
                fragment.replyOffset = (int) (fragment.replyOffset + fragment.getResources().getDimension(R.dimen.be));
                fragment.scrollToReply();
                break;
            case DynamicCommentFragment.MSG_FIRST_REPLY:
                fragment.commentContainer.setVisibility(View.VISIBLE);
                fragment.inputLayout.setVisibility(View.VISIBLE);
                fragment.commentInput.setFocusable(true);
                fragment.commentInput.requestFocus();
                fragment.commentInput.setHint(R.string.gw);
                fragment.commentInput.setTag("-1");
                fragment.prepareInput();
                fragment.listPosition = msg.arg1;
                fragment.replyOffset = msg.arg2;
                fragment.selectedDynamic = (Dynamic) fragment.adapter.pages.getPages().get(fragment.listPosition - 1);
                fragment.scrollToReply();
                break;
            case DynamicCommentFragment.MSG_PROMPT_VIP:
                fragment.showToast(MyApplication.userDataConfig.isEnabled() ? fragment.getString(R.string.gs) : fragment.getString(R.string.gt));
                break;
            // Here obj is the page index itself, not a list row. viewCount serves as the like
            // count and changes by one with the flag. The current user is removed from likeUsers
            // or added at the front. The request follows 100 ms later in DynamicLikeTask.
            case DynamicCommentFragment.MSG_LIKE:
                int p = (Integer) msg.obj;
                if (fragment.adapter.pages.getPage(p).getLiked()) {
                    fragment.adapter.pages.getPage(p).setLiked(false);
                    ((Dynamic) fragment.adapter.pages.getPages().get(p)).setViewCount(((Dynamic) fragment.adapter.pages.getPages().get(p)).getViewCount() - 1);
                    for (int j = 0; j < fragment.adapter.pages.getPage(p).getLikeUsers().size(); j++) {
                        if (((User) fragment. adapter.pages.getPage(p).getLikeUsers().get(j)).getUserId().longValue() == MyApplication.getUserLongId().longValue()) {
                            fragment. adapter.pages.getPage(p).getLikeUsers().remove(j);
                        }
                    }
                } else {
                    fragment.adapter.pages.getPage(p).setLiked(true);
                    ((Dynamic) fragment.adapter.pages.getPages().get(p)).setViewCount(((Dynamic) fragment.adapter.pages.getPages().get(p)).getViewCount() + 1);
                    User FromuHao = new User();
                    FromuHao.setUserId(MyApplication.getUserLongId());
                    FromuHao.setName(MyApplication.currentUser.getName());
                    fragment.adapter.pages.getPage(p).getLikeUsers().add(0, FromuHao);
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.handler2.postDelayed(new DynamicLikeTask(this, p), 100);
                break;
            case DynamicCommentFragment.MSG_VIEW_ALL:
                // The detail screen gets a one-item ArrayList under "dynamic" and the page index
                // under "p".
                int pos = (Integer) msg.obj;
                Intent intent = new Intent(fragment.getActivity(), DynamicDetailActivity.class);
                Dynamic dy = (Dynamic) fragment.adapter.pages.getPages().get(pos);
                ArrayList<Dynamic> dynList = new ArrayList<Dynamic>();
                dynList.add(dy);
                intent.putExtra("dynamic", dynList);
                intent.putExtra("p", pos);
                fragment.startActivity(intent);
                break;
            // Stores the dynamic and opens the loading dialog; onResult case 114 closes it.
            case DynamicCommentFragment.MSG_EDIT_CALLBACK:
                Dynamic d = (Dynamic) msg.obj;
                fragment.selectedDynamic = d;
                fragment.showLoadingDialog(null);
                ApiRequest request = ApiRequests.fetchDynamicDetail(fragment.selectedDynamic.getId());
                BaseFragment self = fragment;
                self.getSelf();
                request.send(self, 114);
                break;
            case DynamicCommentFragment.MSG_DELETE_COMMENT:
                // The comment and position are stored before the dialog check, so they change even
                // when an open dialog ignores this message.
                fragment.selectedComment = (DynamicComment) msg.obj;
                fragment.commentDynamicPosition  = msg.arg1;
                // A single dialog is created once and reused. The first show uses
                // CommentDeleteListenerA and later shows use CommentDeleteListenerB.
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = new ChoiceDialog2(fragment.getActivity(), R.style.dn);
                    fragment.progressDialog.setTitleText(fragment.getString(R.string.ho));
                    fragment.progressDialog.setPositiveListener(new CommentDeleteListenerA(this));
                    fragment.progressDialog.show();
                } else {
                    if (!fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.setTitleText(fragment.getString(R.string.ho));
                        fragment.progressDialog.setPositiveListener(new CommentDeleteListenerB(this));
                        fragment.progressDialog.show();
                    }
                }
                break;
            case DynamicCommentFragment.MSG_SHOW_HINT:
                fragment.showToast(fragment.getString(R.string.hm));
                break;
        }
    }
}
