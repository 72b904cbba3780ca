/*
 * Wraps a RequestBody so that each write to the network passes through a forwarding sink. That
 * sink adds up the bytes and reports the running total, the full length and the elapsed
 * milliseconds to the listener. Content type and length are passed straight through from the
 * wrapped body.
 */
package com.cysaro.host.utils.common.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells its listener how many bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength, long duration);
    }

    private final RequestBody delegate;
    private final Listener listener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before writing starts. It may be -1 when the wrapped body does
        // not know its size, and it reaches the listener unchanged.
        final long total = contentLength();
        final long start = System.currentTimeMillis();
        // A new counter is made on every writeTo call, so a body written a second time, for
        // example on a retry, counts again from zero.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called after every chunk on the thread writing the body, so the listener must
                // not be null, and it runs off the main thread if the body is written there.
                listener.onRequestProgress(written, total, System.currentTimeMillis() - start);
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes bytes still buffered in the wrapper into OkHttp's sink before writeTo
        // returns. The wrapper is not closed, because that would also close the sink OkHttp owns.
        counting.flush();
    }
}
