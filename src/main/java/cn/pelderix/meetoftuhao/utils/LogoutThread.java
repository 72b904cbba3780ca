/*
 * Counts started activities from lifecycle callbacks registered on the Application, and calls the
 * listener only when that count moves between 0 and 1. start must run before any activity starts,
 * because the callbacks call the listener without a null check, and a stop seen without its start
 * would push the count below zero.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any activity of the app is started and tells the listener when the app comes to
 * the foreground (first activity started) or goes to the background (last activity stopped).
 */
public class LogoutThread implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private Listener listener;
    private int startedCount = 0;

    public void start(Application application, Listener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The next activity is started before the previous one is stopped, so moving between the
        // app's own screens keeps the count at 1 or more and neither event fires.
        if (startedCount == 1) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Only the stop that brings the count back to 0 reports background. The create, resume,
        // pause, save and destroy callbacks below stay empty because they don't change the count.
        if (startedCount == 0) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
