/*
 * On tap, stores a JumpMall built from 2, an empty string and the item's key as a Long in
 * MyApplication, then starts MallDetailActivity from the adapter's context.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class GoodsClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final KeyValuePair goods;

    GoodsClickListener(GoodsAdapter adapter, KeyValuePair goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        // Set before the start call so the jump data is already in place when the detail screen
        // opens.
        MyApplication.setJumpMall(new JumpMall(2, "", Long.valueOf(goods.key)));
        Navigator.startActivity(adapter.context, MallDetailActivity.class);
    }
}
