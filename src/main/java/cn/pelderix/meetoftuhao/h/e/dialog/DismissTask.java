/*
 * Closes the given TipDialog when run; TipDialog.show posts it with a delay.
 */
package cn.pelderix.meetoftuhao.h.e.dialog;

class DismissTask implements Runnable {
    final TipDialog dialog;

    DismissTask(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
