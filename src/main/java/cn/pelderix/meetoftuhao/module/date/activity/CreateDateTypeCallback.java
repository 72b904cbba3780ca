/*
 * Applies the date type chosen in the date dialog to the activity's dateOption, date button and
 * time button.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.view.DateSelectDialog;

class CreateDateTypeCallback implements DateSelectDialog.DateTypeListener {
    final CreateDateActivity activity;

    CreateDateTypeCallback(CreateDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypePicked(String label, Integer type) {
        activity.dateOption = type;
        activity.dateButton.setText(label);
        // Type 0 hides the time button. Type 1 shows it and replaces the date label with
        // todayText. Any other type shows it and keeps the picked label. type must be non-null for
        // these comparisons.
        if (type == 0) {
            activity.timeButton.setVisibility(View.GONE);
        } else if (type == 1) {
            activity.timeButton.setVisibility(View.VISIBLE);
            activity.dateButton.setText(activity.todayText);
        } else {
            activity.timeButton.setVisibility(View.VISIBLE);
        }
    }
}
