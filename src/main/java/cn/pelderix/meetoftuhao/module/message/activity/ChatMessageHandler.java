/*
 * Decides what the chat screen shows for one conversation, driven by messages posted to this
 * handler. What 11 reads the cached relation map and the extra stored under a message id, then
 * calls showState with chat, pay, request, free, gift, limit or none. What 10 sends a picked
 * answer option, 3 records a theme response and re-checks the relation, and 12 updates the gift
 * panel for a chosen Goods. All state lives in package-visible activity fields. Case 10 and case 3
 * read activity.messageExtra, which case 11 loads, so they expect a message 11 to have been
 * handled first.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.prefs.CacheStore;
import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.chat.message.FreeChatHelper;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import frame.analytics.MicrospotEvents;

/**
 * Keeps no state of its own: it reads and writes the activity's fields directly, so every case
 * sees and changes what the activity sees.
 */
class ChatMessageHandler extends Handler {

    final ChatFragmentActivity activity;

    ChatMessageHandler(ChatFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // msg.obj must be a QuestionOption; OptionClickListener posts the first option of
                // its list here.
                QuestionOption answer = (QuestionOption) msg.obj;
                activity.sendTextMessage(answer.getText(), activity.messageExtra.getSummary(), 1);
                ChatMessageHelper.markRelationCounted(activity.targetId);

                // Only a quantity of exactly 1 reports the answer score to the server and tracks
                // the QA answer event; any other quantity just sends the chat text.
                if (activity.messageExtra.getQuantity() == 1) {
                    ApiRequests.sendAutoHello(activity.targetId, answer.getScore(), activity.messageExtra.getPriority()).send(activity.getSelf(), 102, "reportSayHelloAnswer");
                    MicrospotEvents.trackQAMailAnswer();
                }
                break;
            case 11:
                LogUtil.Log2("xxx", "handler  start");
                LogUtil.Log2("xxx", "目标ID    " + activity.targetId);
                // The message id posted here is the key used below to look up this message's
                // extra.
                activity.messageId = (String) msg.obj;
                LogUtil.Log2("targetID   " + activity.targetId + "   11   key", "" + activity.messageId);

                // A missing relation map is replaced by an empty one, so the lookups below return
                // null instead of failing.
                activity.contactInfo = ChatMessageHelper.getRelationMap(activity.targetId);

                if (activity.contactInfo == null) {
                    activity.contactInfo = new ConcurrentHashMap<String, Object>();
                }

                // The casts require these keys to hold a String or Boolean; a missing key gives
                // null, which the branches below treat as "no value".
                String contactState = (String) activity.contactInfo.get("contact_state");
                Boolean isActive = (Boolean) activity.contactInfo.get("is_active");
                String nextStep = (String) activity.contactInfo.get("next_step");
                String otherUserOnline = (String) activity.contactInfo.get("other_user_online");

                LogUtil.Log2("xxx", "状态们    contactState   " + contactState + "   isActive   " + isActive + "    nextStep   " + nextStep + "   online   " + otherUserOnline);

                activity.isContactActive = activity.isContactStateTwo(contactState);

                // The extra store is created on first use, so a fresh store simply finds no extra.
                if (activity.extraStore == null) {
                    activity.extraStore = new CacheStore<>();
                }

                LogUtil.Log2("xxx", "handler    key=  " + activity.messageId);
                // A null result means this message has no known extra, and the relation-only
                // branch below picks the state.
                activity.messageExtra = (MessageExtra) activity.extraStore.get(activity.messageId);

                String messageExtraName = null;

                // 解析扩展属性Name
                if (activity.messageExtra != null) {
                    messageExtraName = activity.messageExtra.getName();
                }

                // An active contact, or an exempt target, whose extra is a regular one goes
                // straight to chat and skips all later checks.
                if (activity.isContactActive || FreeChatHelper.isExemptUser(activity.targetId)) {
                    if (activity.isRegularExtra(activity.messageExtra, messageExtraName)) {
                        activity.showState(activity.STATE_CHAT, null);
                        break;
                    }
                }

                // With no extra, only the relation map decides. Example: active, state "1", next
                // step "2" gives the request panel; next step "0" gives chat for a VIP and pay
                // otherwise; any other next step leaves the state unchanged.
                if (activity.messageExtra == null) {
                    LogUtil.Log2("xxx", "messageExtra==null");
                    if (isActive != null && isActive) {
                        if (TextUtils.equals(contactState, "1")) {
                            if (TextUtils.equals(nextStep, "2")) {
                                activity.showState(activity.STATE_REQUEST, MyApplication.userDataConfig.getRequestTip());
                            } else if (TextUtils.equals(nextStep, "0")) {

                                if (MyApplication.isVipUser()) {
                                    activity.showState(activity.STATE_CHAT, null);
                                } else {
                                    activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                                }

                            }
                        } else {
                            // When the state is not "1", an online other user ("1") gets the
                            // request panel; otherwise chat needs VIP or state "2", else pay.
                            if (!TextUtils.isEmpty(otherUserOnline) && TextUtils.equals(otherUserOnline, "1")) {
                                LogUtil.Log2("xxx", "no    default");
                                activity.showState(activity.STATE_REQUEST, MyApplication.userDataConfig.getRequestTip());
                            } else {
                                LogUtil.Log2("xxx", "default");
                                if (MyApplication.isVipUser() || TextUtils.equals(contactState, "2")) {
                                    activity.showState(activity.STATE_CHAT, null);
                                } else {
                                    activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                                }
                            }
                        }
                    } else {
                        // Inactive or unknown activity: chat for state "2", or for a VIP with
                        // state "1"; a non-VIP with state "1" gets pay.
                        if (TextUtils.equals(contactState, "2") || (MyApplication.isVipUser() && TextUtils.equals(contactState, "1"))) {
                            activity.showState(activity.STATE_CHAT, null);
                        } else {
                            activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                        }
                    }
                    break;
                } else {

                    String summary = null;
                    JSONObject jsonObject = null;

                    // sayhello extras carry JSON in their summary; a parse failure leaves
                    // jsonObject null, so the next step falls back to "0".
                    if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "sayhello")) {
                        try {

                            // 解析扩展属性summary
                            summary = activity.messageExtra.getSummary();

                            if (summary != null) {

                                jsonObject = new JSONObject(summary);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String nextStep1 = "0";

                        // Example: a summary of {"next_step":"3"} gives "3"; a missing or empty
                        // key keeps "0".
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("next_step"))) {
                            nextStep1 = jsonObject.optString("next_step");
                        }

                        // The next step is saved before the state is chosen, so the relation map
                        // stays current even when no panel changes.
                        ChatMessageHelper.saveRelationState(activity.targetId, null, nextStep1, false, null, null, null, null, null);

                        // Options that are still present mean the question has not been answered,
                        // so the free state shows them; QaReplyCallback clears them after a type 1
                        // reply.
                        if (activity.messageExtra.getOptions() != null) {

                            LogUtil.Log2("xxx", "notice   sayhello");
                            activity.showState(activity.STATE_FREE, null);
                        } else if (MyApplication.isVipUser()) {
                            // 显示聊天
                            activity.showState(activity.STATE_CHAT, null);

                        } else {

                            // For a non-VIP user, a true waitReply entry shows nothing instead of
                            // the pay panel; absent or false falls to pay.
                            Boolean waitReply = (Boolean) activity.contactInfo.get("waitReply");

                            if (waitReply != null && waitReply) {
                                activity.showState(activity.STATE_NONE, null);
                            } else {

                                activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                            }

                        }
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "replayhello")) {
                        LogUtil.Log2("xxx", "notice   replayhello");
                        String nextStep1 = "0";

                        // 解析扩展属性summary
                        LogUtil.Log2("xxx", "打印    " + activity.messageExtra.getSummary());
                        // The status becomes the next step only when both summary and status are
                        // set, e.g. status 2 gives "2"; otherwise "0" stays.
                        if (activity.messageExtra.getSummary() != null && activity.messageExtra.getStatus() != null) {
                            nextStep1 = activity.messageExtra.getStatus() + "";
                        }

                        // A VIP records relation state "1" with this step and moves to chat
                        // without the step check below.
                        if (MyApplication.isVipUser()) {
                            // 显示聊天
                            ChatMessageHelper.saveRelationState(activity.targetId, "1", nextStep1, true, null, null, null, null, null);
                            activity.showState(activity.STATE_CHAT, null);

                        } else {

                            // Step "2" goes to the free gift flow.
                            // Other steps record the relation and ask to pay.
                            if (TextUtils.equals(nextStep1, "2")) {
                                LogUtil.Log2("xxx", "replayhello   nextStep==2");
                                // 显示免费收礼
                                activity.requestSayHelloInfo(Integer.parseInt(nextStep1));

                            } else {
                                // Every step other than "2" is recorded as relation state "1"
                                // before the pay panel appears.
                                ChatMessageHelper.saveRelationState(activity.targetId, "1", nextStep1, true, null, null, null, null, null);
                                activity.setHelloTip(1, 200, null, true);
                                activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                            }

                        }
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "hello_gift")) {
                        LogUtil.Log2("xxx", "hello_gift");
                        activity.showGiftFromExtra(activity.messageExtra);
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "agreereply")) {
                        // Unless the contact is already in state "2", the agree and reply status
                        // is saved and the hello tip is set before the panel is chosen.
                        if (!TextUtils.equals(contactState, "2")) {
                            ChatMessageHelper.saveReplyAndAgreeStatus(activity.targetId, "1", null, true, null);
                            activity.setHelloTip(1, 200, null, true);
                        }
                        // Chat for state "2" or a VIP; everyone else gets pay with the
                        // reply-specific tip.
                        if (TextUtils.equals(contactState, "2") || MyApplication.isVipUser()) {
                            activity.showState(activity.STATE_CHAT, null);
                        } else {
                            activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getReplyPayTip());
                        }
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "addreply")) {
                        // The agree status is checked before the reply status; when both are null,
                        // no branch runs and the state is not changed.
                        Boolean agreeStatus = (Boolean) activity.contactInfo.get("agree_statu");
                        Boolean replyStatus = (Boolean) activity.contactInfo.get("reply_statu");
                        if (agreeStatus != null && agreeStatus == true) {
                            if ((MyApplication.isVipUser() && TextUtils.equals(contactState, "1")) || TextUtils.equals(contactState, "2")) {
                                activity.showState(activity.STATE_CHAT, null);
                            } else {
                                activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getReplyPayTip());
                            }
                        } else if (replyStatus != null && replyStatus == false) {
                            // A false reply status also allows chat for any user with a VIP level,
                            // which the agree branch above does not.
                            if (TextUtils.equals(contactState, "2") || (MyApplication.isVipUser() && TextUtils.equals(contactState, "1")) || (MyApplication.hasVipLevel())) {
                                activity.showState(activity.STATE_CHAT, null);
                            } else {
                                activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                            }
                        } else if (replyStatus != null && replyStatus == true) {
                            activity.showState(activity.STATE_OPTION, MyApplication.userDataConfig.getReplyOptionTip());
                        }
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "invitedate")) {
                        // The stored date id is compared with the extra's id as text; an id of 0
                        // becomes null, so it matches a relation with no stored date id.
                        Boolean responseDate = (Boolean) activity.contactInfo.get("reply_statu");
                        String dateId = (String) activity.contactInfo.get("date_id");
                        String gift_date_id = null;
                        if (activity.messageExtra.getId() != 0) {
                            gift_date_id = activity.messageExtra.getId() + "";
                        }

                        // Example: extra id 57 with stored date_id "57" is the same invite, and
                        // the reply status picks chat, pay or gift; any other stored id is treated
                        // as a new invite.
                        if (TextUtils.equals(dateId, gift_date_id)) {
                            if (responseDate != null && responseDate == true) {
                                if ((MyApplication.isVipUser() && TextUtils.equals(contactState, "1")) || TextUtils.equals(contactState, "2") || (MyApplication.hasVipLevel())) {
                                    activity.showState(activity.STATE_CHAT, null);
                                } else {
                                    activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getReplyPayTip());
                                }

                            } else {
                                activity.showState(activity.STATE_GIFT, MyApplication.userDataConfig.getDateGiftTip());
                            }
                        } else {
                            // A new invite stores its id with reply status false, so the next time
                            // this extra is handled it matches and follows the reply status.
                            ChatMessageHelper.saveReplyAndAgreeStatus(activity.targetId, null, false, false, gift_date_id);
                            activity.showState(activity.STATE_GIFT, MyApplication.userDataConfig.getDateGiftTip());
                        }
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "invitetheme")) {

                        Boolean responseDate = (Boolean) activity.contactInfo.get("response_theme");
                        String themeId = (String) activity.contactInfo.get("theme_id");

                        // The theme is identified by the extra's expire time as text, the same
                        // value stored at the save call below.
                        if (TextUtils.equals(themeId, activity.messageExtra.getExpireTime() + "")) {
                            // A stored true response leads to chat or pay; a false one keeps the
                            // limit panel.
                            if (responseDate) {
                                if ((MyApplication.isVipUser() && TextUtils.equals(contactState, "1")) || TextUtils.equals(contactState, "2")) {
                                    activity.showState(activity.STATE_CHAT, null);
                                } else {
                                    activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getThemePayTip());
                                }
                            } else {
                                activity.showState(activity.STATE_LIMIT, MyApplication.userDataConfig.getThemeLimitTip());
                            }
                        } else {
                            // A new theme stores its id with response false, so handling the same
                            // extra again matches and shows the limit panel until the response
                            // changes.
                            ChatMessageHelper.saveThemeResponse(activity.targetId, "1", activity.messageExtra.getExpireTime() + "", false);
                            activity.showState(activity.STATE_LIMIT, MyApplication.userDataConfig.getThemeLimitTip());
                        }
                    } else if (activity.messageExtra != null && TextUtils.equals(messageExtraName, "response_invitetheme")) {
                        if (!TextUtils.equals(contactState, "1") || !TextUtils.equals(contactState, "2")) {
                            ChatMessageHelper.saveReplyAndAgreeStatus(activity.targetId, "1", null, null, null);
                            activity.setHelloTip(1, 200, null, true);
                        }
                        // Chat needs VIP with state "1", or state "2"; otherwise pay with the
                        // theme tip.
                        if ((MyApplication.isVipUser() && TextUtils.equals(contactState, "1")) || TextUtils.equals(contactState, "2")) {
                            activity.showState(activity.STATE_CHAT, null);
                        } else {
                            activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getThemePayTip());
                        }
                    }
                }

                LogUtil.Log2("xxx", "handler  end");
                break;
            // Messages 1 and 2 are accepted but do nothing.
            case 1:
            case 2:
                break;
            case 3:
                // The pending-update flag is cleared first, so it is true afterwards only if the
                // block below sets it.
                activity.waitingContactUpdate = false;
                activity.contactInfo = ChatMessageHelper.getRelationMap(activity.targetId);

                String contactState1 = (String) activity.contactInfo.get("contact_state");

                // The theme response is saved as true under the current extra's expire time, so
                // activity.messageExtra must already be set.
                ChatMessageHelper.saveThemeResponse(activity.targetId, null, activity.messageExtra.getExpireTime() + "", true);

                if (!TextUtils.equals(contactState1, "1") || !TextUtils.equals(contactState1, "2")) {
                    ChatMessageHelper.saveThemeResponse(activity.targetId, "1", null, null);
                    activity.waitingContactUpdate = true;
                    activity.setHelloTip(1, 200, null, true);
                }

                // A chat or pay panel is chosen only when no contact update is pending.
                if (!activity.waitingContactUpdate) {
                    if ((MyApplication.isVipUser() && TextUtils.equals(contactState1, "1")) || TextUtils.equals(contactState1, "2")) {
                        activity.showState(activity.STATE_CHAT, null);
                    } else {
                        activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getThemePayTip());
                    }
                }
                break;
            case 12:
                // msg.obj must be a Goods; it stays in the activity as the current selection for
                // the send button.
                activity.currentGoods = (Goods) msg.obj;

                String unit = null;

                // Charge mode compares the original price with the charge balance, otherwise the
                // price with the gift balance; a null balance counts as 0.
                if (activity.isChargeMode(activity.currentGoods.getOriginalPrice(), activity.currentGoods.getPrice())) {
                    activity.payChannel = activity.getString(R.string.a1i);
                    unit = AppUtils.formatNumber(MyApplication.currentUser.getChargeBalance()) + activity.getString(R.string.a1i);
                    // Example: original price 50 and charge balance 30 compare greater, so the
                    // recharge hint shows and the button turns to charge; a balance of 50 is not
                    // greater, so the button offers give.
                    if (Double.compare(activity.currentGoods.getOriginalPrice(), MyApplication.currentUser.getChargeBalance() != null ? MyApplication.currentUser.getChargeBalance() : 0) > 0) {
                        activity.rlRechargeHint.setVisibility(View.VISIBLE);
                        // The tag records which action the button stands for, alongside its text
                        // and isGoodsMode.
                        activity.btnSendGift.setTag("charge");
                        activity.btnSendGift.setText(R.string.cm);
                        activity.isGoodsMode = false;
                    } else {
                        activity.rlRechargeHint.setVisibility(View.GONE);
                        activity.btnSendGift.setTag("give");
                        activity.btnSendGift.setText(R.string.be);
                        activity.isGoodsMode = true;
                    }
                } else {
                    activity.payChannel = activity.getString(R.string.a1j);
                    unit = AppUtils.formatNumber(MyApplication.currentUser.getGiftBalance()) + activity.getString(R.string.a1j);
                    if (Double.compare(activity.currentGoods.getPrice(), MyApplication.currentUser.getGiftBalance() != null ? MyApplication.currentUser.getGiftBalance() : 0) > 0) {
                        activity.rlRechargeHint.setVisibility(View.VISIBLE);
                        activity.isGoodsMode = false;
                        activity.btnSendGift.setText(activity.getString(R.string.cm));
                        activity.btnSendGift.setTag("charge");
                    } else {
                        activity.rlRechargeHint.setVisibility(View.GONE);
                        activity.btnSendGift.setTag("give");
                        activity.btnSendGift.setText(activity.getString(R.string.be));
                        activity.isGoodsMode = true;
                    }
                }
                // The count label joins a fixed prefix, the formatted balance and the unit of the
                // chosen mode.
                activity.tvGoodsCount.setText(activity.getString(R.string.pj) + unit);
                break;
            default:
                break;
        }
    }
}
