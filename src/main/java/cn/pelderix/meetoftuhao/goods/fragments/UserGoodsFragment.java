/*
 * Shows a paged list of users built from followPerson requests, which carry the stored user id,
 * the url given to getRequest and an optional Goods. Pages are parsed as user pages. After each
 * load the loading dialog is dismissed and the empty view is shown or hidden by the adapter's page
 * count.
 */
package cn.pelderix.meetoftuhao.goods.fragments;

import android.annotation.SuppressLint;
import android.view.View;

import list.BaseListFragment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;

import com.chat.videochat.R;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.parser.ResponseParser;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class UserGoodsFragment extends BaseListFragment<User> {
    private Long userId;
    private Goods goods;

    /**
     * Builds the base fragment without a url and keeps goods for every request; the long id is
     * boxed into the Long field.
     */
    public UserGoodsFragment(PageListAdapter<User> adapter, long userId, Goods goods) {
        super(adapter);
        this.userId = userId;
        this.goods = goods;
    }

    /**
     * Passes the url to the base fragment, and goods stays null, so followPerson then always
     * receives null for it.
     */
    public UserGoodsFragment(PageListAdapter<User> adapter, long userId, String url) {
        super(adapter, url);
        this.userId = userId;
    }

    @Override
    public PageList<User> parseList(ApiResponse response) {
        return ResponseParser.parseUserPage(response.getData());
    }

    @Override
    public void onDataLoaded() {
        // The dialog is dismissed before the empty view is updated, on every load.
        dismissLoadingDialog();
        setupViews();
    }

    @Override
    public ApiRequest getRequest(String url) {
        return ApiRequests.followPerson(userId, url, goods);
    }

    public void setupViews() {
		// Zero pages shows the empty text, resolved with getString; otherwise the view is hidden.
		if(getAdapter().getPages().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.iy));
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
