/*
 * Dispatches UI messages for DynamicDetailFragment2 by msg.what. It sets a header title, opens the
 * input panel for a new comment or a reply, and confirms deletion of a comment or the dynamic. It
 * also shows a status toast, reloads the dynamic's details, and for code 1 records chat-relation
 * data for the author. Every case works on fields of the fragment, and the dialogs, listeners and
 * runnables it creates call back through this handler. The fragment must hold a dynamic before
 * codes 602 and 1 arrive.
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
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import frame.base.BaseFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.ConcurrentHashMap;

class DynamicMessageHandler3 extends Handler {
    /**
     * Fragment whose views and fields every case reads and writes. The helpers built below reach
     * it through this field.
     */
    final DynamicDetailFragment2 fragment;

    DynamicMessageHandler3(DynamicDetailFragment2 fragment2) {
        this.fragment = fragment2;
    }

    /**
     * Runs on the looper of the thread that created the handler. Codes not matched here reach the
     * inner switch, which acts only on 1.
     */
    public void handleMessage(Message msg) {
        String str = "";
        switch (msg.what) {
            // Puts msg.obj as text into the header title. Only the exact string "100" hides the
            // view; other values leave visibility unchanged.
            case 124:
                this.fragment.headerView.videoTitleText.setText(String.valueOf(msg.obj));
                if (String.valueOf(msg.obj).equals("100")) {
                    this.fragment.headerView.videoTitleText.setVisibility(View.GONE);
                    return;
                }
                return;
            // Opens the input panel for a top-level comment with focus and keyboard.
            // ShowPanelRunnable moves the scroll view to its menu 500 ms later.
            case 510:
                this.fragment.inputPanel.setVisibility(View.VISIBLE);
                this.fragment.commentInput.setFocusable(true);
                this.fragment.commentInput.requestFocus();
                this.fragment.commentInput.setHint(R.string.gw);
                // A tag of "-1" sets this mode apart from case 511, which leaves the reply
                // target's user name in the tag.
                this.fragment.commentInput.setTag("-1");
                this.fragment.showKeyboard();
                // Resets the stored index to 0 for a top-level comment.
                this.fragment.index = 0;
                this.fragment.handler.postDelayed(new ShowPanelRunnable(this), 500);
                return;
            // Reply to msg.obj, a DynamicComment. arg1 and arg2 are stored as index and offset
            // before delayedFocus runs.
            case 511:
                this.fragment.replyComment = (DynamicComment) msg.obj;
                this.fragment.inputPanel.setVisibility(View.VISIBLE);
                this.fragment.commentInput.setFocusable(true);
                this.fragment.commentInput.requestFocus();
                this.fragment.commentInput.setTag("1");
                this.fragment.commentInput.setHint(this.fragment.getString(R.string.gq) + this.fragment.replyComment.getName() + ":");
                // This replaces the "1" set above, so the tag finally holds the reply target's
                // user name.
                this.fragment.commentInput.setTag(this.fragment.replyComment.getUserName());
                this.fragment.showKeyboard();
                DynamicDetailFragment2 dynamicDetailFragment2 = this.fragment;
                dynamicDetailFragment2.index = msg.arg1;
                dynamicDetailFragment2.offset = msg.arg2;
                dynamicDetailFragment2.delayedFocus();
                this.fragment.handler.postDelayed(new DelayedShowRunnable(this), 500);
                return;
            // targetComment is set first because the delete callbacks read it only when the user
            // confirms.
            case 512:
                this.fragment.targetComment = (DynamicComment) msg.obj;
                // The first use creates the dialog and shows it with DeleteReplyCallback. Later
                // uses reuse it with DeleteReplyCallbackAlt only while it is hidden. A message
                // that arrives while it is open changes only targetComment.
                if (this.fragment.dateView == null) {
                    DynamicDetailFragment2 dynamicDetailFragment22 = this.fragment;
                    dynamicDetailFragment22.dateView = new ChoiceDialog2(dynamicDetailFragment22.getActivity(), R.style.dn);
                    this.fragment.dateView.setTitleText(this.fragment.getString(R.string.i3));
                    this.fragment.dateView.setPositiveListener(new DeleteReplyCallback(this));
                    this.fragment.dateView.show();
                    return;
                }
                if (!this.fragment.dateView.isShowing()) {
                    this.fragment.dateView.setTitleText(this.fragment.getString(R.string.i3));
                    this.fragment.dateView.setPositiveListener(new DeleteReplyCallbackAlt(this));
                    this.fragment.dateView.show();
                    return;
                }
                return;
            // Shows one of two toasts depending on whether the app's userDataConfig is enabled.
            // Nothing else changes.
            case 513:
                BaseFragment baseFragment = this.fragment;
                baseFragment.showToast(MyApplication.userDataConfig.isEnabled() ? baseFragment.getString(R.string.gs) : baseFragment.getString(R.string.gt));
                return;
            // Replaces the fragment's dynamic with msg.obj and reloads its details. The result
            // returns under code 114 while the loading dialog shows.
            case 601:
                this.fragment.dynamic = (Dynamic) msg.obj;
                this.fragment.showLoadingDialog(null);
                ApiRequests.fetchDynamicDetail(this.fragment.dynamic.getId()).execute(this.fragment.getSelf(), 114);
                return;
            case 602:
                // Builds a new delete-dynamic dialog each time. Confirm goes through
                // DeleteDynamicConfirmAlt; cancel only dismisses.
                InputDialog deleteDialog = new InputDialog(this.fragment.getActivity(), R.style.dn);
                // Type 0 gets title i0 and every other type gets hz; unlike DetailMessageHandler,
                // the location is not consulted.
                if (this.fragment.dynamic.getType().intValue() == 0) {
                    deleteDialog.setTitleText(this.fragment.getString(R.string.i0));
                } else {
                    deleteDialog.setTitleText(this.fragment.getString(R.string.hz));
                }
                deleteDialog.cancelButton.setText(R.string.b6);
                deleteDialog.confirmButton.setText(R.string.ba);
                deleteDialog.setListener(new DeleteDynamicConfirmAlt(this, deleteDialog));
                deleteDialog.cancelButton.setOnClickListener(new DismissDialogClickListenerAlt(this, deleteDialog));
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
                            // Whether a relation map is stored for the author decides the path.
                            // With no map, a new one with defaults is built and saved; with an
                            // existing map, it is updated through saveRelationState.
                            this.fragment.pendingRequests = ChatMessageHelper.getRelationMap(targetUser.getUserId().longValue() + "");
                            if (this.fragment.pendingRequests == null) {
                                this.fragment.pendingRequests = new ConcurrentHashMap();
                                ConcurrentHashMap<String, Object> concurrentHashMap = this.fragment.pendingRequests;
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                // Missing values default to online "3", next_step "2" and sex "2".
                                // For example, online 0, sex null and greet count 1 store "0", "1"
                                // and "2".
                                sb.append(targetUser.getOnline() == null ? "3" : targetUser.getOnline().intValue());
                                concurrentHashMap.put("other_user_online", sb.toString());
                                this.fragment.pendingRequests.put("contact_state", "0");
                                this.fragment.pendingRequests.put("next_step", "" + (nextStep == null ? "2" : nextStep.intValue()));
                                this.fragment.pendingRequests.put("is_active", true);
                                ConcurrentHashMap<String, Object> concurrentHashMap2 = this.fragment.pendingRequests;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append("");
                                sb2.append(targetUser.getSex() == null ? "2" : targetUser.getSex().intValue());
                                concurrentHashMap2.put("other_user_sex", sb2.toString());
                                ChatMessageHelper.saveRelationMap(targetUser.getUserId().longValue() + "", this.fragment.pendingRequests);
                            } else {
                                String userId = targetUser.getUserId().longValue() + "";
                                if (nextStep == null) {
                                    str = "2";
                                } else {
                                    str = nextStep.intValue() + "";
                                }
                                // Uses the same defaults as the new-map path, with null for the
                                // fields this case leaves alone.
                                ChatMessageHelper.saveRelationState(userId, null, str, true, targetUser.getOnline() == null ? "3" : targetUser.getOnline().intValue() + "", targetUser.getSex() == null ? "2" : targetUser.getSex().intValue() + "", null, null, null);
                            }
                            // The relation type becomes 1 on both paths.
                            ChatMessageHelper.saveRelationType(targetUser.getUserId().longValue() + "", 1);
                            // Requests at most 2 latest private messages. ConversationCallback
                            // removes the chat when fewer than 2 come back.
                            RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetUser.getUserId().longValue() + "", 2, new ConversationCallback(this, targetUser));
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
