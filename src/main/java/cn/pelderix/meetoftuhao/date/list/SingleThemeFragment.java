package cn.pelderix.meetoftuhao.date.list;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.SingleTheme;
import cn.pelderix.meetoftuhao.module.date.adapter.HotPlaceAdapter;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.LogUtil;
import frame.base.bean.PageList;

/**
 * Shows one theme for the given userId: a header with the theme image and description above a list
 * of HotPlace entries. parseList takes the header fields out of each response and returns the
 * places, and resetPaging draws the header from those fields. Before each request the header is
 * filled from cached values keyed by userId. After a result of type 1 or 2, the current fields are
 * written back to that cache.
 */
public class SingleThemeFragment extends BaseListFragment<HotPlace> {

    private String userId;

    private SingleTheme theme;

    private SimpleDraweeView headerImage;
    private TextView headerText;

    private CacheStore<String> prefStore;

    private View headerView;

    private ScreenInfo screenInfo;
    /**
     * Header image height in pixels, keeping a 720 by 450 ratio to the screen width.
     */
    private int imageHeight;

    private String imageUrl;
    private String themeDesc;

    private String shareText;

    @SuppressLint("ValidFragment")
    public SingleThemeFragment(HotPlaceAdapter pageAdapter, String userId, String cacheKey) {
        super(pageAdapter, cacheKey);

        this.userId = userId;
        screenInfo = MyApplication.screenInfo;
        // Integer math, multiplying first: width 1080 gives 1080*450/720 = 675, and width 720
        // gives 450. MyApplication.screenInfo must already be set when the fragment is built.
        imageHeight = screenInfo.width * 450 / 720;
    }

    @Override
    public PageList<HotPlace> parseList(ApiResponse response) {
        // Besides returning the places, stores the image, description and title in fields that
        // resetPaging and onResult read.
        theme = ResponseParser.parseSingleTheme(response.getJson());

        imageUrl = theme.getImageUrl();
        themeDesc = theme.getDescription();
        shareText = theme.getTitle();
        return theme.getPlaces();
    }

    @Override
    public void setupAdapter() {
        // Inflated without a parent, so the height below is set straight on the image's own layout
        // params.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.eh, null);
        headerImage = (SimpleDraweeView)headerView.findViewById(R.id.aua);
        headerImage.getLayoutParams().height = imageHeight;
        headerText = (TextView)headerView.findViewById(R.id.aub);

        // Added as a list header, so it scrolls with the places.
        listView.addHeaderView(headerView);
    }

    @Override
    public ApiRequest getRequest(String page) {
        // userId and page must both be numeric strings, or the parse calls throw
        // NumberFormatException.
        return ApiRequests.fetchThemeDatePage(Long.parseLong(userId), Integer.parseInt(page));
    }

    @Override
    public void initListView() {
        // Pull-to-refresh only; load-more stays off for this list.
        listView.setOnRefreshListener(refreshListener);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);
    }

    @Override
    public void resetPaging() {
        // When both the image URL and the description are empty, the image collapses to height 0.
        // Otherwise the image loads through ensureHttpUrl, and the description gets two
        // ideographic spaces as a leading indent.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(themeDesc)) {
            headerImage.getLayoutParams().height = 0;
        } else {
            headerImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(imageUrl)));

            LogUtil.print("refreshHeader",""+shareText);
            headerText.setText("　　" + themeDesc);
        }
    }

    @Override
    public void requestData(String tag, String pages,int type) {
        prefStore = new CacheStore<String>();

        // The keys end with userId, so each theme keeps its own cached header.
        imageUrl = prefStore.get("single_theme_img" + userId);
        themeDesc = prefStore.get("single_theme_desc" + userId);
        // The header is drawn from cache only when a cached image URL exists.
        if (!TextUtils.isEmpty(imageUrl)) {
            resetPaging();
        }

        showLoadingDialog(pages);
        super.requestData(tag, pages,type);
    }

    @Override
    public void onResult(ApiResponse response, int requestType) {
        dismissLoadingDialog();
        super.onResult(response, requestType);

        // Saves whatever imageUrl and themeDesc hold after the base class has handled the result,
        // keyed by userId.
        if (requestType == 1 || requestType == 2) {
            CacheStore.put("single_theme_img" + userId, imageUrl);
            CacheStore.put("single_theme_desc" + userId, themeDesc);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.es;
    }

    @Override
    public int getListViewId() {
        return R.id.hu;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.hv;
    }
}
