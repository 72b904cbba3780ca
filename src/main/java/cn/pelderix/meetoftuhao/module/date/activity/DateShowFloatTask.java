/*
 * Shows the activity's city picker when run, skipping show() if the dialog is already on screen.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class DateShowFloatTask implements Runnable {
        DateShowFloatTask(DateListActivity activity) {
            dateActivity = activity;
        }

        final DateListActivity dateActivity;

        @Override
        public void run() {
            if (!dateActivity.cityPickerDialog.isShowing()) {
                dateActivity.cityPickerDialog.show();
            }
        }
    }
