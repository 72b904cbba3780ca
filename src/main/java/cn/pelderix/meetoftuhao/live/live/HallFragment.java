/*
 * Shows a pull-to-refresh list of hot anchors and opens a user's space page when one is tapped.
 * Loads go through a CallingModelImpl that is given a HallHandler. The handler then reads this
 * fragment's package-private fields (listView, adapter, emptyView, model, page, lastId) to update
 * the screen. A pull refresh or a tap on the empty view restarts at page 1. A load-more raises
 * page and passes the last seen id as a cursor. Without network, the spinner is closed after 200
 * ms instead of loading.
 */
package cn.pelderix.meetoftuhao.live.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.cysaro.host.utils.ClickControlUtil;
import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.NetworkUtil;
import com.cysaro.plugin.body.ui.livehot.CallingModelImpl;
import com.cysaro.plugin.body.ui.livehot.EmptyView;
import com.cysaro.plugin.body.ui.livehot.HallListAdapter;
import com.cysaro.plugin.body.ui.livehot.HotAnchor;
import com.cysaro.plugin.body.ui.livehot.RefreshListView;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.chat.videochat.R;

public class HallFragment extends Fragment implements HallListAdapter.OnItemClickListener {
    RefreshListView listView = null;
    /**
     * Static, so every instance shares it; 1 marks a pull refresh and 5 a load-more, and the value
     * is passed to the model as the load mode.
     */
    public static int refreshMode = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new HallHandler(this);
    private ClickControlUtil clickControl = null;
    HallListAdapter adapter = null;
    /**
     * Current page; 1 means the first page, which HallHandler uses to pick finishRefresh over
     * finishLoadMore and to decide on the empty view.
     */
    int page = 1;
    EmptyView emptyView;
    /**
     * Id of the last anchor in the latest result, stored by HallHandler and sent as the paging
     * cursor; empty before any result.
     */
    String lastId = "";
    CallingModelImpl model = null;

    /**
     * 绑定监听对象
     */
    private void bindListeners() {
        //刷新监听器
        listView.setOnRefreshListener(() -> {
            refreshMode = 1;  //下拉刷新
            page = 1;
            loadData(refreshMode);
        });
        //上拉加载监听器
        listView.setOnLoadListener(() -> {
            // Without network the page counter is left unchanged, and finishLoadMore runs after
            // 200 ms so the footer stops spinning.
            if (NetworkUtil.isNetworkAvaliable(getActivity())) {
                refreshMode = 5;//上拉加载
                // page is raised before the request so HallHandler sees a value above 1 and
                // finishes load-more, not refresh; e.g. after the first page the next load sends
                // page 2 with lastId.
                page++;
                model.loadHotAnchors(page, lastId, refreshMode, 0L);

            } else {
                handler.postDelayed(() -> {
                    listView.finishLoadMore();
                }, 200);
            }
        });
    }

    /**
     * Restarts from page 1; does nothing until createView has set listView.
     */
    public void refresh() {
        if (listView != null) {
            refreshMode = 1;  //下拉刷新
            page = 1;
            loadData(refreshMode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each load started in this class sets refreshMode again first, so this value only lasts
        // until the next load.
        refreshMode = 3;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 创建界面
     */
    private View createView(LayoutInflater inflater) {
        // The click lock, model and adapter survive view recreation; only the views are looked up
        // again each time.
        if (clickControl == null) {
            clickControl = new ClickControlUtil();
        }
        if(model == null){
            // The model gets the handler so that its results reach HallHandler.
            model = new CallingModelImpl(handler);
        }
        View view = inflater.inflate(R.layout.ce, null);
        listView = (RefreshListView) view.findViewById(R.id.a8a);
        emptyView = (EmptyView) view.findViewById(R.id.a8_);
        emptyView.setOnClickForEmptyView(() -> {
            refreshMode = 1;
            page = 1;
            loadData(refreshMode);
        });
        listView.setCanRefresh(true);
        // Load-more stays off until HallHandler learns from the model that more data exists.
        listView.setCanLoadMore(false);
        if (adapter == null) {
            adapter = new HallListAdapter(getActivity());
            adapter.setOnItemClickListener(this);
        }
        listView.setAdapter(adapter);
        // Listeners are bound before refresh(), which needs listView set, starts the first load.
        bindListeners();
        refresh();
        return view;
    }

    /**
     * 加载列表数据
     */
    private void loadData(int mode) {
        // Always requests page 1 with the given mode, whatever the caller set page to, and only
        // logs when there is no session.
        if (NetworkUtil.isNetworkAvaliable(getActivity())) {
            if (!TextUtils.isEmpty(HostCommUtils.getInstance().getSession())) {
                page = 1;
                model.loadHotAnchors(page, lastId, mode, 0L);
            } else {
                Log.e("HallFragment", " session :  null");
            }
        } else {
            // Offline: close the header spinner after 200 ms instead of loading.
            handler.postDelayed(() -> {
                listView.finishRefresh();
            }, 200);
        }
    }

    /**
     * 列表单击事件
     */
    @Override
    public void onItemClick(int position, HotAnchor hotAnchor) {
        // Returns early when checkClickLock reports a lock, so rapid repeat taps are dropped.
        if (clickControl.checkClickLock())
            return;
        User user = MyApplication.currentUser;
        Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
        Bundle bundle = new Bundle();
        // The anchor id goes in as a string inside a Bundle under the "data" extra, with type 2,
        // isFromLive false and the current city.
        bundle.putString("userId", "" + hotAnchor.getId());
        bundle.putInt("type", 2);
        bundle.putBoolean("isFromLive", false);
        bundle.putString("city", MyApplication.getCity());
        intent.putExtra("data", bundle);
        startActivity(intent);
    }


}
