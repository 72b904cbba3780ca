/*
 * Shows a paged list of users built from unfollowPerson requests for the stored user id and the
 * url given to getRequest. It uses the same layout and view ids as UserGoodsFragment. Each load
 * dismisses the loading dialog and then shows the empty view only when the adapter has no pages.
 */
package cn.pelderix.meetoftuhao.goods.fragments;

import android.annotation.SuppressLint;
import android.view.View;

import list.BaseListFragment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;

import com.chat.videochat.R;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.parser.ResponseParser;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class UserListFragment extends BaseListFragment<User> {
    private long userId;

    /**
     * The url goes to the base fragment, and userId is kept for every request.
     */
    public UserListFragment(PageListAdapter<User> adapter, long userId, String url) {
        super(adapter, url);
        this.userId = userId;
    }

    @Override
    public PageList<User> parseList(ApiResponse response) {
        return ResponseParser.parseUserPage(response.getData());
    }

    @Override
    public void onDataLoaded() {
        dismissLoadingDialog();
        setupViews();
    }

    @Override
    public ApiRequest getRequest(String url) {
        return ApiRequests.unfollowPerson(userId, url);    }

    public void setupViews() {
		// An adapter with 0 pages shows the empty text, and any other count hides the view.
		if(getAdapter().getPages().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.iz));
		} else {
			emptyView.setVisibility(View.GONE);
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
