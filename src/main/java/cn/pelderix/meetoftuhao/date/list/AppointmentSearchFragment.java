/*
 * Runs a keyword search over themes and shows the results as a paged list of AppointmentMessage,
 * using BaseListFragment hooks for the request, the parsing and the view ids. keyword is fixed at
 * construction, while filterType can be changed later through setFilterType; each request reads
 * the current values.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.annotation.SuppressLint;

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
public class AppointmentSearchFragment extends BaseListFragment<AppointmentMessage> {

    private String keyword;
    private int filterType;

    private PageList<AppointmentMessage> pageList;

    public AppointmentSearchFragment(PageListAdapter<AppointmentMessage> pageAdapter,
                                     String cacheKey, String keyword, int filterType) {
        super(pageAdapter, cacheKey);

        this.keyword = keyword;
        this.setFilterType(filterType);
    }

    @Override
    public PageList<AppointmentMessage> parseList(ApiResponse response) {
        // Uses parseDatePageSimple, a different parser from the other appointment list, and keeps
        // the result in pageList.
        pageList = ResponseParser.parseDatePageSimple(response.getJson());
        return pageList;
    }

    /**
     * Takes effect on the next getRequest; pages already loaded are not refetched here.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public ApiRequest getRequest(String page) {
        // page must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
        // Example: "2" becomes 2, but "" throws.
        return ApiRequests.searchThemes(keyword, filterType, Integer.parseInt(page));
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
