/*
 * Handles ProfileOptionDialog's fourth row. It reports items[4] with index 4 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项4点击
 */
class ItemClickListener4 implements View.OnClickListener {
    final ProfileOptionDialog owner;
    final String[] items;

    ItemClickListener4(ProfileOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onValueSelected(items[4], 4);
        owner.dismiss();
    }
}
