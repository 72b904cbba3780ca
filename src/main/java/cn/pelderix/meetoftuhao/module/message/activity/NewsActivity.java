/*
 * Shows the signed-in user's conversation list in a one-page ViewPager whose only page is a RongIM
 * ConversationListFragment, and requests the total unread count from RongIM. onCreate sends users
 * with no long id to Navigator and finishes; otherwise it runs bindViews and then setupPager,
 * which calls initView before attaching the adapter. Unread totals are requested at start, when
 * page 0 is selected, and on every resume through recordDailyLogin; when RongIM is not connected,
 * message 120 goes to the handler instead. Tapping the conversation header toggles a popup whose
 * item dismisses it and, if connected, asks RongIM for the conversation list.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.callback.Marker;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MediaPlayerHelper;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;
import cn.pelderix.meetoftuhao.module.pay.view.MessageDialog;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.net.http.ApiResponse;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

public class NewsActivity extends BaseWithRedActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, Marker {
    /**
     * Index of the only pager page; getItem builds a fragment for this position alone and
     * onPageSelected reacts only to it.
     */
    private static final int ACTION_TAB_PHONE = 0;
    private LinearLayout conversationLayout;
    private View popupView;
    private PopupWindow popupWindow;
    private PagerAdapter pagerAdapter;
    /**
     * Built at field initialisation with this activity; loadUnreadCount sends it message 120
     * whenever RongIM is not connected.
     */
    Handler handler = new UnreadHandler(this);
    /**
     * True until the first togglePopup call inflates the popup; after that the same PopupWindow is
     * reused for every toggle.
     */
    private boolean popupReady = true;
    private RelativeLayout emptyLayout;
    private ViewPager viewPager;
    /**
     * getItem returns this fragment when it is set, and otherwise builds a new conversation list
     * fragment.
     */
    private Fragment fragment;
    UnreadCallback unreadCallback;
    int unreadCount;

    /**
     * The page index i does not change which request is made. Only a CONNECTED client is asked for
     * the total; in any other state message 120 is posted to handler, so UnreadCountCallback is
     * not invoked.
     */
    private void loadUnreadCount(int i) {
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // 获取所有会话的未读数之和
            RongIM.getInstance().getTotalUnreadCount(new UnreadCountCallback(this));
        } else {
            handler.obtainMessage(120).sendToTarget();
        }
    }

    private void refreshUnread(int i) {
        loadUnreadCount(i);
    }

    private void showAlert(String content) {
        MessageDialog messageDialog = new MessageDialog(getSelf());
        messageDialog.setMessageWithSize(content, 17);
        messageDialog.setActionText(getString(R.string.b8));
        messageDialog.show();
    }

    /**
     * Runs from setupPager before the adapter is set: it shows the conversation header, requests
     * the unread total, and only then makes the header clickable.
     */
    private void initView() {
        conversationLayout.setVisibility(View.VISIBLE);

        // 请求会话列表未读数
        refreshUnread(ACTION_TAB_PHONE);

        bindListeners();
    }


    private void bindViews() {
        // binding is used again in onResume to select the news tab, so bindViews must run in
        // onCreate before the first resume.
        binding = new DateSwitchController(getSelf(), findViewById(R.id.ari));

        conversationLayout = (LinearLayout) findViewById(R.id.a3o);
        viewPager = (ViewPager) findViewById(R.id.ax8);
        emptyLayout = (RelativeLayout) findViewById(R.id.ax7);

        // Tapping the empty layout shows the tip alert built in onClick.
        emptyLayout.setOnClickListener(this);
    }

    private void bindListeners() {
        conversationLayout.setOnClickListener(this);
    }

    private void setupPager() {
        initView();
        // With a single page the limit of 1 keeps the conversation fragment alive whenever the
        // pager holds it.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.Log2("xxx", "onPageSelected");
        if (position == ACTION_TAB_PHONE) {
            MobclickAgentUtil.reportTaskEvent();
            conversationLayout.setVisibility(View.VISIBLE);
            refreshUnread(ACTION_TAB_PHONE);
        }
    }

    private void togglePopup() {
        LogUtil.Log2("xxx", "showPopWindows");
        // The first call inflates the popup once. Passing true as the focusable argument, together
        // with a background drawable, lets outside touches and the back key dismiss it.
        if (popupReady) {
            popupReady = false;

            // 获取自定义布局文件的视图
            popupView = LayoutInflater.from(this).inflate(R.layout.hu, null);

            ((LinearLayout) popupView.findViewById(R.id.b0i))
                    .setOnClickListener(this);

            // 创建PopupWindow实例,宽度和高度均为自适应
            popupWindow = new PopupWindow(popupView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // If construction left no window, popupReady is reset so the next call tries to build it
        // again.
        if (popupWindow == null) {
            popupReady = true;
            return;
        }

        // Each call flips the state: a visible popup is dismissed, a hidden one is shown just
        // below the conversation header with no offset.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(conversationLayout, 0, 0);
        }
    }

    @Override
    public void onResult(ApiResponse response, int reqId) {
        JSONObject json = response.getJson();
        int ret = json.optInt("ret");
        // Only request id 200 is handled; ret 0 is success and any other ret shows the server's
        // msg text as a toast.
        switch (reqId) {
            case 200:
                if (ret == 0) {
                    String now = json.optString("time1");
                    // Both the stored and the new time are parsed with the same pattern and
                    // compared by day, then time1 overwrites the stored value so the next response
                    // is compared with this one.
                    AppUtils.isSameDay(AppUtils.parseDate(SharedPrefs.getString("jm_now_time_message"), "yyyy-MM-dd HH:mm:ss"),
                            AppUtils.parseDate(now, "yyyy-MM-dd HH:mm:ss"));
                    SharedPrefs.putString("jm_now_time_message", now);
                } else {
                    showMessageToast(json.optString("msg"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user long id the activity hands off to Navigator and returns before
        // setContentView, so no views are bound and viewPager stays null.
        if (MyApplication.getUserLongId() == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), NewsActivity.class);
            this.finish();
            return;
        }
        setContentView(R.layout.ht);
        bindViews();
        setupPager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Only refreshes the unread count through recordDailyLogin.
     */
    protected void openAppSettings() {
        recordDailyLogin();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // a3o is the conversation header, ax7 the empty layout, and b0i the item inside the popup.
        if (i == R.id.a3o) {
            togglePopup();
        } else if (i == R.id.ax7) {
            showAlert(String.format(getString(R.string.w5), MyApplication.userDataConfig.getTipValue()));
        } else if (i == R.id.b0i) {
            // b0i exists only in the popup view inflated by togglePopup, so popupWindow is already
            // set when this id is clicked.
            popupWindow.dismiss();
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                RongIM.getInstance().getConversationList(new ConversationListCallback(this));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on each pause so any playback started from this screen stops when it leaves the
        // foreground.
        MediaPlayerHelper.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        // Reconnects RongIM before the base resume, so the unread request below may find a
        // connection already being set up.
        if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            MyApplication.initRongIM();
        }
        super.onResume();

        binding.selectTab(binding.newsTab);

        binding.updateLiveTabVisibility();
        // Refreshes the unread total for the current page on every resume.
        recordDailyLogin();
        // The empty layout is visible only for users with a VIP level.
        emptyLayout.setVisibility(MyApplication.hasVipLevel() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigRefreshed() {
    }

    @Override
    public void recordDailyLogin() {
        // Guards the early-exit case in onCreate, where the pager was never bound.
        if (viewPager != null) {
            loadUnreadCount(viewPager.getCurrentItem());
        }

    }


    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key is always consumed here and handed to handleBackPress.
        handleBackPress();
        return true;
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == ACTION_TAB_PHONE) {
                if (NewsActivity.this.fragment == null) {
                    ConversationListFragment conversationListFragment = new ConversationListFragment();

                    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                            .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                            .build();

                    conversationListFragment.setUri(uri);
                    fragment = conversationListFragment;
                } else {
                    fragment = NewsActivity.this.fragment;
                }
            }
            // Positions other than 0 return null; getCount of 1 keeps the pager from asking for
            // them.
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Both result handlers are empty, so a Boolean result from any call using this callback has no
     * effect.
     */
    class UnreadCallback extends RongIMClient.ResultCallback<Boolean> {
        @Override
        public void onSuccess(Boolean aBoolean) {

        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {

        }
    }
}
