/*
 * Handles ProfileOptionDialog's second row. It reports items[2] with index 2 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项2点击
 */
class ItemClickListener2 implements View.OnClickListener {
    final ProfileOptionDialog owner;
    final String[] items;

    ItemClickListener2(ProfileOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onValueSelected(items[2], 2);
        owner.dismiss();
    }
}
