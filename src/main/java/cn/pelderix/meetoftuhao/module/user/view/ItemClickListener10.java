/*
 * Handles ReportOptionDialog's fourth row. It reports items[10] with index 10 to the dialog's
 * listener, which must be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

/**
 * 选项10点击
 */
class ItemClickListener10 implements View.OnClickListener {
    final ReportOptionDialog owner;
    final String[] items;

    ItemClickListener10(ReportOptionDialog owner, String[] items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onOptionSelected(items[10], 10);
        owner.dismiss();
    }
}
