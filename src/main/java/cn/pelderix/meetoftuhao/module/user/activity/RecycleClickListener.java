/*
 * Starts recycling PackageActivity's goods. With a non-empty list it shows a loading dialog and
 * sends fetchAuthState with request code 601 and tag recycle. An empty list only shows a toast, so
 * no request is made.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;

class RecycleClickListener implements View.OnClickListener {
    final PackageActivity packageActivity;

    RecycleClickListener(PackageActivity packageActivity) {
        this.packageActivity = packageActivity;
    }

    @Override
    public void onClick(View view) {
        if(this.packageActivity.goodsAdapter.getGoodsPage().size() > 0) {
            this.packageActivity.showLoadingWithCancel(null);
            ApiRequests.fetchAuthState().send(this.packageActivity.getSelf(), 601, "recycle");
        } else {
            this.packageActivity.showMessageToast(this.packageActivity.getString(R.string.oe));
        }

    }
}
