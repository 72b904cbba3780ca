/*
 * Lists topics in a pull-to-refresh list. Startup first shows the list cached under
 * "home_title_topics", then sends a request with code 10. A code 10 reply replaces the list and
 * rewrites the cache, while a code 11 reply appends a page. Each reply's hasNext flag decides
 * whether load-more stays on. A network error ends both the refresh spinner and the load-more
 * spinner. The adapter gets the handler so it can report topic selections.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.TopicList;
import cn.pelderix.meetoftuhao.dynamic.adapter.TopicAdapter;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import app.net.http.ApiResponse;
import app.prefs.CacheStore;

import com.chat.videochat.R;

import frame.view.RefreshListView;

import org.json.JSONObject;

public class DynamicTopicListActivity extends BaseActivity {

    RefreshListView listView;
    private TextView emptyView;
    Topic currentTopic;

    private Handler handler = new TopicSelectHandler2(this);
    private TopicAdapter topicAdapter;
    private TitleBar topicPopup;

    // 下拉刷新的监听
    public RefreshListView.OnRefreshListener refreshListener = new RefreshListener(this);

    RefreshListView.OnLoadListener loadListener = new LoadMoreListener(this);

    TopicList topicList = new TopicList();
    String loadType;

    void setLoadType(String loadType) {
        this.loadType = loadType;
    }
    private CacheStore<TopicList> topicListCache;
    private boolean shouldLoad;

    private void initView() {
        listView = findViewById(R.id.av1);
        emptyView = findViewById(R.id.av2);

        emptyView.setText(R.string.hj);
        // adapter
        setupRefresh();

        // The adapter starts with the current list and gets the handler, which it can use to post
        // topic selections.
        topicAdapter = new TopicAdapter(this, topicList.getTopics(),
                handler);
        listView.setAdapter(topicAdapter);
    }

    /**
     * Shows the whole merged list after a page is appended. Load-more is only kept or turned off
     * here; only a refresh turns it back on.
     */
    private void onMoreLoaded() {
        topicAdapter.setTopics(topicList.getTopics());
        listView.onLoadMoreComplete();
        if (topicList.isHasNext()) {
            listView.setOnLoadListener(loadListener);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    /**
     * A successful refresh re-enables load-more when the server reports another page, and always
     * allows pulling again.
     */
    private void onRefreshDone() {
        topicAdapter.setTopics(topicList.getTopics());
        listView.onRefreshComplete();
        if (topicList.isHasNext()) {
            listView.setOnLoadListener(loadListener);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    /**
     * 设置刷新按钮的显示开始
     */

    private void setupRefresh() {
        // Load-more stays off until the first successful refresh reports hasNext.
        listView.hideLoadMoreView();// 默认设置加载更多不可见
        listView.setOnRefreshListener(refreshListener);

        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);
        listView.setOnLoadListener(null);
    }

    /**
     * 标题栏
     */
    private void initPopup() {
        topicPopup = new TitleBar(this, findViewById(R.id.av3));
        topicPopup.setup(R.drawable.ft, getString(R.string.hk));
        topicPopup.backButton.setOnClickListener(new ActivityFinishClickListener(this));
    }

    private void loadTopics() {
        // read returns what was cached under the key, which may be null; the list is only shown
        // when it is not null.
        topicListCache = new CacheStore();
        topicList = topicListCache.read("home_title_topics");
        if (topicList != null) {
            topicAdapter.setTopics(topicList.getTopics());
        }
        // shouldLoad is set in onCreate before this call, so the network request is sent on every
        // creation.
        if (!shouldLoad) {
            return;
        }

        // Code 10 is the refresh request and is handled in onResult.
        ApiRequests.fetchFollowList(1).execute(getSelf(), 10, "refresh");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fj);
        initPopup();
        // The order matters: initView creates topicAdapter, which loadTopics uses to show the
        // cached list.
        initView();
        shouldLoad = true;
        loadTopics();
    }

    @Override
    public void onResult(ApiResponse res, int requestCode) {
        super.onResult(res, requestCode);
        JSONObject response = res.getJson();
        switch (requestCode) {
            case 10:
                // A ret of 0 means success; any other value shows the server's msg in a toast.
                if (response.optInt("ret") == 0) {
                    topicList = ResponseParser.parseTopicList(res.getJson());
                    dismissDialog();
                    onRefreshDone();
                    // The cache is rewritten only after the UI is updated, so the next launch
                    // starts with this list.
                    CacheStore.save("home_title_topics", topicList);
                } else {
                    showMessageToast(response.optString("msg"));
                }
                break;
            case 11:
                if (response.optInt("ret") == 0) {
                    TopicList moreList = ResponseParser.parseTopicList(res.getJson());
                    // The empty text depends only on the new page. For example, 20 shown plus a
                    // page of 20 with hasNext false gives 40 topics and turns load-more off.
                    emptyView.setVisibility(moreList.getTopics().isEmpty() ? View.VISIBLE : View.GONE);
                    topicList.getTopics().addAll(moreList.getTopics());
                    topicList.setHasNext(moreList.isHasNext());
                    topicList.setTotal(moreList.getTotal());
                    onMoreLoaded();
                } else {
                    showMessageToast(response.optString("msg"));
                }
                break;
        }
    }

    @Override
    public void onNetworkError(int requestCode) {
        super.onNetworkError(requestCode);
        // The same cleanup runs for any request code, so both spinners stop whichever request
        // failed.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
}
