/*
 * Runnable that requests page 1 of WantGoActivity's rank list with code 444, the same request
 * RefreshListener makes.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

class LoadPageTask implements Runnable {
    final WantGoActivity activity;

    LoadPageTask(WantGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.requestRankList(this.activity.personId, 1, 444);
    }
}
