/*
 * Runnable that shows the hobby picker of the listener's activity, doing nothing when the picker
 * is already showing.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

class ShowDialogTask implements Runnable {

    final PersonalDetailsClickListener activity;

    ShowDialogTask(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.activity.hobbyPicker.isShowing()) {
            this.activity.activity.hobbyPicker.show();
        }
    }
}
