/*
 * Click handler that joins the current year, month and day wheel values with hyphens, passes the
 * result to the DateSelectDialog's listener, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class DateConfirmListener implements View.OnClickListener {

    final DateSelectDialog dialog;

    DateConfirmListener(DateSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StringBuffer sb = new StringBuffer();
        // Month and day entries are zero-padded label strings, so picking 1990, March and the 7th
        // yields "1990-03-07".
        sb.append(dialog.yearWheel.getCurrentItemValue()).append("-").append(dialog.monthWheel.getCurrentItemValue()).append("-").append(dialog.dayWheel.getCurrentItemValue());
        dialog.listener.onDateSelected(sb);
        dialog.dismiss();
    }

}
