/*
 * Background thread that waits ten seconds and then dismisses the activity's warning dialog on the
 * UI thread. If it is interrupted during the wait, the dismissal is skipped.
 */
package com.cysaro.plugin.body.ui;

class DialogDismissThread extends Thread {
    final BaseActivity activity;

    DialogDismissThread(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10000);
            activity.runOnUiThread(() -> activity.warningDialog.dismiss());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
