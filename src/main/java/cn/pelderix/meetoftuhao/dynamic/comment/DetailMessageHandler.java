/*
 * Dispatches UI messages for DynamicDetailFragment by msg.what. It updates a header title, opens
 * the comment bar for a new comment or a reply, and asks for confirmation before deleting a
 * comment or the dynamic. It also reloads the dynamic's details and, for code 1, records
 * chat-relation data for the author. All state lives on the fragment; the dialogs, listeners and
 * runnables created here reach it through this handler's fragment field. The fragment must
 * therefore hold a dynamic before codes 602 and 1 arrive.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.ConcurrentHashMap;

class DetailMessageHandler extends Handler {
    /**
     * Fragment whose views and fields every case reads and writes. The helper objects created
     * below reach it through this field.
     */
    final DynamicDetailFragment fragment;

    DetailMessageHandler(DynamicDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * Runs on the looper of the thread that created the handler. Codes not matched here fall into
     * the inner switch, which acts only on 1.
     */
    public void handleMessage(Message msg) {
        String str = "";
        switch (msg.what) {
            // Shows msg.obj as text in the header title. The exact string "100" hides the title
            // view; any other value leaves its visibility as it was.
            case 124:
                this.fragment.headerView.videoTitleText.setText(String.valueOf(msg.obj));
                if (String.valueOf(msg.obj).equals("100")) {
                    this.fragment.headerView.videoTitleText.setVisibility(View.GONE);
                    return;
                }
                return;
            // Opens the reply bar for a top-level comment. Focus and keyboard come first, and the
            // scroll view is moved to its menu 500 ms later.
            case 510:
                this.fragment.layoutReplyBar.setVisibility(View.VISIBLE);
                this.fragment.editComment.setFocusable(true);
                this.fragment.editComment.requestFocus();
                this.fragment.editComment.setHint(this.fragment.getString(R.string.gw));
                // A tag of "-1" sets this mode apart from case 511, which leaves the reply
                // target's user name in the tag.
                this.fragment.editComment.setTag("-1");
                this.fragment.showKeyboard();
                // Resets to 0 the item index that ScrollToCommentRunnable passes to
                // setSelectionFromTop.
                this.fragment.scrollOffset = 0;
                this.fragment.handler.postDelayed(new DelayedPanelRunnable(this), 500);
                return;
            // Reply to msg.obj, a DynamicComment. arg1 becomes scrollOffset (the list item) and
            // arg2 becomes lastPosition (the pixel distance above the list's bottom) for
            // ScrollToCommentRunnable.
            case 511:
                this.fragment.replyComment = (DynamicComment) msg.obj;
                this.fragment.layoutReplyBar.setVisibility(View.VISIBLE);
                this.fragment.editComment.setFocusable(true);
                this.fragment.editComment.requestFocus();
                this.fragment.editComment.setTag("1");
                this.fragment.editComment.setHint(this.fragment.getString(R.string.gq) + this.fragment.replyComment.getName() + ":");
                // This replaces the "1" set just above, so the tag ends up holding the reply
                // target's user name.
                this.fragment.editComment.setTag(this.fragment.replyComment.getUserName());
                this.fragment.showKeyboard();
                DynamicDetailFragment dynamicDetailFragment = this.fragment;
                dynamicDetailFragment.scrollOffset = msg.arg1;
                dynamicDetailFragment.lastPosition = msg.arg2;
                dynamicDetailFragment.scrollToBottomDelayed();
                this.fragment.handler.postDelayed(new DelayedPanelRunnableAlt(this), 500);
                return;
            // Asks for confirmation before deleting msg.obj. draftComment is set first because
            // DeleteCommentConfirmListener reads it only when the user confirms.
            case 512:
                this.fragment.draftComment = (DynamicComment) msg.obj;
                // The choice dialog is created once and then reused. If it is already showing, no
                // dialog change happens, but draftComment has still been replaced.
                if (this.fragment.dateView == null) {
                    DynamicDetailFragment dynamicDetailFragment2 = this.fragment;
                    dynamicDetailFragment2.dateView = new ChoiceDialog2(dynamicDetailFragment2.getActivity(), R.style.dn);
                }
                if (!this.fragment.dateView.isShowing()) {
                    this.fragment.dateView.setTitleText(this.fragment.getString(R.string.ho));
                    // A fresh listener is attached on each show; it reads draftComment at confirm
                    // time.
                    this.fragment.dateView.setPositiveListener(new DeleteCommentConfirmListener(this));
                    this.fragment.dateView.show();
                    return;
                }
                return;
            // Replaces the fragment's dynamic with msg.obj and reloads its details. The result
            // arrives under code 114 while the loading dialog is shown.
            case 601:
                this.fragment.dynamic = (Dynamic) msg.obj;
                this.fragment.showLoadingDialog(null);
                ApiRequests.fetchDynamicDetail(this.fragment.dynamic.getId()).execute(this.fragment.getSelf(), 114);
                return;
            case 602:
                // Builds a new delete-dynamic dialog each time. Confirm sends the delete request;
                // cancel only dismisses.
                InputDialog deleteDialog = new InputDialog(this.fragment.getActivity(), R.style.dn);
                deleteDialog.setTitleText(this.fragment.getString(R.string.hz));
                // The default title hz is replaced when the dynamic has a non-empty location: type
                // 0 gives i2, type 1 gives i1, and any other type keeps hz.
                if (!(this.fragment.dynamic.getLocation() == null || this.fragment.dynamic.getLocation().length() <= 0 || this.fragment.dynamic.getType().intValue() != 0)) {
                    deleteDialog.setTitleText(this.fragment.getString(R.string.i2));
                }
                if (!(this.fragment.dynamic.getLocation() == null || this.fragment.dynamic.getLocation().length() <= 0 || this.fragment.dynamic.getType().intValue() != 1)) {
                    deleteDialog.setTitleText(this.fragment.getString(R.string.i1));
                }
                deleteDialog.cancelButton.setText(R.string.b6);
                deleteDialog.confirmButton.setText(R.string.ba);
                deleteDialog.setListener(new DeleteDynamicConfirmListener(this, deleteDialog));
                deleteDialog.cancelButton.setOnClickListener(new DismissDialogClickListener(this, deleteDialog));
                deleteDialog.show();
                return;
            default:
                switch (msg.what) {
                    case 1:
                        User targetUser = this.fragment.dynamic.getUser();
                        // Requires both an author and greet data; otherwise nothing is recorded.
                        if (targetUser != null && this.fragment.greet != null) {
                            this.fragment.greet.getType();
                            Integer nextStep = this.fragment.greet.getCount();
                            // A stored relation map for the author decides the path. If none
                            // exists, a new map is built with defaults and saved; if one exists,
                            // it is updated through saveRelationState.
                            this.fragment.extras = ChatMessageHelper.getRelationMap(targetUser.getUserId().longValue() + "");
                            if (this.fragment.extras == null) {
                                this.fragment.extras = new ConcurrentHashMap();
                                ConcurrentHashMap<String, Object> concurrentHashMap = this.fragment.extras;
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                // Defaults for missing data are online "3", next_step "2" and sex
                                // "2". For example, an author with online 1, no sex and greet
                                // count 4 gives "1", "4" and "2".
                                sb.append(targetUser.getOnline() == null ? "3" : targetUser.getOnline().intValue());
                                concurrentHashMap.put("other_user_online", sb.toString());
                                this.fragment.extras.put("contact_state", "0");
                                this.fragment.extras.put("next_step", "" + (nextStep == null ? "2" : nextStep.intValue()));
                                this.fragment.extras.put("is_active", true);
                                ConcurrentHashMap<String, Object> concurrentHashMap2 = this.fragment.extras;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append("");
                                sb2.append(targetUser.getSex() == null ? "2" : targetUser.getSex().intValue());
                                concurrentHashMap2.put("other_user_sex", sb2.toString());
                                ChatMessageHelper.saveRelationMap(targetUser.getUserId().longValue() + "", this.fragment.extras);
                            } else {
                                String userId = targetUser.getUserId().longValue() + "";
                                if (nextStep == null) {
                                    str = "2";
                                } else {
                                    str = nextStep.intValue() + "";
                                }
                                // Uses the same defaults as the new-map path, passing null for the
                                // fields this case does not set.
                                ChatMessageHelper.saveRelationState(userId, null, str, true, targetUser.getOnline() == null ? "3" : targetUser.getOnline().intValue() + "", targetUser.getSex() == null ? "2" : targetUser.getSex().intValue() + "", null, null, null);
                            }
                            // The relation type is set to 1 on both paths.
                            ChatMessageHelper.saveRelationType(targetUser.getUserId().longValue() + "", 1);
                            // Fetches at most the 2 latest private messages.
                            // DetailConversationCallback removes the conversation when fewer than
                            // 2 exist.
                            RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetUser.getUserId().longValue() + "", 2, new DetailConversationCallback(this, targetUser));
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
