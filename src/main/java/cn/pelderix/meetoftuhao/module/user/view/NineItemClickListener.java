/*
 * Click handler that reports entry 9 of items, with index 9, to the ReportOptionDialog's listener
 * and dismisses it; items needs at least ten entries.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class NineItemClickListener implements View.OnClickListener {
    final ReportOptionDialog dialog;
    final String[] items;

    NineItemClickListener(ReportOptionDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onOptionSelected(items[9], 9);
        dialog.dismiss();
    }

}
