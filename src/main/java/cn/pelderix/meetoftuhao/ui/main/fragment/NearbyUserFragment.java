/*
 * Paged list of nearby users built on BaseListFragment. getRequest asks the API for users of the
 * opposite gender to the current user, parseList turns each response into a PageList of users, and
 * setupAdapter puts a header row above the list. On resume, a one-shot preference flag forces the
 * list to reload.
 */
package cn.pelderix.meetoftuhao.ui.main.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class NearbyUserFragment extends BaseListFragment<User> {
    /**
     * Last page returned by parseList.
     */
    private PageList<User> users;
    private ImageView headerImage;
    private RelativeLayout headerLayout;
    private View headerView;

    public NearbyUserFragment(PageListAdapter<User> adapter, String layout) {
        super(adapter, layout);
    }

    @Override
    public PageList<User> parseList(ApiResponse response) {
        users = ResponseParser.parseUserPageByTime(response.getData());
        return users;
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();
        // The header is inflated without a parent and added only after the base setup has run.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.gb, null);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.ax3);
        headerImage = (ImageView) headerView.findViewById(R.id.ax2);
        listView.addHeaderView(headerView);
    }

    @Override
    public ApiRequest getRequest(String userId) {
        User user = MyApplication.currentUser;
        // Gender mapping below: 0 becomes 1, 1 becomes 0, anything else becomes 2; with no current
        // user the default 2 stays 2.
        Integer gender = 2;
        if (user != null) {
            gender = user.getGender().intValue();
        }
        //查询 对方 的 性别
        if (gender == null || gender != 0)
            gender = gender == null || gender != 1 ? 2 : 0;
        else
            gender = 1;
        // userId must be decimal digits, since Long.parseLong throws NumberFormatException
        // otherwise.
        return ApiRequests.fetchNearbyUsers(Long.parseLong(userId), gender, 0);
    }

    @Override
    public void resetPaging() {
        super.resetPaging();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharedPrefs.getBoolean("BuyVipSuccessOfNearby")) {
            // Cleared before refreshing, so one stored true causes exactly one reload.
            SharedPrefs.putBoolean("BuyVipSuccessOfNearby", false);
            listView.refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.g_;
    }

    @Override
    public int getListViewId() {
        return R.id.a3i;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.a3j;
    }
}
