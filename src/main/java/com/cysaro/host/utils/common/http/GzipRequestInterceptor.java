/*
 * An OkHttp interceptor that swaps a request's body for one that streams the original body through
 * a gzip sink, and sets Content-Encoding to gzip. The wrapper keeps the original content type and
 * request method. Requests with no body, or that already carry a Content-Encoding header, are
 * passed on unchanged.
 */
package com.cysaro.host.utils.common.http;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compresses a request's body with gzip and says so in Content-Encoding.
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Skipping a request that already names an encoding stops it from being compressed twice,
        // and a request with no body has nothing to compress.
        if (original.body() == null || original.header("Content-Encoding") != null) {
            return chain.proceed(original);
        }
        final RequestBody body = original.body();
        Request compressed = original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method(), new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return body.contentType();
                    }

                    @Override
                    public long contentLength() {
                        // The compressed size is not known until the body has been written, so -1
                        // marks the length as unknown and OkHttp sends the body without a fixed
                        // Content-Length.
                        return -1;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                        body.writeTo(gzipSink);
                        // Closing the gzip sink writes the gzip trailer. Without this the server
                        // would receive a truncated stream.
                        gzipSink.close();
                    }
                })
                .build();
        return chain.proceed(compressed);
    }
}
