/*
 * Base for publish tasks with empty ApiCallback and Runnable methods; the subclasses here override
 * run, onResult and onNetworkError. register passes the task, retry thread and tag to
 * RequestManager.dispatch.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.http.ApiResponse;
import frame.base.RetryThread;

public class PublishTaskBase implements Runnable, ApiCallback {

    @Override
    public void onFinished(ApiResponse result, int taskId) {

    }

    @Override
    public void onResult(ApiResponse result, int taskId) {

    }

    @Override
    public void onNetworkError(int taskId) {

    }

    @Override
    public void onCancelled(int taskId) {

    }

    @Override
    public void register(RetryThread callback, String tag) {
        RequestManager.dispatch(this, callback, tag);
    }

    @Override
    public void onFailed(int taskId) {

    }

    @Override
    public void run() {

    }

}
