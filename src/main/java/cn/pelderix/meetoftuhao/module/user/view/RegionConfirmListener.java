/*
 * Click handler that reports the recorded province and the city wheel's current value to the
 * RegionPickerDialog's listener, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class RegionConfirmListener implements View.OnClickListener {

    final RegionPickerDialog dialog;

    RegionConfirmListener(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onRegionSelected(dialog.selectedProvince, dialog.cityWheel.getCurrentItemValue());
        dialog.dismiss();
    }

}
