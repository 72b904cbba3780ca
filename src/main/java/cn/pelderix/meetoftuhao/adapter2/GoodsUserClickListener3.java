/*
 * Opens a profile when the seller area of the third goods cell is tapped. A signed-out user goes
 * through Navigator.startActivityIfLoggedIn with HomeActivity, and the current user's own goods
 * open MeHomeActivity. Another seller whose id is above 10000 is saved under "othersHome_userId"
 * in SharedPrefs, then OthersHomeActivity starts; lower ids do nothing. GoodsAdapter attaches it
 * only when the seller is non-null.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class GoodsUserClickListener3 implements OnClickListener {

    GoodsAdapter adapter;
    Goods goods;

    GoodsUserClickListener3(GoodsAdapter adapter, Goods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        if(MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(adapter.context6, HomeActivity.class);
            return;
        }
        // Unboxing with longValue() makes this a value comparison rather than a reference
        // comparison of Long objects.
        if(goods.getSeller().getId().longValue() == MyApplication.currentUser.getId().longValue()) {
            //本人
            intent.setClass(adapter.context6, MeHomeActivity.class);
            adapter.context6.startActivity(intent);
        } else if (goods.getSeller().getId() >10000) {
            SharedPrefs.putLong("othersHome_userId",goods.getSeller().getId().longValue());
            intent.setClass(adapter.context6, OthersHomeActivity.class);
            adapter.context6.startActivity(intent);
        }
    }

}
