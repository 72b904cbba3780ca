/*
 * onCreate initialises the plugin manager, reads AutoFinish and starts login with the three
 * extras. The result comes back as a message to LoginHandler, on the thread that created it.
 * LoginHandler calls onLoginResult, which logs the outcome, reports 19 or 20 to the host with the
 * current time in milliseconds, and closes the screen only when AutoFinish was set.
 */
package com.cysaro.plugin.body.ui.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.plugin.body.model.login.AutoLoginModel;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.media.DebugLog;

/**
 * Entry of the live plugin: logs the host user in to the live server (extras userid, token,
 * imei), tells the host the result (19 logged in, 20 failed) and, with AutoFinish, closes.
 */
public class WelcomeActivity extends Activity {

    /**
     * Read once in onCreate and false by default, so without the extra the screen stays open after
     * login.
     */
    private boolean autoFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PluginManager is initialised before anything else in this activity uses the plugin.
        PluginManager.getInstance().init(getApplication());
        autoFinish = getIntent().getBooleanExtra("AutoFinish", false);
        new AutoLoginModel(new LoginHandler(this)).login(getIntent().getStringExtra("userid"),
                getIntent().getStringExtra("token"), getIntent().getStringExtra("imei"));
    }

    /**
     * Both outcomes are reported to the host; the screen closes afterwards only when autoFinish is
     * true.
     */
    final void onLoginResult(boolean success, Object error) {
        DebugLog.log("WelcomeActivity", success ? "plugin login ok" : "plugin login failed " + error);
        HostCommUtils.getInstance().sendPluginLoginResult(success ? 19 : 20, System.currentTimeMillis());
        if (autoFinish) {
            finish();
        }
    }

    /**
     * 100411: login succeeded; 100412: it failed (obj holds the reason).
     */
    static class LoginHandler extends Handler {
        final WelcomeActivity activity;

        LoginHandler(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored, so nothing is reported for it.
            if (msg.what == 100411) {
                activity.onLoginResult(true, null);
            } else if (msg.what == 100412) {
                activity.onLoginResult(false, msg.obj);
            }
        }
    }
}
