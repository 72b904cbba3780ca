/*
 * Hands a tap on a Goods item to the owning GoodsAdapter2 by queuing handler message 111 with that
 * Goods as the message object.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;

class NotifyGoodsClickListener implements View.OnClickListener {
    final GoodsAdapter2 owner;
    final Goods goods;

    NotifyGoodsClickListener(GoodsAdapter2 owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(111, goods).sendToTarget();
    }
}
