/*
 * Handles the second entry of the detail screen's popup menu. The popup is dismissed first, and
 * then the activity's handleMenuOption receives menuTwoText to decide what the entry does.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.widget.PopupWindow;

class DetailTestSecondPopupListener implements View.OnClickListener{

    final DetailTestActivitiy activitiy;

    final PopupWindow popupWindow;

    DetailTestSecondPopupListener(DetailTestActivitiy activitiy, PopupWindow popupWindow) {
        this.activitiy = activitiy;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {

        popupWindow.dismiss();
        activitiy.handleMenuOption(activitiy.menuTwoText);
    }
}
