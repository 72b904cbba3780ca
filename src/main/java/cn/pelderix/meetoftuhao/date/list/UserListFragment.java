/*
 * Shows a paged list of AppointmentInfo replies of the given type, built on BaseListFragment
 * without a cache key. Its hooks build a fetchReplyList request for each page and parse the
 * replies into a PageList. Once data arrives, they close the loading dialog and show or hide the
 * empty view.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import com.chat.videochat.R;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class UserListFragment extends BaseListFragment<AppointmentInfo> {

    private PageList<AppointmentInfo> pageList;

    private int type;

    public UserListFragment(PageListAdapter<AppointmentInfo> pageAdapter, int type) {
        super(pageAdapter);
        this.type = type;
    }

    @Override
    public PageList<AppointmentInfo> parseList(ApiResponse response) {
        pageList = ResponseParser.parseDateReplyPage(response.getJson());
        return pageList;
    }

    @Override
    public void onDataLoaded() {
        dismissLoadingDialog();
        // No pages means nothing has loaded, so string ma is shown in the empty view.
        if (getAdapter().getPages().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getString(R.string.ma));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public ApiRequest getRequest(String page) {
        // Page "0" is sent as a null page and other values as given; page itself must not be null,
        // since equals is called on it.
        if (page.equals("0")) {
            return ApiRequests.fetchReplyList(null, type);
        }
        return ApiRequests.fetchReplyList(page, type);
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
