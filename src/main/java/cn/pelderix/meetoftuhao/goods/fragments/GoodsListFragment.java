/*
 * Configures a paged list of Goods on top of BaseListFragment. getRequest reads the url string as
 * an integer category and passes it to fetchPersonByCategory with the stored user id and type.
 * Responses are parsed as clothes pages, and after each load the empty view's visibility follows
 * the adapter's page count.
 */
package cn.pelderix.meetoftuhao.goods.fragments;

import android.annotation.SuppressLint;
import android.view.View;

import list.BaseListFragment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;

import com.chat.videochat.R;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.parser.ResponseParser;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class GoodsListFragment extends BaseListFragment<Goods> {
    private Long userId;
    private int type;

    @SuppressLint("ValidFragment")
    public GoodsListFragment(PageListAdapter<Goods> adapter, Long userId, int type) {
        super(adapter);
        this.userId = userId;
        this.type = type;
    }

    @Override
    public PageList<Goods> parseList(ApiResponse response) {
	goodsList = ResponseParser.parseClothesPage(
		response.getData());
	return goodsList;
    }

    @Override
    public void onDataLoaded() {
		// Zero pages shows the empty view with its text, and any page at all hides it.
		if(getAdapter().getPages().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.jh);
		} else {
			emptyView.setVisibility(View.GONE);
		}
    }

    @Override
    public ApiRequest getRequest(String url) {
	// The url must hold a decimal integer, or Integer.parseInt throws NumberFormatException before
	// any request is built.
	return ApiRequests.fetchPersonByCategory(Integer.parseInt(url), userId, type);
    }

    @Override
    public int getLayoutId() {
	return R.layout.gf;
    }

    @Override
    public int getListViewId() {
	return R.id.a4d;
    }

    @Override
    public int getEmptyViewId() {
	return R.id.a4e;
    }

    private PageList<Goods> goodsList;
}
