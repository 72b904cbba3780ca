/*
 * Queues handler message 111 carrying the tapped Goods on the owning GoodsAdapter2's handler,
 * which decides what the tap does.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;

class PostGoodsClickListener implements View.OnClickListener {
    final GoodsAdapter2 owner;
    final Goods goods;

    PostGoodsClickListener(GoodsAdapter2 owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(111, goods).sendToTarget();
    }
}
