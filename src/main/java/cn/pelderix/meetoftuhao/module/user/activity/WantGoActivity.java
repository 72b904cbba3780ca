/*
 * Shows a paginated list of WantGo items for one person, either the logged-in user or another
 * person named in the intent extras. A LoadPageTask is posted on uiHandler 500 ms after onCreate.
 * onResult replaces the list for code 444 or appends to it for code 445, and handleNextPage
 * updates nextPage and load-more. For the user's own list, a cached copy is shown at once and each
 * fresh first page is cached again. onResume removes one item when the SharedPrefs key
 * wantGoPositiob holds an index other than -1.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.adapter2.WantGoAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.prefs.CacheStore;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;

import com.chat.videochat.R;

import frame.view.RefreshListView;

import java.util.Vector;

import org.json.JSONObject;

public class WantGoActivity extends BaseActivity {

  RefreshListView listView;

  private TextView titleText;
  private LinearLayout headerLayout;
  private WantGoAdapter wantGoAdapter;
  private int sex;
  private TextView emptyText;
  private CacheStore<Vector<WantGo>> wantGoCache;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ih);

    // Without a logged-in user the screen hands off to Navigator and finishes; the return stops
    // the rest of onCreate from running.
    if (MyApplication.currentUser == null) {
      Navigator.startActivityIfLoggedIn(getSelf(), WantGoActivity.class);
      finish();
      return;
    }
    // Reset to -1 so that onResume removes nothing until a position is stored under this key.
    SharedPrefs.putInt("wantGoPositiob",-1);
    initListView();
    initHeader();
    Intent i = getIntent();
    // A missing extra defaults to the current user's id, which selects the own-list branch below.
    personId = i.getLongExtra("wantgo_person_id", MyApplication.getUserLongId());
    sex = i.getIntExtra("wantgo_sex", 1);

    if (personId == MyApplication.getUserLongId()) {
     titleText.setText(R.string.a1p);
      wantGoCache = new CacheStore<Vector<WantGo>>();
      // Replaces the empty Vector from the field initializer with the cached list, which is shown
      // right away when it is not empty.
      this.wantGoList = wantGoCache.get("myWantGoCache_" + personId);
      if (!(this.wantGoList == null || this.wantGoList.isEmpty())) {
        wantGoAdapter.setItems(wantGoList);
      }
    } else {
      //区分男女
      if (sex == 0) {
        // sex 0 picks this title; any other value, including the default 1, picks the other.
        titleText.setText(R.string.a1s);
      } else {
        titleText.setText(R.string.a1o);
      }
    }

    uiHandler.postDelayed(new LoadPageTask(this), 500L);
  }

  private void initHeader() {
    titleText = (TextView) findViewById(R.id.ar7);
    headerLayout = (LinearLayout)findViewById(R.id.ar6);
    headerLayout.setOnClickListener(new WantGoCloseListener(this));
    emptyText = (TextView)findViewById(R.id.ar2);
  }

  private void initListView() {
    listView = (RefreshListView) findViewById(R.id.ar1);
    //下拉刷新
    listView.prepare();
    listView.setOnRefreshListener(refreshListener);
    //上拉加载更多
    listView.setOnLoadListener(loadListener);
    listView.setCanLoadMore(true);
    listView.setCanRefresh(true);

    // Field initializers run before onCreate, so wantGoList here is still the empty Vector.
    wantGoAdapter = new WantGoAdapter(getSelf(), wantGoList, uiHandler);
    listView.setAdapter(wantGoAdapter);
  }

  @Override protected void onResume() {
    super.onResume();

    int n = SharedPrefs.getInt("wantGoPositiob");
    // Removal applies only to the own list, and the stored value is reset to -1 afterwards so it
    // is not applied twice.
    if(n != -1 && (personId == MyApplication.getUserLongId())){
      wantGoList.remove(n);
      wantGoAdapter.setItems(wantGoList);
      SharedPrefs.putInt("wantGoPositiob", -1);
    }
  }

  Vector<WantGo> wantGoList = new Vector<WantGo>();
  long personId;
  int nextPage = 1;
  int currentPage;
  Handler uiHandler = new ReplyHandler(this);
  public RefreshListView.OnRefreshListener refreshListener = new RefreshListener(this);
  RefreshListView.OnLoadMoreListener loadListener = new LoadMoreListener(this);

  /**
   * The request tag includes the action id, for example rankList444 for action 444.
   */
  void requestRankList(long personId, int page, int actionId) {
    ApiRequests.fetchPersonPage(personId, page).send(getSelf(), actionId, "rankList" + actionId);
  }

  private void handleNextPage(JSONObject json) {
    boolean hasNext = json.optBoolean("has_next", false);
    if (hasNext) {
      // With page 1 in the response, nextPage becomes 2.
      nextPage = json.optInt("page") + 1;
      listView.setOnLoadListener(loadListener);
    } else {
      listView.setCanLoadMore(false);
    }
  }

  @Override public void onResult(ApiResponse resp, int code) {
    dismissDialog();
    JSONObject json = resp.getJson();
    int ret = json.optInt("ret");
    // Any nonzero ret shows the server message and leaves the list untouched, for either code.
    if (ret != 0) {
      String msg = "" + json.optString("msg");
      showMessageToast(msg);
    } else {
      if (code == 444) {
        handleNextPage(json);
        listView.onRefreshComplete();

        // Only this branch updates the empty text and the cache; the 445 branch does neither.
        Vector<WantGo> wantGoList = ResponseParser.parseWantGoList(json);
        this.wantGoList = wantGoList;
        wantGoAdapter.setItems(this.wantGoList);

        updateEmptyView(wantGoList);

        if (personId == MyApplication.getUserLongId()) {
          CacheStore.put("myWantGoCache_" + personId, this.wantGoList);
        }
      } else if (code == 445) {
        handleNextPage(json);
        listView.onLoadMoreComplete();
        Vector<WantGo> wantGoList = ResponseParser.parseWantGoList(json);
        this.wantGoList.addAll(wantGoList);
        wantGoAdapter.setItems(this.wantGoList);
      }
    }
  }

  private void updateEmptyView(Vector<WantGo> wantGoList) {

    if (wantGoList.size() > 0) {
      emptyText.setVisibility(View.GONE);
    } else {
      emptyText.setText(R.string.a1r);
      emptyText.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onNetworkError(int code) {
    super.onNetworkError(code);
    // Both spinners are stopped because the failed request may have been a refresh or a load-more.
    listView.onRefreshComplete();
    listView.onLoadMoreComplete();
  }
}
