/*
 * Passes a tap on a Goods item to GoodsAdapter2's handler as message 111, with the Goods attached
 * as the message object.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;

class SendGoodsClickListener implements View.OnClickListener {
    final GoodsAdapter2 owner;
    final Goods goods;

    SendGoodsClickListener(GoodsAdapter2 owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(111, goods).sendToTarget();
    }
}
