/*
 * Handles a tap on an image cell: it reads the pair's first value as a numeric id, stores a
 * JumpMall of type 3 with that id in application state, then opens MallDetailActivity.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.StringPair;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class MallItemClickListener2 implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final StringPair item;

    MallItemClickListener2(ImageGridAdapter adapter, StringPair item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Long.valueOf throws NumberFormatException if first is not a decimal number, so the
        // detail screen is not opened.
        JumpMall jumpMall = new JumpMall(3,"",Long.valueOf(item.first));
        // Stored before the activity starts, so the next screen can read it.
        MyApplication.setJumpMall(jumpMall);
        Navigator.startActivity(adapter.context, MallDetailActivity.class);
    }
}
