/*
 * Handles ReportOptionDialog's sixth row. It reports items[12] with index 12 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项12点击
 */
class ItemClickListener12 implements View.OnClickListener {
    final ReportOptionDialog owner;
    final String[] items;

    ItemClickListener12(ReportOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onOptionSelected(items[12], 12);
        owner.dismiss();
    }
}
