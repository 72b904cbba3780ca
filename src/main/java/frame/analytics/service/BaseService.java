/*
 * Base IntentService that runs API requests on its worker thread and receives their callbacks as
 * an ApiCallback; every callback here is empty for subclasses to override. runRequest picks a
 * thread type from the request's thread class, prepares it with this service as the callback
 * target, dispatches it under a tag and then joins it. Registration puts the thread in
 * RequestManager under this service. onStartCommand may move the service to the foreground before
 * the normal IntentService handling.
 */
package frame.analytics.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.thread.HttpRequestThread;
import app.net.thread.RequestThread;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import frame.analytics.http2.HttpPostJsonThread;
import frame.base.RetryThread;

public class BaseService extends IntentService implements ApiCallback {

    public BaseService(String name) {
        super(name);
    }

    protected void runRequest(ApiRequest request, int requestCode, String tag) {
        // A request without a thread class is dropped with no callback at all.
        if (request.getThreadClass() == null)
            return;

        RequestThread thread = null;

        // Matching is by class name, so only these two thread types run; any other class leaves
        // thread null and the request is skipped.
        if (TextUtils.equals(request.getThreadClass().getName(), HttpPostJsonThread.class.getName())) {
            thread = new HttpPostJsonThread();
        } else if (TextUtils.equals(request.getThreadClass().getName(), HttpRequestThread.class.getName())) {
            thread = new HttpRequestThread();
        }

        if (thread == null)
            return;

        // This service is the callback target, so its callbacks (or a subclass's overrides)
        // receive requestCode.
        thread.prepare(request, this, requestCode, false);
        thread.dispatchTo(this, tag);

        // block until the request thread is done
        try {
            // Waiting here keeps onHandleIntent from returning before the request ends;
            // IntentService stops itself once onHandleIntent returns.
            thread.join();
        } catch (InterruptedException e) {
            // If interrupted, the trace is printed and the method returns without further waiting.
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as not coming from the background.
        boolean fromBackground = intent != null ? intent.getBooleanExtra("isFromBackground", false) : false;
        // Foreground start happens when the app-wide keepAlive flag is on or the caller set
        // isFromBackground.
        if (MyApplication.keepAlive == true || fromBackground) {
            ServiceStarter.startForegroundCompat(this);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void register(RetryThread thread, String tag) {
        // Stores the thread in RequestManager under this service and tag.
        RequestManager.addThread(this, thread, tag);
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {

    }

    @Override
    public void onNetworkError(int requestCode) {

    }

    @Override
    public void onFinished(ApiResponse response, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onFailed(int requestCode) {

    }
}
