/*
 * Picks the work from the broadcast action. One action starts MyBackService and clears the
 * first-start flag. The other two send API requests whose answers come back to RequestCallback,
 * which tells them apart by the request codes 1 and 2 passed to send. An unknown action does
 * nothing.
 */
package cn.pelderix.meetoftuhao.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import frame.analytics.service.MyBackService;
import frame.base.RetryThread;

import org.json.JSONObject;

/**
 * Receives the app's own explicit broadcasts that start background work:
 * startAppActivateService (device activation report), startDataConfigService (operations
 * config) and startNewsService (red-dot counts).
 */
public class Receiver extends BroadcastReceiver {

    private static final String TAG = "Receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.Log2(TAG, "action " + action);
        if ("startAppActivateService".equals(action)) {
            Intent service = new Intent(context, MyBackService.class);
            service.setAction("frame.analytics.service.MyBackService.AppActivateData");
            ServiceStarter.startServiceCompat(context, service);
            // The activation is sent once per install.
            SharedPrefs.putBoolean("isFirstStartUp", false);
        } else if ("startDataConfigService".equals(action)) {
            // Request code 1 must stay in step with the applyConfig branch in onFinished.
            ApiRequests.sendChatMessage(null, 0).send(new RequestCallback(context), 1, "dataConfig");
        } else if ("startNewsService".equals(action)) {
            // Request code 2 matches the branch that sends the redPointNews broadcast.
            ApiRequests.fetchCityConfig().send(new RequestCallback(context), 2, "news");
        }
    }

    /**
     * Applies the answers of the config (1) and red-dot (2) requests.
     */
    static class RequestCallback implements ApiCallback {
        /**
         * The application context is kept because the answer arrives after onReceive has returned,
         * and a receiver's context is only meant for the time onReceive runs.
         */
        final Context context;

        RequestCallback(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void register(RetryThread thread, String tag) {
            // RequestManager keeps the retry thread under the tag passed with send.
            RequestManager.addThread(this, thread, tag);
        }

        @Override
        public void onFinished(ApiResponse response, int requestCode) {
            JSONObject json = response.getJson();
            // A missing body or any ret other than 0 is dropped, and nothing is applied or
            // broadcast.
            if (json == null || json.optInt("ret") != 0) {
                return;
            }
            if (requestCode == 1) {
                // applyConfig saves the user data itself.
                ResponseParser.applyConfig(json, false);
            } else if (requestCode == 2) {
                // The broadcast only signals that counts changed; no data from the answer travels
                // with it.
                context.sendBroadcast(new Intent("redPointNews"));
            }
        }

        /**
         * Only onFinished acts on an answer; this and the other outcome callbacks are left empty
         * on purpose.
         */
        @Override
        public void onResult(ApiResponse response, int requestCode) {
        }

        @Override
        public void onNetworkError(int requestCode) {
        }

        @Override
        public void onCancelled(int requestCode) {
        }

        @Override
        public void onFailed(int requestCode) {
        }
    }
}
