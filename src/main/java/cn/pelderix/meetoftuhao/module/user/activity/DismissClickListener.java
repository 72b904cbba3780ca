/*
 * Click handler that dismisses the two-button dialog it was given; it holds a reference to the
 * owning PackageActivity alongside that dialog.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.view.TwoButtonDialog;

class DismissClickListener implements View.OnClickListener{
    final PackageActivity activity;
    final TwoButtonDialog dialog;

    DismissClickListener(PackageActivity activity, TwoButtonDialog bdialog)
    {
        this.activity = activity;
        this.dialog = bdialog;
    }
    
    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

}
