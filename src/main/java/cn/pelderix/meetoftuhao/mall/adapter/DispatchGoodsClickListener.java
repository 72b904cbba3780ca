/*
 * Relays a tap on a Goods item to the owning GoodsAdapter2 as handler message 111 carrying that
 * Goods, queued for the handler's thread.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;

class DispatchGoodsClickListener implements View.OnClickListener {
    final GoodsAdapter2 owner;
    final Goods goods;

    DispatchGoodsClickListener(GoodsAdapter2 owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(111, goods).sendToTarget();
    }
}
