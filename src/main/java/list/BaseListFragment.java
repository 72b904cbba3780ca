/*
 * Drives a RefreshListView from paged server responses, for subclasses that supply layout ids, a
 * request and a parser. onCreateView inflates the layout, runs setupAdapter, initialises the list
 * and, when useCache is set, calls bindAdapter. bindAdapter either shows a cached page first
 * through CacheLoadTask and LoadHandler, or requests the first page straight away. Pull-to-refresh
 * and load-more gestures reach requestData through LoadMoreListener and RefreshListener. Every
 * reply returns to onResult or onNetworkError, which update the adapter and end the list's refresh
 * or load-more state.
 */
package list;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import frame.base.BaseFragment;
import frame.base.PageListAdapter;
import frame.base.bean.PageList;
import frame.view.RefreshListView;

/**
 * List fragment that fills a RefreshListView from paged API responses. The page action passed to
 * requestData selects how onResult merges the result: 3 appends, 1 or 2 replaces, 5 updates.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    public RefreshListView listView;
    public View             rootView;
    public TextView         emptyView;

    public PageListAdapter<T> adapter;

    /**
     * Installed as the pull-to-refresh listener in initListView; its onRefresh requests data with
     * pageSize as the page action.
     */
    public RefreshListView.OnRefreshListener refreshListener = new LoadMoreListener(this);
    /**
     * Attached as the load-more listener only once a page reports more data; its onLoadMore
     * requests page action 3.
     */
    RefreshListView.OnLoadMoreListener loadMoreListener = new RefreshListener(this);
    /**
     * Used as the page action by LoadMoreListener, so its value must be one of the types handled
     * in onResult.
     */
    public  int               pageSize = 2;

    /**
     * Created with the no-argument Handler constructor, so it belongs to the looper of the thread
     * that constructs the fragment. CacheLoadTask posts cached pages to it.
     */
    Handler handler = new LoadHandler(this);
    /**
     * Key for CacheStore; when null, bindAdapter skips the cache and goes straight to the network.
     */
    String        cacheKey;
    /**
     * Set only by the constructors that take an adapter; in that case onCreateView calls
     * bindAdapter itself.
     */
    public boolean useCache = false;

    public PageListAdapter<T> getAdapter() {
        return adapter;
    }

    public abstract ApiRequest getRequest(String action);    // 返回ApiRequest执行网络数据请求

    public abstract PageList<T> parseList(ApiResponse response);    //解析网络请求返回的实体

    public abstract int getLayoutId(); // R.layout
    public abstract int getListViewId(); // R.layout's listview id;
    public abstract int getEmptyViewId();

    private void setupViews() {}


    /**  Override it, if you want to setup the adapter in your own way. */
    public void setupAdapter() {}

    /**  Override it, called before the first page is inserted */
    public void resetPaging() {}


    /**
     * Handles page action 3. Unlike the first-page path, it parses without checking the response's
     * ret code. Re-attaching the listener while more data exists keeps load-more working;
     * otherwise load-more is switched off.
     */
    private void appendPage(ApiResponse response) {
        PageList<T> pageList = parseList(response);

        adapter.addPages(pageList);     // listview add item;
        listView.onLoadMoreComplete();              // loadmore finished

        if (pageList.getHasMore()) {
            listView.setOnLoadListener(loadMoreListener);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    public void bindAdapter(PageListAdapter<T> adapter, String cacheKey) {
        this.adapter  = adapter;
        this.cacheKey = cacheKey;

        // Uses listView, so this must be called only after onCreateView has assigned it.
        listView.setAdapter(adapter);
        if (this.cacheKey != null) {                        // Step1. get cache

            // The cache is read by CacheLoadTask. LoadHandler then shows any cached page and still
            // requests page action 1 from the server.
            new CacheLoadTask(this).dispatchTo(this, "getCache");

        } else {
            onLoadingStart();

            if (NetworkUtils.isNetworkAvailable(getActivity())) {                      //  有网络
                requestData(adapter.getCacheKey(), "refresh", 1);                 //  先第一次加载
            } else {
                // When offline, the refresh state is ended after 200 ms and a toast is shown
                // instead of sending a request.
                new Handler().postDelayed(new StopRefreshRunnable(this), 200);
                LogUtil.log("cccccccccccccccccccc","cccccccccccccccccc");

                showToastAtCenter(getString(R.string.n3));

            }
        }
    }

    public BaseListFragment() {
    }

    /**
     * With the adapter-taking constructors, onCreateView binds the adapter and starts loading
     * automatically. With the no-argument one, nothing loads until bindAdapter is called, and
     * adapter stays null until something assigns it.
     */
    public BaseListFragment(PageListAdapter<T> adapter) {
        this.useCache = true;
        this.adapter  = adapter;
    }

    public BaseListFragment(PageListAdapter<T> adapter, String cacheKey) {
        this.useCache = true;
        this.adapter  = adapter;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResult(ApiResponse response, int type) {

        switch (type) {
            case 3:
                appendPage(response);                           // Load more
                LogUtil.log("加载", "" + response.getJson().toString());
                onLoadCompleted();
                break;
            case 1:
            case 2:                          //  第一次进入
                // A ret of 0 marks success. Any other value ends the pull-to-refresh state and
                // shows the server's msg without touching the adapter.
                if (response.getJson().optInt("ret") == 0) {
                    PageList<T> pageList = parseList(response);    // 解析服务器返回的数据
                    // resetPaging runs before insertPages, so subclasses can clear paging state
                    // before the new first page goes in.
                    resetPaging();                                  // 初始化数据

                    adapter.insertPages(pageList);                  // 刷新插入数据

                    // applyPage runs before onRefreshEnd and onDataLoaded, so those hooks see the
                    // list state already updated.
                    applyPage(pageList);
                    onRefreshEnd();
                    onDataLoaded();
                } else {
                    listView.onRefreshComplete();              // 结束下拉刷新
                    showToast(response.getString("msg"));
                }
                break;
            case 5:
                // Unlike actions 1 and 2, an update does not call resetPaging. On failure it only
                // shows a toast and leaves the list's refresh state as it is.
                if (response.getJson().optInt("ret") == 0) {
                    PageList<T> pageList = parseList(response);    //  parse data
                    adapter.updatePages(pageList);
                    applyPage(pageList);                        // 根据返回的实体来设置CanRefresh

                    onRefreshEnd();
                    onDataLoaded();
                } else {
                    showToast(response.getString("msg"));
                }
                break;
        }

    }
    public void onRefreshEnd() {}
    public void onLoadCompleted() {}
    public void onDataLoaded() {}                   // Override that to use the data, called after a page has been applied


    /**
     * Ends the refresh state and enables load-more exactly when the page reports more data,
     * re-enabling it after an earlier last page. Refreshing is re-enabled every time.
     */
    public void applyPage(PageList<T> pageList) {   // 设置RefreshListview 的属性

        listView.onRefreshComplete();              // 结束下拉刷新

        if (pageList.getHasMore()) {
            listView.setOnLoadListener(loadMoreListener);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Pull to refresh
    ///////////////////////////////////////////////////////////////////////////

    public void onLoadingStart() {} // Start refresh

    /**
     * Passes this fragment as the callback target, so replies arrive in onResult or
     * onNetworkError.
     */
    public void requestData(String action, String type, int pageAction) {

        // action is the request key (the adapter's getCacheKey or getSerialName in the callers),
        // and type is "refresh" or "loadmore".
        getRequest(action).execute(this, pageAction, this, type);
    }
    @Override
    public void onNetworkError(int statusCode) {                   // loadFailed
        super.onNetworkError(statusCode);

        // Both states are ended because the failed request may have come from either gesture.
        listView.onRefreshComplete();              // 结束刷新动画
        listView.onLoadMoreComplete();             // loadMore

    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////

    public void initListView(){
        LogUtil.log("initList","initList");
        // init runs before the listener and flags are set on the list. Load-more stays off until a
        // page reports more data.
        listView.init();

        listView.setOnRefreshListener(refreshListener);
        listView.setCanRefresh(true);                          // 是否可以刷新
        listView.setCanLoadMore(false);                          // 是否可以加载更多

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView  = inflater.inflate(getLayoutId(), container, false);
        listView  = (RefreshListView) rootView.findViewById(getListViewId());
        emptyView = (TextView) rootView.findViewById(getEmptyViewId());

        setupViews();
        setupAdapter();
        // Sets whatever adapter exists at this point, possibly null; bindAdapter sets it again
        // when useCache is true.
        listView.setAdapter(adapter);
        initListView();         // init ListView

        if (useCache) {
            bindAdapter(adapter, cacheKey);
        }

        return rootView;
    }


}
