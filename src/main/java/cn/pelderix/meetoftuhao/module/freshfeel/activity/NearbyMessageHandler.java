/*
 * Dispatches the nearby screen's actions by message code, reading and writing fields of the owning
 * NearbyActivity (targetUser, clickPosition, cache, lastTime) and calling its methods. Cases 789,
 * 35, 34, 33 and 41 send a logged-out user to login and stop there. Case 35 and case 28 share the
 * clicked list position through the preference key fresh_feel_click_list_position: 35 stores it
 * before opening the head image screen, and 28 reads it back to update that User, then clears it.
 * Cases that open a chat need Rong IM to report CONNECTED; otherwise they show a toast.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.ui.main.dialog.ConfirmDialog;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.HeadImageDetailActivity;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Vector;

class NearbyMessageHandler extends Handler {

    final NearbyActivity activity;

    NearbyMessageHandler(NearbyActivity nearbyActivity) {
        activity = nearbyActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 28:
                // Applies an "agree" / "sayhello" result to the list item that was clicked last
                LogUtil.Log2("xxx", "28");
                // msg.obj must be a String. Any value other than "agree" or "sayhello" leaves the
                // user unchanged, but the list is still written back and redrawn.
                String updateUserState = (String) msg.obj;
                String positionStr = SharedPrefs.getString("fresh_feel_click_list_position");
                LogUtil.Log2("xxx", "");
                if (!TextUtils.isEmpty(positionStr) && activity.nearbyFragment != null
                        && activity.nearbyFragment.adapter != null && activity.nearbyFragment.adapter.getPages() != null) {
                    // The position was stored by case 35 as "" + arg1. A position at or past the
                    // current list size skips the update; for example, 5 when a reload left 3
                    // items.
                    int position = Integer.parseInt(positionStr);
                    Vector<User> items = activity.nearbyFragment.adapter.getPages().getPages();
                    if (items != null && items.size() > position) {
                        User user = items.get(position);
                        if (TextUtils.equals(updateUserState, "agree")) {
                            user.setAgreeState(2);
                        } else if (TextUtils.equals(updateUserState, "sayhello")) {
                            user.setSayHelloState(1);
                        }
                        items.set(position, user);
                        activity.nearbyFragment.adapter.getPages().setPages(items);
                        activity.nearbyFragment.adapter.notifyDataSetChanged();
                    }
                }
                // The key is cleared on every path, even when the update was skipped, so a later
                // 28 cannot reuse an old position.
                SharedPrefs.putString("fresh_feel_click_list_position", "");
                break;
            case 789:
                if (!activity.isLoggedIn()) {
                    activity.goToLogin();
                    return;
                } else if (activity.appointmentMessage != null) {
                    MobclickAgentUtil.reportTypeView(1);
                    activity.checkAppointmentState();
                }
                break;
            case 456:
                if (activity.appointmentMessage != null){
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(activity, DetailTestActivitiy.class);
                    // The owner and partner ids and the page tag travel through shared
                    // preferences, not intent extras, and they are written before the activity
                    // starts.
                    SharedPrefs.putLong("appointmentID", activity.appointmentMessage.getOwnerId());
                    SharedPrefs.putLong("issueID", activity.appointmentMessage.getPartner()
                            .getUserId());
                    SharedPrefs.putString("pageTag", "MeetList");
                    activity.startActivity(intent);
                }
                break;
            case 30:
                // Scrolls the list back to the top and ends the refresh
                if (activity.nearbyFragment != null && activity.nearbyFragment.listView!= null){
                    // The fling is stopped and the list reset to the top only when it is scrolled
                    // past its first item. stopRefresh runs either way.
                    if (activity.nearbyFragment.listView.getFirstVisiblePosition() > 0) {
                        AppUtils.stopPlaListFling(activity.nearbyFragment.listView);
                        activity.nearbyFragment.listView.setSelectionFromTop(0, 0);
                    }
                    activity.nearbyFragment.listView.stopRefresh();
                }
                break;
            case 50:
                // Fragments are set up before the pager that shows them, and the coupon check runs
                // last.
                activity.initFragments();
                activity.initPager();
                activity.showCouponIfAvailable();
                break;
            case 35:
                if (!activity.isLoggedIn()) {
                    activity.goToLogin();
                    return;
                }
                activity.targetUser = (User) msg.obj;
                int clickPosition = msg.arg1;
                // Both operation flags are reset before the detail screen opens. The position
                // string is what case 28 later parses.
                SharedPrefs.putBoolean("fresh_feel_is_say_hello_op", false);
                SharedPrefs.putBoolean("fresh_feel_click_agree_date_op", false);
                SharedPrefs.putString("fresh_feel_click_list_position", "" + clickPosition);
                Intent intent = new Intent(activity, HeadImageDetailActivity.class);
                intent.putExtra("showUser", activity.targetUser);
                activity.startActivity(intent);
                break;
            case 32:
                MobclickAgentUtil.reportVipPageView();
                activity.targetUser = (User) msg.obj;

                // The dialog gets the activity's handler and is kept in appointmentHolder, so it
                // can be reached when the detail result arrives.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, R.style.dn,
                        activity.handler);
                activity.appointmentHolder = confirmDialog;
                // The appointment id is written to preferences and read straight back for the
                // detail request. Its result returns to the activity under code 222 and tag
                // "detail", the same tag the cancellable loading view uses.
                SharedPrefs.putLong("appointmentID", activity.targetUser.getAppointmentId());
                ApiRequests.getDateDetail(
                        SharedPrefs.getLong("appointmentID"), MyApplication.getLatitude(), MyApplication.getLongitude(), 5, true)
                        .send(activity.getSelf(), 222, "detail");
                confirmDialog.show();
                activity.showLoadingWithCancel("detail");
                break;
            case 34:
                if (!activity.isLoggedIn()) {
                    activity.goToLogin();
                    return;
                }
                long now = System.currentTimeMillis();
                // Ignores repeated clicks within 1.5 seconds
                if (now - activity.lastTime > 1500) {
                    activity.lastTime = now;

                    activity.targetUser = (User) msg.obj;
                    int position = msg.arg1;
                    // targetUser and clickPosition stay on the activity, where later callbacks
                    // such as SendMessageResultCallback read targetUser.
                    activity.clickPosition = position;
                    activity.cache = ChatMessageHelper
                            .getRelationMap("" + activity.targetUser.getUserId().longValue());
                    String contactState = "0";
                    // A missing relation map and an empty contact_state both count as "0". For
                    // example, with no cached relation and flag 0 the user gets sayHello and the
                    // case returns; with contact_state "1" it goes on to the private chat.
                    if (activity.cache == null
                            || TextUtils.isEmpty(contactState = (String) activity.cache
                            .get("contact_state"))) {
                        contactState = "0";
                    }

                    if (TextUtils.equals(contactState, "0")
                            && TextUtils.equals("" + activity.targetUser.getFlag(), "0")) {
                        MobclickAgentUtil.reportSayHello();
                        activity.sayHello(activity.targetUser);
                        return;
                    }
                    // The private chat opens only when the status is CONNECTED. Any other status
                    // shows the toast instead.
                    if (RongIM.getInstance().getCurrentConnectionStatus()
                            .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                        RongIM.getInstance().startPrivateChat(activity.getSelf(),
                                "" + activity.targetUser.getUserId().longValue(), activity.targetUser.getName());
                    } else {
                        activity.showMessageToast(activity.getString(R.string.mz));
                    }
                }
                break;
            case 33:
                if (!activity.isLoggedIn()) {
                    activity.goToLogin();
                    return;
                }
                activity.targetUser = (User) msg.obj;
                // Same connection check as case 34, but with no throttle and no say-hello branch.
                if (RongIM.getInstance().getCurrentConnectionStatus()
                        .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                    RongIM.getInstance().startPrivateChat(activity.getSelf(),
                            "" + activity.targetUser.getUserId().longValue(), activity.targetUser.getName());
                } else {
                    activity.showMessageToast(activity.getString(R.string.mz));
                }
                break;
            case 41:
                // The frequency check runs before the login check, so rapid taps are dropped even
                // for a logged-out user.
                if (activity.isTooFrequent(1000)) return;

                if (!activity.isLoggedIn()) {
                    activity.goToLogin();
                    return;
                }
                activity.targetUser = (User) msg.obj;
                activity.clickPosition = msg.arg1;
                if(RtmHelper.isRtmEnabled()){

                    // A VIP level at or above the configured audio call level requests mode 1; a
                    // lower level fires the coin-block event and requests mode 2. For example,
                    // with threshold 2, level 1 gives mode 2.
                    if (MyApplication.currentUser.getVipLevel() >= MyApplication.userDataConfig.getAudioCallVipMode()){
                        activity.requestCallTalk(1 , 1);
                    }else {
                        MicrospotEvents.trackAudioTalkEnterCoinBlock();
                        activity.requestCallTalk(2 , 1);
                    }
                }else {
                    // When RTM is disabled, no call is requested and only the toast is shown.
                    activity.showMessageToast(activity.getString(R.string.yp));
                }
                break;
        }
    }
}
