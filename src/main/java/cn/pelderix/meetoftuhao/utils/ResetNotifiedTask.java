/*
 * Clears NotificationHelper.notified when its Timer fires, one second after a notification is
 * shown.
 */
package cn.pelderix.meetoftuhao.utils;

import java.util.TimerTask;

final class ResetNotifiedTask extends TimerTask {

    @Override
    public void run() {
        NotificationHelper.notified = false;
    }

}
