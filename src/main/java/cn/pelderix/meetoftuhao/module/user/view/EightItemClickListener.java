/*
 * Click handler that reports entry 8 of items, with index 8, to the ReportOptionDialog's listener
 * and dismisses it; items needs at least nine entries.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class EightItemClickListener implements View.OnClickListener {
    final ReportOptionDialog dialog;
    final String[] items;

    EightItemClickListener(ReportOptionDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onOptionSelected(items[8], 8);
        dialog.dismiss();
    }

}
