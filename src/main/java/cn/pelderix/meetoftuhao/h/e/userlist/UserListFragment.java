/*
 * A paged user search list, filtered by age range and location, built on BaseListFragment. It
 * supplies the layout and view ids, builds each page request in getRequest and parses responses in
 * parseList. onDataLoaded, the network-error handler and the error-response handler each tell the
 * PlaceholderListener whether a placeholder should show.
 */
package cn.pelderix.meetoftuhao.h.e.userlist;

import android.annotation.SuppressLint;
import android.view.View;

import list.BaseListFragment;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.bean.User;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import org.json.JSONObject;

@SuppressLint({"ValidFragment"})
public class UserListFragment extends BaseListFragment<User> {
    private String location;
    // Holds the last parsed page and is written only in parseList.
    private PageList<User> pageList;
    private PlaceholderListener callback;
    private int minAge;
    private int maxAge;

    public interface PlaceholderListener {
        void onShowPlaceholder();
        void onHidePlaceholder();
    }

    @SuppressLint({"ValidFragment"})
    public UserListFragment(PageListAdapter<User> adapter, int minAge, int maxAge, String location, PlaceholderListener callback) {
        super(adapter);
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.location = location;
        this.callback = callback;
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

    @Override
    public PageList<User> parseList(ApiResponse response) {
        this.pageList = ResponseParser.parseUserPageByLastId(response.getData());
        return this.pageList;
    }

    @Override
    public void onDataLoaded() {
        dismissLoadingDialog();
        // No pages at all means the search found nothing, so the empty text is shown and the
        // callback is asked for the placeholder.
        if (getAdapter().getPages().size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setText(R.string.wm);
            this.callback.onShowPlaceholder();
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.callback.onHidePlaceholder();
    }

    @Override
    public ApiRequest getRequest(String lastId) {
        // "0" marks the first page and sends a null id. Any other value must parse as a long, or
        // Long.valueOf throws NumberFormatException. lastId itself must be non-null.
        if (lastId.equals("0")) {
            return ApiRequests.searchUsers(null, this.minAge, this.maxAge, this.location);
        }
        return ApiRequests.searchUsers(Long.valueOf(lastId), this.minAge, this.maxAge, this.location);
    }

    @Override
    public void onNetworkError(int timeout) {
        // The base handling runs first, then the placeholder is shown.
        super.onNetworkError(timeout);
        this.callback.onShowPlaceholder();
    }

    @Override
    public void handleErrorResponse(int code, JSONObject response, int requestId) {
        super.handleErrorResponse(code, response, requestId);
        this.callback.onShowPlaceholder();
    }
}
