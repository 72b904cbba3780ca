/*
 * Holds everything about one request, set through plain setters before sending. execute creates an
 * instance of the thread class through its no-argument constructor, prepares it to post results to
 * the UI, and hands it to the owner under a tag. The many send, request, submit and enqueue
 * methods all end in that execute. Those without a tag pass null, so the thread is filed as
 * untagged.
 */
package app.net.http;

import app.net.ApiCallback;
import app.net.ThreadRegistry;
import app.net.thread.HttpRequestThread;
import app.net.thread.RequestThread;
import app.progress.ProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the server: the url, the form fields or the multipart fields (FileBody values
 * become file parts), or headers and a raw body, and the thread class that sends it.
 */
public class ApiRequest {
    private String url;
    private HashMap<String, String> params;
    /**
     * When this is not null, HttpRequestThread sends multipart and never sends params. FileBody
     * values become file parts, and any other value is sent as its text.
     */
    private HashMap<String, Object> fileParams;
    private Map<String, String> headers;
    private String content;
    /**
     * HttpRequestThread creates one instance per reply and casts it to StringParser; null means
     * plain text.
     */
    private Class<?> responseClass;
    /**
     * Any replacement must extend RequestThread and have a public no-argument constructor, or
     * execute throws.
     */
    private Class<?> threadClass = HttpRequestThread.class;
    /**
     * Receives upload percentages during a multipart send; it may stay null.
     */
    public ProgressListener uploadCallback;

    public ApiRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setFileParams(HashMap<String, Object> fileParams) {
        this.fileParams = fileParams;
    }

    public HashMap<String, Object> getFileParams() {
        return fileParams;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBody() {
        return content;
    }

    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setPosterClass(Class<?> threadClass) {
        this.threadClass = threadClass;
    }

    public Class<?> getThreadClass() {
        return threadClass;
    }

    public void send(ApiCallback callback, int requestCode) {
        send(callback, requestCode, null);
    }

    public void send(ApiCallback callback, int requestCode, String tag) {
        // The callback doubles as the owner, so it is the registry that the thread is filed with
        // and that can cancel it.
        execute(callback, requestCode, callback, tag);
    }

    /**
     * Starts the request on a new thread of the thread class, filed under the owner and tag;
     * the results go to the callback.
     */
    public void execute(ApiCallback callback, int requestCode, ThreadRegistry owner, String tag) {
        RequestThread thread;
        try {
            // A new thread is made on every call, so one ApiRequest can be sent more than once.
            // Each thread reads this request's fields as they are when it runs.
            thread = (RequestThread) threadClass.newInstance();
        } catch (Exception e) {
            // A reflection or cast failure, such as a missing constructor or the wrong type,
            // surfaces as this unchecked exception on the caller's thread.
            throw new IllegalStateException("cannot create " + threadClass, e);
        }
        // true makes the thread post onResult, onNetworkError or onCancelled to the main looper
        // after its on-thread callback. This comes before dispatchTo, since the thread reads its
        // request and callback when it runs.
        thread.prepare(this, callback, requestCode, true);
        thread.dispatchTo(owner, tag);
    }

    public void execute(ApiCallback callback, int requestCode) {
        send(callback, requestCode);
    }

    public void execute(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }
    public void request(ApiCallback callback, int requestCode) {
        send(callback, requestCode);
    }

    public void request(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void enqueue(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void submit(ApiCallback callback, int requestCode) {
        send(callback, requestCode);
    }

    public void submitWithKey(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void sendRequest(ApiCallback callback, int requestCode) {
        send(callback, requestCode);
    }

    public void sendUntagged(ApiCallback callback, int requestCode) {
        send(callback, requestCode);
    }

    public void sendWithKey(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void sendWithTag(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void sendTaggedRequest(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void sendWithAction(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }

    public void sendTagged(ApiCallback callback, int requestCode, String tag) {
        send(callback, requestCode, tag);
    }
}
