/*
 * Confirm-button handler. It sends the stored province and the city wheel's current value to the
 * dialog's listener, then closes the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CityPickerDialog dialog;

    ConfirmClickListener(CityPickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onCitySelected(dialog.selectedProvince, dialog.cityWheel.getCurrentItemValue());
        dialog.dismiss();
    }
}
