/*
 * Forwards a tap on the first cell's image to the adapter's handler as message 555, with arg1 0,
 * arg2 the row position and the goods as the object.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;
import android.view.View.OnClickListener;

import cn.pelderix.meetoftuhao.bean.Goods;

class GoodsImageClickListener implements OnClickListener {
    GoodsAdapter adapter;
    int position;
    Goods goods;

    GoodsImageClickListener(GoodsAdapter adapter, int position, Goods goods) {
        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View arg0) {
        adapter.handler.obtainMessage(555, 0, position, goods).sendToTarget();

    }
}
