/*
 * Runnable that shows PayActivity1's confirm dialog when run, so it can be posted or scheduled on
 * a handler.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

class PayRetryTask implements Runnable {
    final PayActivity1 activity;

    PayRetryTask(final PayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showConfirmDialog();
    }
}
