/*
 * Paged list of users built on BaseListFragment with an adapter supplied by the caller. Each page
 * is requested with the page token and a fixed user id, and the reply is parsed with
 * parseZanUserPage. The layout, list and empty-view ids come from the getters.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.annotation.SuppressLint;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class UserListFragment extends BaseListFragment<User> {

	private PageList<User> pageList;
	/**
	 * Fixed at construction and sent with every page request.
	 */
	long userId;

	@SuppressLint("ValidFragment")
	public UserListFragment(PageListAdapter<User> adapter, long userId) {
		super(adapter);
		this.userId = userId;
	}

	@Override
	public PageList<User> parseList(ApiResponse response) {
		JSONObject json = response.getJson();
		// The parsed page is also kept in pageList.
		pageList = ResponseParser.parseZanUserPage(json);
		return pageList;
	}

	@Override
	public ApiRequest getRequest(String nextPageToken) {
		return ApiRequests.fetchDynamicComments(nextPageToken, userId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fd;
	}

	@Override
	public int getListViewId() {
		return R.id.q1;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.q2;
	}
}
