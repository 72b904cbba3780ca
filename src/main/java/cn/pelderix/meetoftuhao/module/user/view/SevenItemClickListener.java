/*
 * Click handler that reports entry 7 of items, with index 7, to the ReportOptionDialog's listener
 * and dismisses it; items needs at least eight entries.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class SevenItemClickListener implements View.OnClickListener {
    final ReportOptionDialog dialog;
    final String[] items;

    SevenItemClickListener(ReportOptionDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onOptionSelected(items[7], 7);
        dialog.dismiss();
    }

}
