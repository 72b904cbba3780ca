/*
 * Click handler that closes the RegionPickerDialog without reporting any province or city to its
 * listener.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class RegionCancelListener implements View.OnClickListener {

    final RegionPickerDialog dialog;

    RegionCancelListener(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
