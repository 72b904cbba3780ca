/*
 * Shows a paged list of AppointmentMessage entries for one user by filling in the BaseListFragment
 * hooks. getRequest builds the fetch for a page, parseList turns the response JSON into a
 * PageList, and onDataLoaded shows or hides the empty view. userId and flag are fixed at
 * construction and sent with every request.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import com.chat.videochat.R;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class AppointmentListFragment extends BaseListFragment<AppointmentMessage> {

    private Long userId;

    private PageList<AppointmentMessage> pageList;

    /**
     * Passed unchanged to every fetchPersonList call; what it selects is decided by the request
     * builder.
     */
    private boolean flag = false;

    public AppointmentListFragment(PageListAdapter<AppointmentMessage> pageAdapter,
                                   String cacheKey, Long userId, boolean flag) {
        super(pageAdapter, cacheKey);
        this.userId = userId;
        this.flag = flag;
    }

    @Override
    public PageList<AppointmentMessage> parseList(ApiResponse response) {
        // Keeps the parsed page in pageList as well as returning it.
        pageList = ResponseParser.parseDateMessagePage(response.getJson());
        return pageList;
    }

    @Override
    public void onDataLoaded() {
        // An adapter with no pages means nothing has loaded, so the empty view shows string ta;
        // any loaded page hides it.
        if (getAdapter().getPages().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getString(R.string.ta));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public ApiRequest getRequest(String page) {
        // Page "0" is sent as "1", so the zero and first pages fetch the same data; other strings
        // pass through unchanged. Example: "0" becomes "1", "3" stays "3".
        if ("0".equals(page)) {
            return ApiRequests.fetchPersonList("1", userId, this.flag);
        }
        return ApiRequests.fetchPersonList(page, userId, this.flag);
    }

    @Override
    public void onResult(ApiResponse response, int requestType) {
        super.onResult(response, requestType);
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
