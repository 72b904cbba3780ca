/*
 * Opens the protocol web screen from the loading activity on any click, whatever view was clicked.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.module.date.activity.ProtocolWebActivity;

class ProtocolClickListener implements View.OnClickListener {
    final LoadingActivity loadingActivity;

    ProtocolClickListener(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    public void onClick(View view) {
        this.loadingActivity.getSelf().startActivity(new Intent(this.loadingActivity.getSelf(), ProtocolWebActivity.class));
    }
}
