/*
 * Shows one date theme, whose id comes from the intent or, after recreation, from the saved state.
 * onCreate sizes views from the screen width and builds the list with a header view and a section
 * adapter. loadTheme then draws any cached detail at once and always requests a fresh copy. A
 * reply with result code 211 is parsed and cached in onFinished, and onResult then redraws the
 * title, price row, header and sections from that parsed object. A reply with result code 201
 * applies a follow or unfollow to the header count, the follow flag and the stored list position.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.DateThemeDetail;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.LongContentAdapter;
import cn.pelderix.meetoftuhao.module.date.view.DateThemeView;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.DetailListView;

import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 约会话题详情页
public class DateThemeDetailActivity extends BaseActivity {

    /**
     * showPublishButton acts only when this is 2 and sets it back to 1; hidePublishButton acts
     * only when it is 1.
     */
    int panelState = 1;

    LinearLayout interestLayout;
    RelativeLayout topLayout;
    private TextView titleView;
    RelativeLayout priceLayout;
    DetailListView listView;
    private DateThemeView headerView;
    private LongContentAdapter detailAdapter;
    RelativeLayout publishLayout;
    private CacheStore<DateThemeDetail> themeCache;

    DateThemeDetail themeDetail;
    String themeId;

    /**
     * Height of the header image, 312/720 of the screen width, so a 1080 px wide screen gives 468
     * px.
     */
    private int imageHeight;
    /**
     * Compared with 1 (follow) and 0 (unfollow) in the 201 result, and unboxed there, so it must
     * be set before that reply arrives.
     */
    Integer interestType;
    /**
     * -1 means the caller passed no position; otherwise it is written to SharedPrefs after a
     * follow change.
     */
    private int wantGoPosition;

    /**
     * 89 dp in pixels, applied to priceLayout in findViews.
     */
    private int priceWidth;

    /**
     * Given to the header view, and sent message 111 from onResume.
     */
    private Handler handler = new DateThemeDetailHandler(this);

    View.OnClickListener clickListener = new DateThemeDetailClickListener(this);

    private View.OnClickListener viewClickListener = new DateThemeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is spelled the same as the SharedPrefs key used in onResult.
        wantGoPosition = getIntent().getIntExtra("wantGoPositiob", -1);
        themeId = getIntent().getStringExtra("theme_id");
        // On a first launch savedInstanceState is null, so the theme_id extra is required then;
        // the fallback only serves recreation.
        if (themeId == null) {
            themeId = savedInstanceState.getString("bundle_themeId");
        }
        setContentView(R.layout.el);
        ScreenInfo screenInfo = MyApplication.screenInfo;
        // Multiplying before dividing keeps integer precision: width 720 gives 312, width 1080
        // gives 468.
        imageHeight = 312 * screenInfo.width / 720;
        priceWidth = screenInfo.dpToPx(89);
        // findViews needs priceWidth set first, and initListView and bindClicks use the views it
        // finds, so the order matters.
        findViews();
        initListView();
        bindClicks();
        loadTheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void findViews() {
        interestLayout = (LinearLayout) findViewById(R.id.azh);
        topLayout = (RelativeLayout) findViewById(R.id.azx);
        titleView = (TextView) findViewById(R.id.azw);
        priceLayout = (RelativeLayout) findViewById(R.id.azq);
        priceLayout.getLayoutParams().width = priceWidth;
        listView = (DetailListView) findViewById(R.id.azp);
        publishLayout = (RelativeLayout) findViewById(R.id.azk);
    }

    private void initListView() {
        headerView = new DateThemeView(this, handler);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView.rootView);
        ArrayList<LongContentSection> list = new ArrayList<LongContentSection>();
        detailAdapter = new LongContentAdapter(this, list);
        listView.setAdapter(detailAdapter);
        // Paging and pull-to-refresh are off because all sections arrive in one reply.
        listView.setCanLoadMore(false);
        listView.setCanRefresh(false);
        listView.setOnRefreshListener(null);
        listView.setOnLoadListener(null);
        listView.setOnTouchListener(new DateThemeTouchListener(this));
    }

    private void bindClicks() {
        interestLayout.setOnClickListener(viewClickListener);
        topLayout.setOnClickListener(viewClickListener);
        priceLayout.setOnClickListener(viewClickListener);
        publishLayout.setOnClickListener(viewClickListener);
    }

    /**
     * Hands the current follow state back to the caller as "hasInterest"; nothing is set while no
     * detail has loaded.
     */
    protected void recordDailyLogin() {
        if (themeDetail != null) {
            Intent data = new Intent();
            data.putExtra("hasInterest", themeDetail.isFollowed());
            setResult(RESULT_OK, data);
        }
    }

    private void loadTheme() {
        themeCache = new CacheStore<DateThemeDetail>();
        // Uses the same key that onFinished writes, so a theme seen before draws before the
        // network reply.
        themeDetail = themeCache.get("themeDetail_" + themeId);
        if (themeDetail != null) {
            refreshView();
            detailAdapter.setSections(themeDetail.getSections());
        }
        // Runs even on a cache hit, so cached content is shown first and then replaced.
        requestDetail();
    }

    private void requestDetail() {
        showLoadingWithCancel("date_theme_detail");
        // Throws NumberFormatException if themeId is not numeric. Result code 211 routes the reply
        // to the 211 cases in onFinished and onResult.
        ApiRequests.fetchThemeDetail(Long.parseLong(themeId)).send(this, 211, "date_theme_detail");
    }

    private void refreshView() {
        titleView.setText(themeDetail.getTitle());
        // The price row is hidden when the latitude is missing or NaN, or when the price is zero
        // or NaN.
        if (themeDetail.getLatitude() == null || themeDetail.getLatitude().isNaN()
                || themeDetail.getPrice() == 0 || themeDetail.getPrice().isNaN()) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
        }
        // The publish button shows unless the caller passes false.
        boolean isPublish = getIntent().getBooleanExtra("isShowPublish", true);
        if (isPublish) {
            publishLayout.setVisibility(View.VISIBLE);
        } else {
            publishLayout.setVisibility(View.GONE);
        }
        headerView.avatarView.getLayoutParams().height = imageHeight;
        // The content field is used as the header image URL after ensureHttpUrl.
        String content = AppUtils.ensureHttpUrl(themeDetail.getContent());

        headerView.avatarView.setImageURI(Uri.parse(content));
        List<User> users = themeDetail.getUsers();
        // The create time is passed as bindData's last argument.
        long interest = themeDetail.getCreateTime();
        // Clears avatars from an earlier draw, for example the cached one, so a second bindData
        // does not add them twice.
        if (headerView.interestContainer.getChildCount() > 0) {
            LogUtil.Log2("头像有缓存", "头像有缓存");
            headerView.interestContainer.removeAllViews();
        }
        headerView.bindData(themeDetail.getTitle(), users, themeDetail.isFollowed(),
                interest);
    }

    public void showPublishButton() {
        if (panelState == 2 && publishLayout != null) {
            // 8 is the value of View.GONE.
            if (publishLayout.getVisibility() == 8) {
                panelState = 1;
                publishLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    final void hidePublishButton() {
        if (panelState == 1 && publishLayout != null
                && publishLayout.getVisibility() == View.VISIBLE) {
            // Fades from opaque to transparent over 300 ms; the listener is attached after the
            // animation starts.
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(300);// 设置动画显示时间
            publishLayout.startAnimation(anim);
            anim.setAnimationListener(new HideAnimationListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts message 111 only for a logged-in user whose "interest_" flag is true and whose
        // loaded theme is not yet followed; an unfollow reply clears that flag.
        if (MyApplication.currentUser != null
                && SharedPrefs.getBoolean(
                "interest_" + MyApplication.getUserLongId(), false)
                && themeDetail != null && !themeDetail.isFollowed()) {
            handler.obtainMessage(111).sendToTarget();
        }
    }

    @Override
    public void onFinished(ApiResponse response, int resultCode) {
        final JSONObject json = response.getJson();
        switch (resultCode) {
            case 211: {
                if (json.optInt("ret") == 0) {
                    // Parsing and caching happen here, while onResult for the same code redraws
                    // from the already parsed themeDetail. The invite title, content and image are
                    // stored for later sharing, and content is null when there are no sections.
                    themeDetail = ResponseParser.parseDateThemeDetail(json);
                    CacheStore.put("themeDetail_"
                            + themeId, themeDetail);
                    List<LongContentSection> sections = themeDetail.getSections();
                    SharedPrefs.putString(
                            "yk_theme_detail_invite_title",
                            themeDetail.getTitle());
                    SharedPrefs.putString(
                            "yk_theme_detail_invite_content",
                            sections.size() == 0 ? null : sections.get(0).getTitle());
                    SharedPrefs.putString(
                            "yk_theme_detail_invite_imgurl",
                            themeDetail.getContent());
                }
            }
        }
    }

    @Override
    public void onResult(ApiResponse response, int resultCode) {
        final JSONObject json = response.getJson();
        switch (resultCode) {
            case 201: {
                dismissDialog();
                if (json.optInt("ret") == 0) {
                    // Updates the current user's avatar slot in the header before the count and
                    // like state change.
                    headerView.updateAvatarSlot(interestType, MyApplication.currentUser, 0);
                    // A follow adds one to the count and an unfollow subtracts one, so 5 becomes 6
                    // or 4.
                    if (1 == interestType) {
                        headerView.interestCount = headerView.interestCount + 1;
                        if (themeDetail != null) {
                            themeDetail.setFollowed(true);
                        }
                    } else if (interestType == 0) {
                        headerView.interestCount = headerView.interestCount - 1;
                        if (themeDetail != null) {
                            themeDetail.setFollowed(false);
                        }
                        SharedPrefs.putBoolean("interest_"
                                + MyApplication.getUserLongId(), false);
                    }
                    headerView.showInterestCount(headerView.interestCount);
                    headerView.setLikeState(interestType);
                    // An unfollow stores the position given in the intent, and a follow resets the
                    // stored value to -1; both are skipped when no position was given.
                    if (interestType == 0) {
                        if (wantGoPosition != -1) {
                            SharedPrefs.putInt("wantGoPositiob",
                                    wantGoPosition);
                        }
                    } else if (interestType == 1 && wantGoPosition != -1) {
                        SharedPrefs.putInt("wantGoPositiob", -1);
                    }
                } else {
                    showMessageToast(json.optString("msg"));
                }
                break;
            }
            case 211: {
                if (json.optInt("ret") == 0) {
                    // Relies on onFinished having already set themeDetail for code 211.
                    LogUtil.Log2("xxx", themeDetail.getDistance()+"");
                    refreshView();
                    detailAdapter.setSections(themeDetail.getSections());
                } else {
                    showMessageToast(json.optString("msg"));
                }
                // The loading dialog is dismissed on both success and error.
                dismissDialog();
                break;
            }
        }
    }

    @Override
    public void onNetworkError(int resultCode) {
        super.onNetworkError(resultCode);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The result must be set before the base class handles back and finishes.
        recordDailyLogin();
        return super.handleBackKey(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, such as the isShowPublish check in refreshView, see the new
        // extras; themeId is not re-read here.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the intent has no theme_id.
        outState.putString("bundle_themeId", themeId);
    }

    float lastX;
    float lastY;
    float downX;
    float downY;
}
