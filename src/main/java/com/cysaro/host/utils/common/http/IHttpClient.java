/*
 * Lets OkHttpUtil send a RequestBuilder, either blocking or with an OkHttp Callback, with gzip as
 * an option, and cancel by tag, whatever client sits behind it.
 */
package com.cysaro.host.utils.common.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

/**
 * The HTTP client OkHttpUtil sends through.
 */
public interface IHttpClient {
    void requestForAsynchronous(RequestBuilder requestBuilder, Callback callback, boolean gzip);

    Response requestForSyn(RequestBuilder requestBuilder, boolean gzip);

    void cancelByTag(Object tag);

    Object getRealClient();
}
