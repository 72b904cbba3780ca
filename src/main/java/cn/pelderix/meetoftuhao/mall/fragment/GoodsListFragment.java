/*
 * Loads pages of goods into the list and shows an empty message when nothing loaded. Each page
 * request is chosen from the app-wide MyApplication.jumpMall and carries this fragment's
 * categoryId and page size. Responses are parsed into a PageList that the base list fragment
 * consumes.
 */
package cn.pelderix.meetoftuhao.mall.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

@SuppressLint("ValidFragment")
public class GoodsListFragment extends BaseListFragment<Goods>{
	/**
	 * The default of 2 is replaced by the constructor argument.
	 */
	private int pageSize2 = 2;
	private int categoryId ;
	/**
	 * Holds the most recently parsed page.
	 */
	private PageList<Goods> pageList;
	public GoodsListFragment(PageListAdapter<Goods> adapter, int categoryId, int pageSize2) {
		super(adapter);
		this.pageSize2 = pageSize2;
		this.categoryId = categoryId;
	}

	@Override
	public PageList<Goods> parseList(ApiResponse response) {
		pageList = ResponseParser.parseGoodsPage(response
				.getData());
		return pageList;
	}

	@Override
	public void onDataLoaded() {
		dismissLoadingDialog();
		// Checks the adapter's total loaded items, not just the last page, so the message only
		// appears when the whole list is empty.
		if(this.getAdapter().getPages().size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.kx);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public ApiRequest getRequest(String pageNo) {
		// Integer.valueOf throws NumberFormatException on a non-numeric page number.
		int pageNO = Integer.valueOf(pageNo);
		JumpMall jumpMall = MyApplication.jumpMall;
		// jumpMall must be set before a request is built. Type 1 requests a category list and type
		// 2 a brand list; type 3 and any other type request a special list, and every branch
		// passes 1 as the last argument.
		if(jumpMall.type == 1) //分类
			return ApiRequests.fetchCategoryList(jumpMall.targetId, categoryId,pageSize2,pageNO,1);
		else if(jumpMall.type == 2){ //查看品牌
			return ApiRequests.fetchBrandList(jumpMall.targetId,categoryId,pageSize2,pageNO,1);
		}else if(jumpMall.type == 3)
			return ApiRequests.fetchSpecialList(jumpMall.targetId, categoryId,pageSize2,pageNO,1);
		else
			return ApiRequests.fetchSpecialList(jumpMall.targetId, categoryId,pageSize2,pageNO,1);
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
