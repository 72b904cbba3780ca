/*
 * A lazily created singleton that builds its HttpConfig once. The config holds an OkClient, and
 * DefaultParseResponse is registered under the null key. Every send and every cancel goes through
 * that config's client. The set of request ids is shared across threads and guarded by its own
 * lock. The default parser either reads the whole body as text or streams it to a file, reporting
 * download progress to the builder's HttpCallback for each chunk.
 */
package com.cysaro.host.utils.common.http;

import android.support.v4.util.ArrayMap;

import com.cysaro.host.utils.common.http.config.HttpConfig;
import com.cysaro.host.utils.common.http.config.IParseResponse;
import com.cysaro.host.utils.common.http.httpclient.OkClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends RequestBuilders through one shared client and keeps the ids of the requests under way.
 * Answers without a parse name are read by the default parser: text as it came, files saved to
 * the builder's save path.
 */
public class OkHttpUtil {

    /**
     * Set only inside the synchronized getInstance, so two threads cannot build two instances,
     * each with its own client.
     */
    private static OkHttpUtil instance;

    private final HttpConfig mHttpConfig;
    /**
     * HashSet is not thread-safe, so every add and remove below synchronizes on this set.
     */
    private final Set<String> mRequestIds = new HashSet<>();

    private OkHttpUtil() {
        // ArrayMap accepts a null key, which is how the default parser is registered for requests
        // that name no parser.
        mHttpConfig = new HttpConfig.Builder()
                .setHttpClient(new OkClient())
                .addParseResponse(null, new DefaultParseResponse())
                .create();
    }

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * Sends the request in the background; its HttpCallback hears the outcome.
     */
    public HttpResult execute(RequestBuilder requestBuilder) {
        return SynRequest.execute(requestBuilder, true);
    }

    public void requestForAsynchronous(RequestBuilder requestBuilder, Callback callback, boolean gzip) {
        mHttpConfig.getHttpClient().requestForAsynchronous(requestBuilder, callback, gzip);
    }

    public Response requestForSyn(RequestBuilder requestBuilder, boolean gzip) {
        return mHttpConfig.getHttpClient().requestForSyn(requestBuilder, gzip);
    }

    public void cancelByTag(Object tag) {
        mHttpConfig.getHttpClient().cancelByTag(tag);
        synchronized (mRequestIds) {
            // Ids are removed by the tag's string form, so a non-String tag only clears an id
            // equal to its toString, for example the Integer 7 clears "7".
            mRequestIds.remove(String.valueOf(tag));
        }
    }

    public ArrayMap<String, IParseResponse> getParseResponseMap() {
        return mHttpConfig.getParseResponseMap();
    }

    public void addIdForRequestList(String requesterId) {
        synchronized (mRequestIds) {
            mRequestIds.add(requesterId);
        }
    }

    public void removeIdForRequestList(String requesterId) {
        synchronized (mRequestIds) {
            mRequestIds.remove(requesterId);
        }
    }

    private static class DefaultParseResponse implements IParseResponse<Object> {

        @Override
        public Object parseTypeOfValue(RequestBuilder requestBuilder, Response response) {
            try {
                // string() reads the entire body into memory at once. On an IOException the error
                // is logged and null is returned as the data.
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Saves the body to the builder's save path, telling the HttpCallback the progress.
         */
        @Override
        public Object parseTypeOfFile(RequestBuilder requestBuilder, Response response) {
            // The save path must not be null, because new File(null) throws a NullPointerException
            // before the try block can catch anything.
            File file = new File(requestBuilder.getFileSavePath());
            // The parent is null for a bare file name such as "a.bin", which is then written
            // relative to the working directory.
            if (file.getParentFile() != null) {
                // The result of mkdirs is not checked; if the directory still does not exist,
                // FileOutputStream throws, the catch below handles it, and null is returned.
                file.getParentFile().mkdirs();
            }
            long start = System.currentTimeMillis();
            try {
                // contentLength is -1 when the server sends no length, and in that case progress
                // is reported as 0 throughout.
                long max = response.body().contentLength();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // The callback is looked up again for every chunk, so it may be null, and
                        // then no progress is reported.
                        HttpCallback callback = requestBuilder.getHttpCallback();
                        if (callback != null) {
                            // Elapsed time is floored at one whole second, which avoids dividing
                            // by zero early on. For example, 3,000,000 bytes after 2,500 ms gives
                            // 2 seconds and a speed of 1,500,000 bytes per second, and 4096 of
                            // 8192 bytes gives progress 0.5.
                            long seconds = Math.max(1, (System.currentTimeMillis() - start) / 1000);
                            callback.downloadProgress(current, max, max > 0 ? current * 1.0f / max : 0, current / seconds);
                        }
                    }
                } finally {
                    // The finally block closes both streams whether the copy ends normally or
                    // through an exception.
                    out.close();
                    in.close();
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
