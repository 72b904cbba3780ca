/*
 * Applies a free-chat quota to eligible users and tags the messages that count against it. One
 * cached map per current user, stored under "freeChatCache" plus the user id, maps a key for each
 * target to the number of messages sent to that target. The map's size is the number of distinct
 * targets used, which getFreeChatUserLimit caps, and getFreeChatMessageLimit caps the count per
 * target. hasFreeChatQuota only reads the map, while applyFreeChatLimit increments it, saves it,
 * may react on the chat screen and tags the message. Both first check eligibility, which includes
 * the exemption check.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.prefs.CacheStore;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.callbridge.CallBridge;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.ui.main.view.FreeLimitDialog;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 免费聊天配额管理与限制判定
 */
public class FreeChatHelper {

    /**
     * 当前用户+目标用户是否满足免费聊天资格（配置满足、非VIP、非免费豁免）
     */
    public static boolean isFreeChatEligible(String targetId) {
        // A null config or null user gives false, and a limit of 0 turns the quota off. Only users
        // whose gender is 1 and who have no VIP level qualify.
        return MyApplication.userDataConfig != null
                && MyApplication.currentUser != null
                && MyApplication.userDataConfig.getFreeChatUserLimit() > 0
                && MyApplication.userDataConfig.getFreeChatMessageLimit() > 0
                && MyApplication.currentUser.getGender() == 1
                && !MyApplication.hasVipLevel()
                && !isExemptUser(targetId);
    }

    /**
     * 检查免费聊天配额是否可用
     */
    public static boolean hasFreeChatQuota(String targetId) {
        if (!isFreeChatEligible(targetId)) {
            return false;
        }
        // A missing cache counts as empty, so the first target is allowed whenever the user limit
        // is above 0.
        CacheStore<Map> store = new CacheStore<>();
        Map cacheMap = store.get("freeChatCache" + MyApplication.getUserLongId());
        if (cacheMap == null) cacheMap = new HashMap();

        String limitKey = "freeChatManLimit_" + MyApplication.getUserLongId() + targetId;
        // Example with user limit 3 and message limit 5: a known target with count 4 gives true
        // and count 5 gives false; a new target with 2 targets stored gives true (3-2=1), with 3
        // stored it gives false.
        return (cacheMap.containsKey(limitKey) && (int) cacheMap.get(limitKey) < MyApplication.userDataConfig.getFreeChatMessageLimit())
                || (!cacheMap.containsKey(limitKey) && MyApplication.userDataConfig.getFreeChatUserLimit() - cacheMap.size() > 0);
    }

    /**
     * 判断目标用户是否为免费聊天豁免用户（客服、官方号等）
     */
    public static boolean isExemptUser(String targetId) {
        // This one literal id is always exempt, checked before any other rule.
        if (TextUtils.equals(targetId, "KEFU149881665023342")) {
            return true;
        }
        // Ids matching the LiveHostManager prefix are never exempt, and no numeric parsing is
        // tried for them.
        if (LiveHostManager.getInstance().isValidPrefix(targetId)) {
            return false;
        }
        // An id that fails to parse leaves id at 0, so every non-numeric id is exempt; numeric ids
        // of 10000 or less, negatives included, are exempt too.
        long id = 0L;
        try {
            id = Long.parseLong(targetId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id <= 10000L;
    }

    /**
     * 免费聊天配额校验，返回带限制标记的消息或 null
     */
    public static Message applyFreeChatLimit(Message message) {
        // null means the message was not tagged: it already had an extra, the user is not
        // eligible, or the quota is used up. A message that already has an extra is never counted
        // again.
        if (!TextUtils.isEmpty(ChatMessageHelper.extractExtra(message))) {
            return null;
        }
        if (!isFreeChatEligible(message.getTargetId())) {
            return null;
        }
        MessageContent content = message.getContent();
        CacheStore<Map> store = new CacheStore<>();
        Map cacheMap = store.get("freeChatCache" + MyApplication.getUserLongId());
        if (cacheMap == null) cacheMap = new HashMap();

        String limitKey = "freeChatManLimit_" + MyApplication.getUserLongId() + message.getTargetId();
        // Example with message limit 5: a stored count of 4 becomes 5 and the message is tagged; a
        // stored count of 5 returns null and nothing is saved.
        if (cacheMap.containsKey(limitKey)) {
            if ((int) cacheMap.get(limitKey) < MyApplication.userDataConfig.getFreeChatMessageLimit()) {
                cacheMap.put(limitKey, (int) cacheMap.get(limitKey) + 1);
            } else {
                return null;
            }
        } else {
            // A new target is added with count 1 only while the number of distinct targets is
            // below the user limit.
            if (MyApplication.userDataConfig.getFreeChatUserLimit() - cacheMap.size() > 0) {
                cacheMap.put(limitKey, 1);
            } else {
                return null;
            }
        }
        // The incremented map is saved before the message is tagged and before any reaction on the
        // chat screen.
        CacheStore.put("freeChatCache" + MyApplication.getUserLongId(), cacheMap);

        // The string read from SharedPrefs serves as a CacheStore key. Any cached value under it
        // is removed, and the same key is passed to onRejected below.
        String cacheExtrasKey = SharedPrefs.getString("jm_message_extra_cache_"
                + MyApplication.getUserLongId() + message.getTargetId());
        CacheStore<Integer> aftCache = new CacheStore<>();
        if (aftCache.get(cacheExtrasKey) != null) {
            CacheStore.remove(cacheExtrasKey);
        }
        // This runs when the count has just reached the limit, for example the fifth message with
        // limit 5, and the chat screen is in front. Text hides the keyboard and calls onRejected,
        // voice only calls onRejected, and an image finishes the screen and reopens the private
        // chat with the saved title.
        if ((int) cacheMap.get(limitKey) >= MyApplication.userDataConfig.getFreeChatMessageLimit()
                && (TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())
                || BaseActivity.currentContext instanceof ChatFragmentActivity)) {
            if (content instanceof TextMessage) {
                hideKeyboard((Activity) BaseActivity.currentContext);
                CallBridge.getInstance().onRejected(cacheExtrasKey);
            } else if (content instanceof VoiceMessage) {
                CallBridge.getInstance().onRejected(cacheExtrasKey);
            } else if (content instanceof ImageMessage) {
                ((ChatFragmentActivity) BaseActivity.currentContext).finish();
                RongIM.getInstance().startPrivateChat(BaseActivity.currentContext, message.getTargetId() + "", SharedPrefs.getString("ChatFragmentTitle"));
            }
        }
        // Text, voice and image get the marker extra; other content types are counted but not
        // tagged.
        String extra = MessageJson.buildSimpleExtra("handwrite_relationship");
        if (content instanceof TextMessage) {
            ((TextMessage) content).setExtra(extra);
        } else if (content instanceof VoiceMessage) {
            ((VoiceMessage) content).setExtra(extra);
        } else if (content instanceof ImageMessage) {
            ((ImageMessage) content).setExtra(extra);
        }
        message.setContent(content);
        return message;
    }

    /**
     * 每个用户首次弹出免费聊天限制提示弹窗
     */
    public static void showFreeLimitPrompt(android.app.Activity context) {
        // The flag is set to false before the limit check, so the dialog is offered at most once
        // per user. It is skipped for good when either limit is 100 or more.
        if (SharedPrefs.getBoolean("showFreeLimitPromptDialog" + MyApplication.getUserLongId(), true)) {
            SharedPrefs.putBoolean("showFreeLimitPromptDialog" + MyApplication.getUserLongId(), false);
            if (MyApplication.userDataConfig.getFreeChatUserLimit() >= 100 || MyApplication.userDataConfig.getFreeChatMessageLimit() >= 100) {
                return;
            }
            FreeLimitDialog freeLimitDialog = new FreeLimitDialog(context);
            freeLimitDialog.setLimits(MyApplication.userDataConfig.getFreeChatUserLimit(), MyApplication.userDataConfig.getFreeChatMessageLimit());
            freeLimitDialog.show();
        }
    }

    public static void hideKeyboard(android.app.Activity context) {
        // peekDecorView does not create the decor, so if no window view exists yet the method does
        // nothing.
        View view = context.getWindow().peekDecorView();
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && im != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
