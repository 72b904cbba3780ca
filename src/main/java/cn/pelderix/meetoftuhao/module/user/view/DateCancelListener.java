/*
 * Click handler that only dismisses its DateSelectDialog; no date is passed to the dialog's
 * listener.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class DateCancelListener implements View.OnClickListener {

    final DateSelectDialog dialog;

    DateCancelListener(DateSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
