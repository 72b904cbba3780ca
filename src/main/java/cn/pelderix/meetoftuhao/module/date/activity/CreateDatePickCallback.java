/*
 * Stores the picked time option and labels the time button. A type of -1 shows the string resource
 * dx instead of the label. type must not be null, because comparing it with -1 unboxes it.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.TypeSelectDialog;

import com.chat.videochat.R;

class CreateDatePickCallback implements TypeSelectDialog.DatePickListener {
    final CreateDateActivity activity;

    CreateDatePickCallback(CreateDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String label, Integer type) {
        activity.timeOption = type;
        if (type == -1) {
            activity.timeButton.setText(R.string.dx);
        } else {
            activity.timeButton.setText(label);
        }
    }
}
