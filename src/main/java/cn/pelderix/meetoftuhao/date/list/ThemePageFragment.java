/*
 * Lists date themes page by page in the shared list-fragment base, which calls getRequest with a
 * cursor and parseList with each response. The cache key passed in goes to the base unchanged.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.annotation.SuppressLint;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import list.BaseListFragment;

@SuppressLint("ValidFragment")
public class ThemePageFragment extends BaseListFragment<DateTheme> {
	@SuppressLint("ValidFragment")
	public ThemePageFragment(PageListAdapter<DateTheme> adapter, String cacheKey) {
		super(adapter, cacheKey);
	}

	private PageList<DateTheme> pageList;

	@Override
	public PageList<DateTheme> parseList(ApiResponse response) {
		// The latest parsed page is also kept in a field.
		pageList = ResponseParser.parseDateThemePage(response.getJson());
		return pageList;
	}

	@Override
	public ApiRequest getRequest(String cursor) {
		// The cursor must be a decimal page number; e.g. "2" requests page 2, and a non-numeric
		// cursor makes parseInt throw.
		return ApiRequests.fetchCityPage(Integer.parseInt(cursor));
	}

	@Override
	public int getLayoutId() {
		return R.layout.hb;
	}

	@Override
	public int getListViewId() {
		return R.id.agk;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.agl;
	}
}
