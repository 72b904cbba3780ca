/*
 * Shows the list of users interested in one date theme, whose id comes from the
 * interestlist_theme_id preference. A list cached for that theme fills the adapter at once, then a
 * refresh request with start value 0 and a sex filter goes out. onFinished parses and caches a
 * successful response, and onResult passes it to the adapter and decides whether load-more is
 * allowed. A sliding filter panel stores the chosen sex in SharedPrefs, and a share path sends a
 * theme invitation as a rich chat message. A guest is redirected, and the activity finishes before
 * any view is built.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.InterestList;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.InterestAdapter;
import cn.pelderix.meetoftuhao.module.date.view.AvatarEditDialog;
import cn.pelderix.meetoftuhao.module.date.view.ShareView;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.SharedPrefs;

import frame.view.RefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约会兴趣列表页面
 */
public class InterestListActivity extends BaseActivity {
    /**
     * Request tags: 31 marks the initial refresh and 32 a load-more page; onResult switches on
     * them.
     */
    private static final int HTTP_REQUEST_INT_THEME = 31;
    private static final int HTTP_REQUEST_SIDE = 32;
    RelativeLayout filterBar;
    LinearLayout filterContainer;
    RefreshListView listView;
    private InterestList interestList;
    private InterestAdapter adapter;
    /**
     * Cache of parsed lists, stored under interest_list_ followed by the theme id.
     */
    private CacheStore<InterestList> cache;
    long themeId;
    private RadioGroup sexRadioGroup;
    private RadioButton radioDefault, radioOptionOne, radioOptionZero;
    private RelativeLayout filterPanel;
    private TranslateAnimation slideOutAnimation, slideInAnimation;
    private BottomTabHolder titleBar;
    /**
     * Set from the list's total after each successful response.
     */
    long pageCursor;
    private boolean hasMore;
    private String sexPrefKey = "interest_list_sex";
    /**
     * Sex filter sent with the feed request: 0, 1 or 2, derived in onCreate from the current
     * user's sex.
     */
    Integer sexFilter = -1;

    // 标识过滤器是否显示
    boolean floatShown = false;

    Handler mHandler = new InterestListHandler(this);
    android.view.View.OnClickListener titleClickListener = new InterestClickListener(this);
    public RefreshListView.OnLoadMoreListener refreshListener = new LoadMoreListener(this);
    RefreshListView.OnRefreshListener loadMoreListener = new RefreshListener(this);

    User currentUser;
    String shareTitle;
    String shareContent;
    String shareImageUrl;
    ShareView shareView;
    AvatarEditDialog listLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user the activity hands off to Navigator and finishes before any
        // layout is set, so nothing below runs.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), InterestListActivity.class);
            this.finish();
            return;
        }
        // The theme id is read as a string preference that defaults to "0"; a non-numeric value
        // makes parseLong throw.
        themeId = Long.parseLong(SharedPrefs.getString("interestlist_theme_id", "0"));
        setContentView(R.layout.en);
        initTitleBar();
        initView();
        cache = new CacheStore<InterestList>();
        interestList = cache.get("interest_list_" + themeId);
        // A cached list is shown right away while the network refresh runs; without one, the
        // adapter starts with null data.
        if (interestList != null) {
            adapter = new InterestAdapter(getSelf(), interestList.getInterests(), mHandler);
        } else {
            adapter = new InterestAdapter(getSelf(), null, mHandler);
        }
        listView.setAdapter(adapter);

        // 网络请求
        sexFilter = MyApplication.currentUser == null ? 2 : MyApplication.currentUser.getSex();
        // Mapping: user sex 0 becomes filter 1, sex 1 becomes 0, and a null or any other value
        // becomes 2. Example: a user with sex 1 requests the feed with filter 0.
        if (sexFilter != null && sexFilter == 0) {
            sexFilter = 1;
        } else if (sexFilter != null && sexFilter == 1) {
            sexFilter = 0;
        } else {
            sexFilter = 2;
        }
        // Tagged refresh; onFinished and onResult both handle it under tag 31.
        ApiRequests.fetchThemeFeed(themeId, 0L, sexFilter).send(getSelf(), HTTP_REQUEST_INT_THEME, "refresh");
        // The refresh indicator started here is stopped in onResult or onNetworkError.
        setupRefresh();
        initFilterViews();
    }

    /**
     * 初始化过滤器相关视图组件
     */
    private void initFilterViews() {
        filterBar = (RelativeLayout) findViewById(R.id.wi);
        filterPanel = (RelativeLayout) findViewById(R.id.wh);
        filterContainer = (LinearLayout) findViewById(R.id.wj);
        sexRadioGroup = (RadioGroup) findViewById(R.id.wg);
        radioDefault = (RadioButton) findViewById(R.id.wd);
        radioOptionOne = (RadioButton) findViewById(R.id.wf);
        radioOptionZero = (RadioButton) findViewById(R.id.we);
        restoreSexFilter();
        filterPanel.setOnClickListener(new InterestOutsideClickListener(this));
        filterContainer.setOnClickListener(null);
        initAnimations();
    }

    /**
     * 初始化位移动画（入场/出场）
     */
    private void initAnimations() {
        // Slide-in moves the container from one full height above its place down to it in 200 ms;
        // slide-out reverses that in 150 ms and carries InterestFadeOutListener for the end of the
        // slide.
        slideInAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(200);
        slideOutAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setDuration(150);
        slideOutAnimation.setAnimationListener(new InterestFadeOutListener(this));
    }

    private void updateLoadMoreState() {
        // Load-more is enabled only while the list reports isComplete(); refresh stays enabled in
        // both cases.
        if (interestList.isComplete()) {
            listView.setOnLoadListener(loadMoreListener);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = new BottomTabHolder(getSelf(), findViewById(R.id.b02));
        titleBar.bottomBar.setVisibility(View.VISIBLE);
        titleBar.createDateButton.setImageResource(R.drawable.jk);
        titleBar.titleText.setText(R.string.bb);
        titleBar.bottomBar.setOnClickListener(titleClickListener);
        titleBar.titleText.setOnClickListener(titleClickListener);
    }
    
    private void initView() {
        listView = (RefreshListView) findViewById(R.id.aue);
    }

    /**
     * 恢复SharedPrefs中的性别偏好到RadioGroup选中项
     */
    private void restoreSexFilter() {
        // A stored 2 checks the default button, 1 checks radioOptionOne, and any other value, 0
        // included, checks radioOptionZero; 2 is also used when nothing is stored.
        int savedSex = SharedPrefs.getInt(sexPrefKey, 2);
        if (savedSex == 2) {
            radioDefault.setChecked(true);
        } else if (savedSex == 1) {
            radioOptionOne.setChecked(true);
        } else {
            radioOptionZero.setChecked(true);
        }
    }

    /**
     * 隐藏浮动层
     *
     * @param target 过滤器容器
     */
    public void dismissFloat(View target) {
        // The container itself is not hidden here: only the flag, the title bar swap and the exit
        // animation happen, and the animation's listener is called when the slide ends.
        floatShown = false;
        titleBar.titleText.setVisibility(View.GONE);
        titleBar.createDateButton.setVisibility(View.VISIBLE);
        target.startAnimation(slideOutAnimation);
    }

    /**
     * 初始化列表的刷新与加载设置
     */
    private void setupRefresh() {
        // Starts the indicator and enables pull-to-refresh, but keeps load-more off with no
        // listener until updateLoadMoreState turns it on after the first successful page.
        listView.startRefresh();
        listView.setOnRefreshListener(refreshListener);
        listView.setCanRefresh(true);
        listView.setOnLoadListener(null);
        listView.setCanLoadMore(false);
    }

    /**
     * 向用户发送主题邀请消息
     *
     * @param receiverId 追加在消息标题后的文字
     */
    protected void shareToPrivateChat(String receiverId) {
        // Returns silently unless there is a current user, all three share fields are non-empty
        // and the chat connection is CONNECTED.
        if (currentUser == null) {
            return;
        }

        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareImageUrl)) {
            return;
        }

        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus =
                RongIM.getInstance().getCurrentConnectionStatus();
        if (!connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            return;
        }
        // The private chat is opened, and the message sent, with the current user's own id as
        // target id.
        long senderId = currentUser.getUserId();

        RongIM.getInstance().startPrivateChat(getSelf(), senderId + "", currentUser.getName() + "");

        // Content longer than 60 characters is cut with substring(0, 61). Example: an 80-character
        // text keeps its first 61 characters.
        int len = shareContent.length();
        // The title is string xu, a spaced dash, then the receiverId argument.
        String title = getString(R.string.xu) + "  \u2014 " + receiverId;
        String content = shareContent;
        if (len > 60) {
            content = shareContent.substring(0, 61);
        }
        RichContentMessage richContentMessage = RichContentMessage.obtain(title, content, shareImageUrl);
        // The extra JSON carries theme_id and extratype invitetheme.
        richContentMessage.setExtra(buildInviteExtra(themeId));

        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, senderId + "", richContentMessage, "",
                themeId + "", new InterestSendCallback(this), null);
    }
    public void recordDailyLogin() {
        // Maps the checked radio button to 2, 1 or 0 and saves it under sexPrefKey; an
        // unrecognised id keeps 2. restoreSexFilter reads the value back with the same mapping.
        int selectedType = 2;
        switch (sexRadioGroup.getCheckedRadioButtonId()){
            case R.id.wd:
                selectedType =2;
                break;
            case R.id.wf:
                selectedType =1;
                break;
            case R.id.we:
                selectedType =0;
                break;
        }

        SharedPrefs.putInt(sexPrefKey, selectedType);
    }

    @Override
    public void onFinished(ApiResponse response, int tag) {
        if (tag == HTTP_REQUEST_INT_THEME) {
            // Only a ret of 0 replaces interestList, and the parsed list is also cached under its
            // theme key, so a later onCreate can show it before the network answers.
            int retCode = response.getJson().optInt("ret");
            if (retCode == 0) {
                interestList = ResponseParser.parseInterestList(response.getJson());
                // pageCursor and hasMore are copied from the parsed total and complete flag.
                pageCursor = interestList.getTotal();
                hasMore = interestList.isComplete();
                CacheStore.put("interest_list_" + themeId, interestList);
            }
        }
    }

    private String buildInviteExtra(long themeId) {
        JSONObject extra = new JSONObject();
        // A JSONException is only printed, and whatever keys were already added are still
        // returned.
        try {
            extra.put("theme_id", themeId);
            extra.put("extratype", "invitetheme");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extra.toString();
    }



    @Override
    public void onResult(ApiResponse response, int tag) {
        InterestList nextInterestList;
        JSONObject resultData = response.getJson();
        switch (tag) {
            case HTTP_REQUEST_INT_THEME:
                listView.stopRefresh();
                int refreshRetCode = resultData.optInt("ret");
                if (refreshRetCode == 0) {
                    // Uses the interestList that onFinished replaced for the same ret of 0; any
                    // other ret shows the msg field as a toast.
                    adapter.setInterests(interestList.getInterests());
                    updateLoadMoreState();
                } else {
                    showMessageToast(resultData.optString("msg"));
                }
                break;
            case HTTP_REQUEST_SIDE:
                listView.stopLoadMore();
                int loadmoreRetCode = resultData.optInt("ret");
                if (loadmoreRetCode == 0) {
                    // Merges a load-more page: the complete flag and total come from the new page,
                    // its items are appended to the held list, and the adapter receives the merged
                    // list. Example: 20 held items plus a page of 10 give the adapter 30.
                    nextInterestList = ResponseParser.parseInterestList(response.getJson());
                    interestList.setComplete(nextInterestList.isComplete());
                    interestList.setTotal(nextInterestList.getTotal());
                    interestList.getInterests().addAll(nextInterestList.getInterests());
                    adapter.setInterests(interestList.getInterests());
                    pageCursor = interestList.getTotal();
                    updateLoadMoreState();
                } else {
                    showMessageToast(resultData.optString("msg"));
                }
                break;
        }
    }

    @Override
    public void onNetworkError(int tag) {
        super.onNetworkError(tag);
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        listView.stopRefresh();
        listView.stopLoadMore();

    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // While the filter is shown, back closes it and returns false without reaching the base
        // handling.
        if (floatShown) {
            dismissFloat(filterContainer);
            return false;
        }
        return super.handleBackKey(keyCode, event);
    }
}
