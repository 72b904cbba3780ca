/*
 * Handles ProfileOptionDialog's third row. It reports items[3] with index 3 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项3点击
 */
class ItemClickListener3 implements View.OnClickListener {
    final ProfileOptionDialog owner;
    final String[] items;

    ItemClickListener3(ProfileOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onValueSelected(items[3], 3);
        owner.dismiss();
    }
}
