/*
 * Adds broadcast handling to the main tab screens. A receiver for the "redPointNews" action is
 * registered in onCreate and unregistered in onDestroy. Each broadcast calls recordDailyLogin, an
 * empty hook for subclasses.
 */
package cn.pelderix.meetoftuhao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;

/**
 * Base of the main tab screens: holds the bottom tab bar and refreshes the red-dot badges when a
 * "redPointNews" broadcast arrives.
 */
public class BaseWithRedActivity extends BaseActivity {

    /**
     * Public and assigned by subclasses; this class never sets it.
     */
    public DateSwitchController binding;

    private final BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, because the receiver is registered without a Handler.
            recordDailyLogin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("redPointNews");
        // From API 33, a receiver for non-system broadcasts must say whether other apps may send
        // to it. NOT_EXPORTED accepts broadcasts from this app only.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(redPointReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(redPointReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // screen.
        unregisterReceiver(redPointReceiver);
    }

    /**
     * Refreshes the red-dot badges.
     */
    public void recordDailyLogin() {
    }

    protected void onConfigRefreshed() {
    }
}
