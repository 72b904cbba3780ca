/*
 * Shows a refreshable, pageable list of date themes from the city page feed. On first view
 * creation it shows any cached ThemeList, then requests page 1 with tag 21. A tag 21 result
 * replaces the list and rewrites the cache, while tag 22, sent by LoadMoreListener2, appends to
 * it. themeList is shared with the listeners, and its theme list goes to the adapter, so the
 * helpers that reset themes and load-more state run after each result. The host activity must be a
 * DateListActivity that also implements DateTabListener.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.ThemeList;
import cn.pelderix.meetoftuhao.dialog.BaseFragment;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.DateThemeAdapter;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import com.chat.videochat.R;

import app.prefs.CacheStore;
import frame.view.RefreshListView;

import org.json.JSONObject;

public class DateListFragment2 extends BaseFragment {
    DateListFragment2.DateTabListener tabListener;
    private Handler handler = new ThemeMessageHandler(this);
    /**
     * Despite its type, initRefreshView installs this as the pull-to-refresh listener;
     * loadMoreListener below handles load-more.
     */
    public RefreshListView.OnLoadMoreListener refreshListener = new LoadMoreListenerWithRetry(this);
    RefreshListView.OnLoadMoreListener loadMoreListener = new LoadMoreListener2(this);
    /**
     * Package-visible so LoadMoreListener2 can read its total. It is replaced wholesale on refresh
     * and appended to on load-more.
     */
    ThemeList themeList = new ThemeList();
    private View rootView;
    public RefreshListView refreshListView;
    private TextView emptyView;
    private DateThemeAdapter adapter;
    private DateListActivity dateActivity;
    private CacheStore<ThemeList> prefStore;

    public DateListFragment2() {
    }

    /**
     * Stores index in the arguments bundle; nothing shown here reads it back.
     */
    public static DateListFragment2 newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        DateListFragment2 fragment = new DateListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After a load-more: shows the merged themes, ends the load-more spinner, and keeps load-more
     * armed only while the server reports more pages.
     */
    private void applyLoadState() {
        this.adapter.setThemes(this.themeList.getThemes());
        this.refreshListView.onLoadMoreComplete();
        if(this.themeList.isHasNext()) {
            this.refreshListView.setOnLoadListener(this.loadMoreListener);
        } else {
            this.refreshListView.setCanLoadMore(false);
        }

    }

    /**
     * After a refresh: like applyLoadState, but ends the refresh spinner and turns load-more and
     * refresh back on explicitly, because initRefreshView starts with load-more off.
     */
    private void onRefreshDone() {
        this.adapter.setThemes(this.themeList.getThemes());
        this.refreshListView.onRefreshComplete();
        if(this.themeList.isHasNext()) {
            this.refreshListView.setOnLoadListener(this.loadMoreListener);
            this.refreshListView.setCanLoadMore(true);
        } else {
            this.refreshListView.setCanLoadMore(false);
        }

        this.refreshListView.setCanRefresh(true);
    }

    /**
     * Resets the list to a refresh-only state with no load listener; load-more is enabled later,
     * and only when a result has hasNext set. It reads dateActivity, so it must run after
     * onAttach.
     */
    private void initRefreshView() {
        this.refreshListView.reset();
        this.refreshListView.setOnRefreshListener(this.refreshListener);
        this.refreshListView.setOnMyScrollListener(this.dateActivity.scrollListener);
        this.refreshListView.setCanRefresh(true);
        this.refreshListView.setCanLoadMore(false);
        this.refreshListView.setOnLoadListener(null);
    }

    private void initViews() {
        this.refreshListView = (RefreshListView)this.rootView.findViewById(R.id.agk);
        this.emptyView = (TextView)this.rootView.findViewById(R.id.agl);
        this.emptyView.setText(R.string.gc);
        this.initRefreshView();
        // The adapter starts with the same list object that themeList holds.
        this.adapter = new DateThemeAdapter(this.getActivity(), this.themeList.getThemes(), this.handler);
        this.refreshListView.setAdapter(this.adapter);
    }

    /**
     * Left empty; loading starts from onCreateView through loadThemes instead.
     */
    @Override
    protected void loadData() {
    }

    protected void loadThemes() {
        this.prefStore = new CacheStore<>();
        // Holds the value saved by an earlier tag 21 result; when present it is shown at once, so
        // the list is not blank while page 1 loads.
        this.themeList = (ThemeList)this.prefStore.get("datelist_date_where");
        if(this.themeList != null) {
            this.adapter.setThemes(this.themeList.getThemes());
        }

        ApiRequest request = ApiRequests.fetchCityPage(1);
        this.getSelf();
        // Tag 21 routes the response to the refresh branch of onResult.
        request.execute(this, 21, "refresh");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dateActivity = (DateListActivity)activity;

        try {
            // Rethrown with a message naming the interface the activity must implement.
            this.tabListener = (DateTabListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated and loaded only once; later calls reuse it, so data is not fetched
        // again when the view is recreated.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.hb, container, false);
            this.initViews();
            this.loadThemes();
        }

        ViewGroup parent = (ViewGroup)this.rootView.getParent();
        // A reused rootView may still be attached to its old container, and adding it again would
        // fail, so it is detached first.
        if(parent != null) {
            parent.removeView(this.rootView);
        }

        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(ApiResponse response, int tag) {
        super.onResult(response, tag);
        JSONObject json = response.getJson();
        switch(tag) {
            case 21:
                // ret 0 marks success. Any other value leaves the old list in place and shows the
                // server's msg text.
                if(json.optInt("ret") == 0) {
                    this.themeList = ResponseParser.parseThemeList(response.getJson());
                    // 0 and 8 are View.VISIBLE and View.GONE, so the empty text shows only when
                    // the fresh page has no themes.
                    this.emptyView.setVisibility(this.themeList.getThemes().isEmpty()?0:8);
                    this.onRefreshDone();
                    // Saved under the same key loadThemes reads, so the next first load starts
                    // from this page.
                    CacheStore.put("datelist_date_where", this.themeList);
                } else {
                    this.refreshListView.onRefreshComplete();
                    this.showToast(json.optString("msg"));
                }
                break;
            case 22:
                if(json.optInt("ret") == 0) {
                    ThemeList tl = ResponseParser.parseThemeList(response.getJson());
                    // Appends into the existing list, which the adapter also holds, then copies
                    // hasNext and total from the new page. Example: 20 themes plus a page of 10
                    // gives 30, with total taken from the new page.
                    this.themeList.getThemes().addAll(tl.getThemes());
                    this.themeList.setHasNext(tl.isHasNext());
                    this.themeList.setTotal(tl.getTotal());
                    this.applyLoadState();
                } else {
                    this.showToast(json.optString("msg"));
                }
                break;
            default:
        }
    }

    @Override
    public void onNetworkError(int page) {
        super.onNetworkError(page);
        // Both spinners are ended because the failed request could have been either a refresh or a
        // load-more.
        this.refreshListView.onRefreshComplete();
        this.refreshListView.onLoadMoreComplete();
    }

    /**
     * onAttach requires the host activity to implement this.
     */
    public interface DateTabListener {
        void onTabSelected(int index);
    }
}
