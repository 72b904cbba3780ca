/*
 * Opens PackageActivity's filter popup below the filter layout and changes the arrow's background;
 * the popup comes from createFilterPopup on each click.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import com.chat.videochat.R;

class ShowPopupClickListener implements View.OnClickListener {
    final PackageActivity packageActivity;

    ShowPopupClickListener(PackageActivity packageActivity) {
        this.packageActivity = packageActivity;
    }

    @Override
    public void onClick(View view) {
        this.packageActivity.createFilterPopup().showAsDropDown(this.packageActivity.filterLayout);
        this.packageActivity.filterArrow.setBackgroundResource(R.drawable.pt);
    }
}
