/*
 * Reports the tapped row's item and value, both read at its fixed index, to the dialog's listener,
 * then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {
    final ListPickDialog dialog;
    final int index;

    ItemClickListener(ListPickDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onItemPicked(dialog.items[index], dialog.values[index]);
        dialog.dismiss();
    }

}
