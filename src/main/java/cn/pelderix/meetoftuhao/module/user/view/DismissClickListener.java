/*
 * Cancel-button handler that closes the city picker without calling its selection listener.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CityPickerDialog dialog;

    DismissClickListener(CityPickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
