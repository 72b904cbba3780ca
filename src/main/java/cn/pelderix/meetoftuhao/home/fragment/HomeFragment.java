/*
 * Shows the home feed: a header with a scrolling notice, a topic banner and a topic list, above a
 * paged list of dynamics. Cached home data fills the page first, then page 1 is requested.
 * Responses come back through onFinished, which parses and caches page 1, and through onResult,
 * which binds page 1 or appends later pages. Listener and handler helpers in the same package hold
 * this fragment and read or write its package-private fields, such as needsRefresh, dynamicList,
 * dynamicPosition, selectedDynamic and greet. Requests are told apart by tag: 114 for page 1, 115
 * for later pages and 118 for greeting info.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Home;
import cn.pelderix.meetoftuhao.bean.HomeDynamicList;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.dialog.BaseFragment;
import cn.pelderix.meetoftuhao.adapter.DynamicAdapter;
import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.view.internal.HomeListView;
import cn.pelderix.meetoftuhao.module.base.view.internal.PLA_AbsListView;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.ApkDownloadUtils;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.MicrospotEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * 宿主Activity需实现的选项卡通知接口
     *
     */
    public interface OnHomeTabSelectedListener {
        /**
         * 通知宿主切换选项卡状态
         */
        void onTabSelected(int position);
    }

    /**
     * 打开动态详情的请求码
     */
    private final int requestCode = 201;

    /**
     * Inflated once and kept when the view is recreated; onCreateView detaches it from any
     * previous parent before returning it.
     */
    private View rootView;
    /**
     * 回到顶部按钮
     */
    ImageView scrollTopView;
    /**
     * 列表头部视图
     */
    private View headerView;
    /**
     * 顶部话题和公告等控件
     */
    private LinearLayout topLayout, vipEntryLayout, topicListLayout;
    private RelativeLayout topicBanner;
    private SimpleDraweeView bannerImage;
    private TextView marqueeText;
    /**
     * 获取主页各项内容的缓存
     */
    private CacheStore<Home> homeCache;
    /**
     * 动态列表
     */
    HomeListView listView;
    private DynamicAdapter adapter;
    /**
     * 打招呼配置
     */
    Greet greet;
    /**
     * 当前打招呼的动态
     */
    Dynamic selectedDynamic;
    /**
     * 主页及接口信息
     */
    Home home = new Home();
    /**
     * 选项卡通知回调
     */
    OnHomeTabSelectedListener tabListener;
    /**
     * 页面显示的Fragment索引位置，默认为-1
     */
    private int fragmentIndex = -1;
    /**
     * Set in onCreateView just before loadData2 runs; loadData2 schedules the delayed page-1
     * request only when this is true.
     */
    private boolean viewCreated;
    Handler handler;
    HomeListView.OnRefreshListener refreshListener;
    HomeListView.OnLoadMoreListener loadMoreListener;
    private PLA_AbsListView.OnScrollListener scrollListener;
    View.OnClickListener clickListener;
    /**
     * 当前动态的列表位置
     */
    int dynamicPosition;
    /**
     * 是否需要重新请求第1页数据
     */
    boolean needsRefresh = true;
    /**
     * 动态列表数据
     */
    HomeDynamicList dynamicList = new HomeDynamicList();
    ConcurrentHashMap<String, Object> imParams;
    private ScreenInfo screenMetrics;
    private HomeActivity homeActivity;
    private TextView loadingView;
    /**
     * 全部话题
     */
    private List<Topic> rawTopics = new ArrayList<>();
    /**
     * Topics left after bindTopBanner removes the banner topic from rawTopics; each bindTopBanner
     * call rebuilds it.
     */
    private List<Topic> topics;

    /**
     * Each helper is built here so it holds this fragment. They must exist before onAttach, which
     * gives the handler to the host, and before onCreateView, which wires them to the list and
     * header views.
     */
    public HomeFragment() {
        handler = new HomeMessageHandler(this);
        refreshListener = new RefreshListener(this);
        loadMoreListener = new LoadMoreListener(this);
        scrollListener = new ListScrollListener(this);
        clickListener = new HomeClickListener(this);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        LogUtil.d("DynamicDetailActivityonActivityResult", "onActivityResult" + i + "....." + i2);
        // -1 is Activity.RESULT_OK. 201 is also the request code the handler's message 701 uses
        // after it stores dynamicPosition, so the item at that position gets greet status 0 and
        // the list redraws.
        if (i2 == -1 && i == requestCode) {
            LogUtil.d("RESULT_OKREQUEST_CODE", "++++++++++++++");
            dynamicList.getDynamics().get(dynamicPosition).getUser().setGreetStatus(0);
            adapter.updateData(dynamicList.getDynamics());
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a HomeActivity, or this cast throws. It must also implement
        // OnHomeTabSelectedListener, or a ClassCastException naming the host is thrown. The host
        // receives the handler so it can post messages to it.
        homeActivity = (HomeActivity) context;
        homeActivity.setHandler(handler);
        try {
            tabListener = (OnHomeTabSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs only on the first call. initListView must come before initViews, because
        // initViews looks up controls inside the header view that initListView inflates.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.df, container, false);
            Bundle args = getArguments();
            if (args != null) {
                fragmentIndex = args.getInt("fragment_index");
            }
            initListView();
            initViews();
            viewCreated = true;
            loadData2();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the reused rootView is removed from its old
        // container before the framework adds it again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before anything else, so one purchase triggers only one chat-cache
        // refresh.
        if (SharedPrefs.getBoolean("BuyVipSuccess")) {
            SharedPrefs.putBoolean("BuyVipSuccess", false);
            ChatCacheHelper.refresh(getActivity());
            listView.finishRefresh();
        }
    }

    public static HomeFragment newInstance(int index) {
        Bundle args = new Bundle();
        // onCreateView reads this back into fragmentIndex.
        args.putInt("fragment_index", index);
        HomeFragment f = new HomeFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * 初始化动态列表视图，添加列表头部及适配器
     */
    @SuppressLint("InflateParams")
    private void initListView() {
        // 首页列表
        listView = (HomeListView) rootView.findViewById(R.id.yi);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLoadListener(loadMoreListener);
        listView.scrollListener = scrollListener;
        // The header is inflated without a parent and added before the adapter is set. The adapter
        // starts with an empty list and receives the HomeMessageHandler, whose cases 701 and 703
        // take list positions.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.dg,
                null);
        listView.addHeaderView(headerView);
        adapter = new DynamicAdapter(getActivity(), handler, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    /**
     * 加载主页缓存数据，并延迟请求第1页
     */
    private void loadData2() {
        LogUtil.d("loadDate", "loadDate");
        // newhome_all is the same key onFinished writes after a successful page-1 response. A
        // cache miss leaves home null, and HomeClickListener checks for that before reading the
        // notice.
        homeCache = new CacheStore<>();
        home = homeCache.get("newhome_all");
        if (home != null) {
            // 使用缓存数据填充页面
            bindHeaderText();
            if (home.getTopics() != null) {
                bindTopBanner();
            }
            if (home.getAds() != null) {
                buildAdList();
            }
            // When the cache holds dynamics, they are shown at once and needsRefresh is cleared,
            // so load-more asks for next pages instead of page 1.
            if ((dynamicList = home.getDynamicList()) != null && dynamicList.getDynamics() != null) {
                needsRefresh = false;
                adapter.updateData(dynamicList.getDynamics());
                listView.scrollListener = scrollListener;
            }
        }
        if (viewCreated) {
            // Runs 300 ms later on the handler's thread.
            handler.postDelayed(new DelayedRequestRunnable(this), 300);
        }
    }

    /**
     * 查找列表头部及回到顶部等控件，并设置点击事件
     */
    private void initViews() {
        scrollTopView = (ImageView) rootView.findViewById(R.id.ax4);
        loadingView = (TextView) rootView.findViewById(R.id.ax6);
        topLayout = (LinearLayout) headerView.findViewById(R.id.avq);
        topicBanner = (RelativeLayout) headerView.findViewById(R.id.avw);
        bannerImage = (SimpleDraweeView) headerView.findViewById(R.id.avv);
        marqueeText = (TextView) headerView.findViewById(R.id.avu);
        vipEntryLayout = (LinearLayout) headerView.findViewById(R.id.avt);
        topicListLayout = (LinearLayout) headerView.findViewById(R.id.avr);
        topicListLayout.setOnClickListener(clickListener);
        vipEntryLayout.setOnClickListener(clickListener);
        // bindTopBanner uses these screen metrics to size the banner.
        screenMetrics = MyApplication.screenInfo;
        scrollTopView.setOnClickListener(clickListener);
    }

    /**
     * 显示公告文字的跑马灯效果
     */
    private void bindHeaderText() {
        LogUtil.d("afterLoadHeader", "afterLoadHeader");
        // Non-empty notice text shows the notice row. The marquee repeats forever (limit -1) and
        // runs only while the TextView is selected, which is why the focus and selection calls are
        // needed.
        if (!TextUtils.isEmpty(home.getNotice().getText())) {
            marqueeText.setText(home.getNotice().getText());
            vipEntryLayout.setVisibility(View.VISIBLE);
            marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            marqueeText.setMarqueeRepeatLimit(-1);
            marqueeText.setFocusable(true);
            marqueeText.setFocusableInTouchMode(true);
            marqueeText.setSelected(true);
        } else {
            vipEntryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理Banner话题，判断是否有顶置话题
     */
    private void bindTopBanner() {
        // 全部话题
        rawTopics = home.getTopics();
        // 显示的话题
        List<Topic> tmpTopics = new ArrayList<>();
        tmpTopics.addAll(rawTopics);
        boolean hasBanner = false;
        // Only the first topic can become the banner, and only when its content, used as the
        // banner image URL, is non-empty. For example, three topics with content on the first give
        // a visible banner and two entries in topics. An empty list hides the whole top layout.
        if (rawTopics.size() > 0) {
            if (!TextUtils.isEmpty(rawTopics.get(0).getContent())) {
                tmpTopics.remove(0);
                hasBanner = true;
                topicBanner.setVisibility(View.VISIBLE);
            } else {
                topicBanner.setVisibility(View.GONE);
            }
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        topics = new ArrayList<>();
        topics.addAll(tmpTopics);
        if (hasBanner) {
            // Banner height is the screen width minus a 16 dp inset, scaled by 176/718 in integer
            // math. For example, width 1080 with a 48 px inset gives 1032*176/718 = 252.
            int actualWidth = (screenMetrics.width - screenMetrics.dpToPx(16)) * 176 / 718;
            bannerImage.getLayoutParams().height = actualWidth;
            bannerImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(rawTopics.get(0).getContent())));
            topicBanner.setOnClickListener(clickListener);
        }
    }

    /**
     * 按VIP状态筛选可显示的广告
     */
    private void buildAdList() {
        // Ads are processed only when total is 0, or 1 for users without a VIP level, or 2 for
        // users with one. Each ad's isVipShow uses the same split: 0 for everyone, 1 only without
        // a VIP level, 2 only with one. Type-18 ads are skipped when ApkDownloadUtils.isInstalled
        // reports their tag2. Kept ads are copied, taking tag from the app description.
        if ((home.getTotal() == 0) || (home.getTotal() == 1 && !MyApplication.hasVipLevel())
                || (home.getTotal() == 2 && MyApplication.hasVipLevel())) {
            List<Ad> ads = new ArrayList<>();
            for (int i = 0; i < home.getAds().size(); i++) {
                Ad ad = home.getAds().get(i);
                if (ad.getIsVipShow() == 0) {
                    if (!(ad.getType() == 18 && ApkDownloadUtils.isInstalled(getContext(), ad.getTag2()))) {
                        Ad temp = new Ad();
                        temp.setType(ad.getType());
                        temp.setTag(ad.getAppDescription());
                        temp.setTag2(ad.getTag2());
                        temp.setTag3(ad.getTag3());
                        temp.setImgUrl(ad.getImgUrl());
                        temp.setIsVipShow(ad.getIsVipShow());
                        ads.add(temp);
                    }
                } else if (ad.getIsVipShow() == 1 && !MyApplication.hasVipLevel()) {
                    if (!(ad.getType() == 18 && ApkDownloadUtils.isInstalled(getContext(), ad.getTag2()))) {
                        Ad temp = new Ad();
                        temp.setType(ad.getType());
                        temp.setTag(ad.getAppDescription());
                        temp.setTag2(ad.getTag2());
                        temp.setTag3(ad.getTag3());
                        temp.setImgUrl(ad.getImgUrl());
                        temp.setIsVipShow(ad.getIsVipShow());
                        ads.add(temp);
                    }
                } else if (ad.getIsVipShow() == 2 && MyApplication.hasVipLevel()) {
                    if (!(ad.getType() == 18 && ApkDownloadUtils.isInstalled(getContext(), ad.getTag2()))) {
                        Ad temp = new Ad();
                        temp.setType(ad.getType());
                        temp.setTag(ad.getAppDescription());
                        temp.setTag2(ad.getTag2());
                        temp.setTag3(ad.getTag3());
                        temp.setImgUrl(ad.getImgUrl());
                        temp.setIsVipShow(ad.getIsVipShow());
                        ads.add(temp);
                    }
                }
            }
        }
    }

    /**
     * 请求指定页的首页数据
     */
    void requestPage(int page, int pageSize, int tag) {
        // The reply reaches onFinished and onResult under the given tag.
        ApiRequest request = ApiRequests.fetchMapPage(page, pageSize);
        getSelf();
        request.send(this, tag);
    }

    /**
     * 校验用户是否存在，获得打招呼对象
     */
    protected void requestGreetInfo() {
        // selectedDynamic must be set first, which the handler's message 703 does; with no user,
        // nothing is sent. The reply arrives under tag 118.
        if (selectedDynamic.getUser() != null) {
            showProgressDialog(null);
            ApiRequest request = ApiRequests.sendHello("" + selectedDynamic.getUser().getId().longValue(),
                    "" + selectedDynamic.getUser().getSex().intValue(), selectedDynamic.getUser().getLevel().intValue());
            getSelf();
            request.sendWithAction(this, 118, "obtain_sayHello_info");
        }
    }

    @Override
    public void onFinished(ApiResponse response, int tag) {
        JSONObject jo = response.getJson();
        // 解析第1页数据并写入缓存
        if (tag == 114 && jo.optInt("ret") == 0) {
            home = ResponseParser.parseHome(jo);
            CacheStore.put("newhome_all", home);
        }
    }

    @Override
    public void onResult(ApiResponse response, int tag) {
        LogUtil.d("successHC", "successHC");
        JSONObject jo = response.getJson();
        switch (tag) {
            case 114:
                // Header and footer are reset before ret is checked, so the pull indicators also
                // stop on failure.
                loadingView.setVisibility(View.GONE);
                listView.resetHeader();
                listView.refreshFooterState();
                if (jo.optInt("ret") == 0) {
                    // After a successful page 1, load-more asks for next pages. dynamicList is
                    // replaced by home's list, which drops any pages appended earlier.
                    needsRefresh = false;
                    tabListener.onTabSelected(1);
                    bindHeaderText();
                    bindTopBanner();
                    buildAdList();
                    dynamicList = home.getDynamicList();
                    adapter.updateData(dynamicList.getDynamics());
                    listView.scrollListener = scrollListener;
                } else {
                    showToast(jo.optString("msg"));
                }
                break;
            case 115:
                listView.refreshFooterState();
                if (jo.optInt("ret") == 0) {
                    // Later pages are appended to the current list, and hasMore and page are taken
                    // from the reply for the next load-more. For example, 3 items shown plus 3
                    // received gives 6.
                    HomeDynamicList dy = ResponseParser.parseHome(jo).getDynamicList();
                    dynamicList.getDynamics().addAll(dy.getDynamics());
                    dynamicList.setHasMore(dy.isHasMore());
                    dynamicList.setPage(dy.getPage());
                    adapter.updateData(dynamicList.getDynamics());
                } else {
                    showToast(jo.optString("msg"));
                }
                break;
            case 118:
                dismissProgressDialog();
                if (jo.optInt("ret") == 0) {
                    // The greeting is sent as a chat message whose completion reaches the handler
                    // as message 704, which records the relation state. The dynamic's greet status
                    // becomes 0 and the list redraws.
                    showToast(getString(R.string.y7));
                    greet = ResponseParser.parseGreet(jo);
                    ChatMessageHelper.sendTextMessage(greet.getTitle(), "" + selectedDynamic.getUser().getId().longValue(),
                            greet.getContent(), handler, 704);
                    MicrospotEvents.trackInitiateQA();
                    selectedDynamic.getUser().setGreetStatus(0);
                    adapter.notifyDataSetChanged();
                    LogSDKEvent.flush();
                } else {
                    showToast(jo.optString("msg"));
                }
                break;
        }
    }

    @Override
    public void onNetworkError(int tag) {
        // Stops the refresh and load-more indicators before the base class handles the error.
        listView.resetHeader();
        listView.refreshFooterState();
        super.onNetworkError(tag);
    }

    @Override
    protected void loadData() {
    }
}
