/*
 * Click handler for a goods row that toggles single selection in GoodsAdapter and sends what=12 to
 * the adapter's Handler, with arg1 holding the new selection and obj holding the goods item.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;

class GoodsClickListener
	implements android.view.View.OnClickListener
{

	final GoodsAdapter adapter;
	final int position;
	final Goods goods;

	GoodsClickListener(GoodsAdapter adapter, int position, Goods goods)
	{
		this.adapter = adapter;
		this.position = position;
		this.goods = goods;
	}

	// Clicking the selected item again clears the selection
	@Override
	public void onClick(View view)
	{
		// A click on the selected position clears the selection to -1, and any other position
		// becomes selected; for example, with 2 selected, clicking 2 gives -1 and clicking 5 gives
		// 5.
		adapter.setSelectedPosition(position == adapter.selectedPosition ? -1 : position);
		// selectedPosition is read after the setter call, so arg1 carries the value the setter
		// left.
		adapter.handler.obtainMessage(12, adapter.selectedPosition, 0, goods).sendToTarget();
	}
}
