/*
 * On tap, records a JumpMall of 1, the item's name and its id in MyApplication, then opens
 * MallDetailActivity from the adapter's context.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class MallItemClickListener implements View.OnClickListener {
    final MallAdapter adapter;
    final MallActivity.MallItem item;

    MallItemClickListener(MallAdapter adapter, MallActivity.MallItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // String concatenation turns a null name into the text "null" instead of passing null.
        MyApplication.setJumpMall(new JumpMall(1, "" + item.name, item.id));
        Navigator.startActivity(adapter.context, MallDetailActivity.class);
    }
}
