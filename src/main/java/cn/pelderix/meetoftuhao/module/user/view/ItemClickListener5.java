/*
 * Handles ProfileOptionDialog's fifth row. It reports items[5] with index 5 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项5点击
 */
class ItemClickListener5 implements View.OnClickListener {
    final ProfileOptionDialog owner;
    final String[] items;

    ItemClickListener5(ProfileOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onValueSelected(items[5], 5);
        owner.dismiss();
    }
}
