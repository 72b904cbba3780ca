/*
 * Shows Goods as tiles one third of the screen wide, each with an icon, a name and a price whose
 * label and color depend on whether an original price is set. selectedPosition has package access
 * and picks the one tile drawn with a highlight background. setSelectedPosition redraws only when
 * the selection actually changes. Each bind attaches a GoodsClickListener built from the adapter,
 * position and Goods.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	Handler handler;
	private Context context;
	private List<Goods> goodsList;

	/**
	 * -1 matches no position, so at first no tile has the highlight.
	 */
	int selectedPosition = -1;// 选中的位置
	private int itemWidth;

	public GoodsAdapter(Context context, Handler handler, ArrayList<Goods> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		this.handler = handler;

		// Integer division, e.g. a 1080px-wide screen gives 360px tiles and any remainder pixels
		// are dropped.
		itemWidth = MyApplication.screenInfo.width / 3;
		LogUtil.log("xxx", "初始化Item宽度    " + itemWidth);
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the Goods id, not the position.
		return goodsList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		GoodsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GoodsViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b0, null);

			viewHolder.container = (RelativeLayout) view.findViewById(R.id.ak);
			// The width is set only when the row is inflated; recycled rows keep it, and itemWidth
			// is not changed after the constructor.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			viewHolder.container.setLayoutParams(params);

			viewHolder.icon = (SimpleDraweeView) view.findViewById(R.id.x5);
			viewHolder.nameView = (TextView) view.findViewById(R.id.x4);
			viewHolder.priceView = (TextView) view.findViewById(R.id.x3);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (GoodsViewHolder) view.getTag();
		}

		Goods goods = goodsList.get(position);
		int color;
		String str;
		String priceStr;

		// A nonzero original price shows that price in orange with one label; zero shows the
		// current price in grey with the other label.
		if (goods.getOriginalPrice() != 0) {
			str = context.getString(R.string.a1i);
			priceStr = AppUtils.formatNumber(goods.getOriginalPrice());
			color = Color.parseColor("#ff9d39");
		} else {
			str = context.getString(R.string.a1j);
			priceStr = AppUtils.formatNumber(goods.getPrice());
			color = Color.parseColor("#a7a6a8");
		}

		viewHolder.nameView.setText(goods.getName());
		viewHolder.priceView.setTextColor(color);
		viewHolder.priceView.setText(priceStr + str);

		// Both branches set the background, so a recycled tile does not keep another position's
		// highlight.
		if (selectedPosition == position) {
			viewHolder.container.setBackgroundResource(R.drawable.c2);
		} else {
			viewHolder.container.setBackgroundResource(0); // 取消背景
		}

		viewHolder.icon.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods.getImageUrl())));

		viewHolder.container.setOnClickListener(new GoodsClickListener(this, position, goods));
		return view;
	}

	// 设置选中的position,并通知列表刷新
	final void setSelectedPosition(int position) {
		// Picking the same position again skips the redraw; passing -1 clears the selection.
		if (position != selectedPosition) {
			this.selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	static class GoodsViewHolder {
		SimpleDraweeView icon;
		TextView nameView;
		TextView priceView;
		RelativeLayout container;
	}
}
