/*
 * Handles ReportOptionDialog's fifth row. It reports items[11] with index 11 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项11点击
 */
class ItemClickListener11 implements View.OnClickListener {
    final ReportOptionDialog owner;
    final String[] items;

    ItemClickListener11(ReportOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onOptionSelected(items[11], 11);
        owner.dismiss();
    }
}
