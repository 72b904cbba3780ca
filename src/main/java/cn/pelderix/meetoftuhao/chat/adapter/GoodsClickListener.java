/*
 * Handles a tap on one goods cell. It first updates the adapter's highlight, then sends the tapped
 * goods to the adapter's handler as a message with what 12 and the goods as its object.
 */
package cn.pelderix.meetoftuhao.chat.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;

class GoodsClickListener implements View.OnClickListener{
    final GoodsAdapter adapter;
    final int position;
    final Goods goods;

    GoodsClickListener(GoodsAdapter adapter, int position, Goods goods) {
        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        adapter.selectPosition(position);
        adapter.handler.obtainMessage(12, goods).sendToTarget();
    }
}
