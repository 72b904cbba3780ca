/*
 * Confirm button of the recycle dialog: it closes the dialog, shows a loading dialog and sends
 * recycleGoods with the adapter's whole page list under request code 602.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.TwoButtonDialog;

class RecycleCommitListener implements View.OnClickListener {
    final PackageActivity activity;
    final TwoButtonDialog dialog;

    RecycleCommitListener(PackageActivity activity, TwoButtonDialog twoButtonDialog) {
        this.activity = activity;
        this.dialog = twoButtonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.showLoadingWithCancel(null);
        ApiRequests.recycleGoods(this.activity.goodsAdapter.getGoodsPage().getPages()).send(this.activity.getSelf(), 602, "recycle_commit");
    }
}
