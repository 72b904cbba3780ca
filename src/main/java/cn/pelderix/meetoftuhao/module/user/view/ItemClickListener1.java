/*
 * Handles ProfileOptionDialog's first row. It reports items[1] with index 1 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项1点击
 */
class ItemClickListener1 implements View.OnClickListener {
    final ProfileOptionDialog owner;
    final String[] items;

    ItemClickListener1(ProfileOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onValueSelected(items[1], 1);
        owner.dismiss();
    }
}
