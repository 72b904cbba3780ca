/*
 * Implements IHttpClient on top of one shared OkHttpClient with fixed timeouts, for both queued
 * and blocking requests. When gzip is asked for, the GzipRequestInterceptor is added to a clone of
 * the shared client instead of to the shared client. Without gzip, the shared client is used
 * directly. Cancelling by tag and getRealClient both work on the shared instance.
 */
package com.cysaro.host.utils.common.http.httpclient;

import com.cysaro.host.utils.common.http.GzipRequestInterceptor;
import com.cysaro.host.utils.common.http.IHttpClient;
import com.cysaro.host.utils.common.http.RequestBuilder;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 基于OkHttpClient的简单实现，可以使用和修改这个类来实现自己的httpClient
 */
public class OkClient implements IHttpClient {

    // OkHttpClient
    private final OkHttpClient mOkHttpClient;

    //*************** Http请求 ***************//

    /**
     * 构造函数
     */
    public OkClient() {
        // Timeouts are 10 s to connect, 20 s per write and 30 s per read.
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Queues the call and returns at once. The callback gets the result on OkHttp's dispatcher
     * threads.
     */
    @Override
    public void requestForAsynchronous(RequestBuilder requestBuilder, Callback callback, boolean gzip) {
        if (gzip) {
            // The clone gets the interceptor, so the gzip setting applies only to this one call.
            OkHttpClient tOkHttpClient = mOkHttpClient.clone();
            tOkHttpClient.interceptors().add(new GzipRequestInterceptor());
            tOkHttpClient.newCall(requestBuilder.build()).enqueue(callback);
        } else {
            mOkHttpClient.newCall(requestBuilder.build()).enqueue(callback);
        }
    }

    @Override
    public Response requestForSyn(RequestBuilder requestBuilder, boolean gzip) {
        // Stays null when execute throws, so callers must check the result for null before they
        // read it.
        Response response = null;
        try {
            if (gzip) {
                OkHttpClient tOkHttpClient = mOkHttpClient.clone();
                tOkHttpClient.interceptors().add(new GzipRequestInterceptor());
                response = tOkHttpClient.newCall(requestBuilder.build()).execute();
            } else {
                response = mOkHttpClient.newCall(requestBuilder.build()).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    //*************** 管理请求 ***************//

    @Override
    public void cancelByTag(Object tag) {
        // Cancels queued and running calls whose request carries the same tag object.
        mOkHttpClient.cancel(tag);
    }

    @Override
    public Object getRealClient() {
        // Hands out the live OkHttpClient as Object. Callers must cast it, and any settings they
        // change affect every later request.
        return mOkHttpClient;
    }
}
