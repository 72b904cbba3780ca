/*
 * Shows a paged list of dates with their reply status, using the shared list-fragment base. The
 * base asks getRequest for a request for each cursor and hands each response to parseList. It then
 * calls onDataLoaded. The type given at construction goes out with every request, so one instance
 * lists one kind of entry.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.CreateDateList;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import list.BaseListFragment;

@SuppressLint("ValidFragment")
public class AppointmentPageFragment extends BaseListFragment<CreateDateList> {
	/**
	 * Set once by the constructor and sent unchanged with every page request.
	 */
	private int type;

	public AppointmentPageFragment(PageListAdapter<CreateDateList> adapter,
				int type) {
		super(adapter);
		this.type = type;
	}

	private PageList<CreateDateList> pageList;

	@Override
	public PageList<CreateDateList> parseList(ApiResponse response) {
		// The latest parsed page is kept in a field and also returned to the base.
		pageList = ResponseParser.parseDateReplyStatusPage(response.getJson());
		return pageList;
	}

	@Override
	public void onDataLoaded() {
		dismissLoadingDialog();
		// The empty view appears only while the adapter holds no pages at all; one page, even a
		// short one, hides it.
		if (getAdapter().getPages().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.e7);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public ApiRequest getRequest(String cursor) {
		// A cursor of "0" goes out as a null cursor and any other cursor unchanged, e.g. "0"
		// becomes fetchDateCondition(null, type).
		if (cursor.equals("0")) {
			return ApiRequests.fetchDateCondition((String) null, type);
		} else {
			return ApiRequests.fetchDateCondition(cursor, type);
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
