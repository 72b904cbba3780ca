/*
 * Runs ApiRequest end to end against a local HttpServer under Robolectric. Each test starts a
 * fresh server whose one handler stores the request's Content-Type and body, then answers a fixed
 * JSON reply. The test sends with a Recorder callback, and Recorder.finish joins the request
 * thread and drains the main looper. Only after that does the test check what the server received
 * and the order of the callback events.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.parser.JsonParser;
import app.net.parser.StringParser;
import app.net.request.FileBody;
import app.progress.ProgressListener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import frame.base.RetryThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {
    private HttpServer server;
    private String url;
    /**
     * Written on the server's handler thread and read on the test thread after the join, hence
     * volatile; each request overwrites them.
     */
    private volatile String received;
    private volatile String contentType;
    /**
     * holdReply is set only by the cancel test. The handler then waits on release, for at most 5
     * seconds, before replying, so the request is still open when the test cancels it.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private volatile boolean holdReply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs don't collide; a backlog of 0 asks for
        // the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                received = read(exchange.getRequestBody());
                try {
                    if (holdReply)
                        release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                // Every request gets this same reply whatever was sent; its length is counted in
                // UTF-8 bytes, as Content-Length needs.
                byte[] reply = "{\"ret\":0,\"msg\":\"ok\",\"page\":2}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formPostReachesCallbackWithParsedJson() throws Exception {
        ApiRequest request = new ApiRequest(url);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("jsonData", "{\"user_id\":5}");
        params.put("key", "abc");
        params.put("ver", "3.3");
        request.setParams(params);
        request.setResponseClass(JsonParser.class);
        Recorder callback = new Recorder();

        request.send(callback, 7, "load");
        callback.finish();

        // The form body arrives URL-encoded. Decoding lets the checks look for raw values such as
        // the JSON, and contains is used because HashMap gives no fixed field order.
        String form = URLDecoder.decode(received, "UTF-8");
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        assertTrue(form.contains("jsonData={\"user_id\":5}") && form.contains("key=abc") && form.contains("ver=3.3"));
        // onFinished must come before onResult, both with request code 7.
        assertEquals("[finished 7, result 7]", callback.events.toString());
        assertEquals(2, callback.result.getJson().optInt("page"));
        assertEquals("ok", callback.result.getString("msg"));
    }

    @Test
    public void multipartUploadSendsFileAndReportsProgress() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Only the file's size and name matter; its bytes are all zero.
        out.write(new byte[20000]);
        out.close();
        FileBody body = new FileBody();
        body.addFile("myFile", file);
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("myFile", body);
        fields.put("type", 1);
        final List<Integer> progress = new ArrayList<Integer>();
        ApiRequest request = new ApiRequest(url);
        request.setFileParams(fields);
        request.setResponseClass(StringParser.class);
        request.uploadCallback = new ProgressListener() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }
        };
        Recorder callback = new Recorder();

        request.send(callback, 201, "uploadImg");
        callback.finish();

        assertTrue(contentType.startsWith("multipart/form-data"));
        assertTrue(received.contains("name=\"myFile\"; filename=\"" + file.getName() + "\""));
        // The Integer 1 must go out as a plain form part whose value is the text 1, framed by
        // CRLFs.
        assertTrue(received.contains("name=\"type\"\r\n\r\n1\r\n"));
        // Only the last progress value is checked: the upload must end at 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(0, callback.result.getJson().optInt("ret"));
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused. The expected events are onFailed then onNetworkError, with no
        // result.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Recorder callback = new Recorder();

        new ApiRequest("http://127.0.0.1:" + port + "/api").send(callback, 3);
        callback.finish();

        assertEquals("[failed 3, networkError 3]", callback.events.toString());
    }

    @Test
    public void cancelByTagStopsDelivery() throws Exception {
        holdReply = true;
        Recorder callback = new Recorder();

        new ApiRequest(url).send(callback, 9, "dialog");
        // The request is cancelled by tag while the server holds back its reply. countDown then
        // lets the reply go out, yet only onCancelled may reach the callback, so result stays
        // null.
        RequestManager.cancel(callback, null, "dialog");
        release.countDown();
        callback.finish();

        assertEquals("[cancelled 9]", callback.events.toString());
        assertNull(callback.result);
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    /** Records the callbacks in order; finish() waits for the thread and runs the UI posts. */
    private static class Recorder implements ApiCallback {
        final List<String> events = new ArrayList<String>();
        /**
         * Set in register, which may run on another thread. finish assumes send has already called
         * register; otherwise thread is null.
         */
        volatile RetryThread thread;
        ApiResponse result;

        void finish() throws InterruptedException {
            // Waits at most 10 seconds for the request thread, so a hung request fails the
            // assertions instead of blocking the run.
            thread.join(10000);
            // Robolectric's main looper is paused, so callbacks posted to it run only here, on the
            // test thread, once the request thread is done.
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override
        public void register(RetryThread thread, String tag) {
            this.thread = thread;
            // Registering with RequestManager under the tag is what lets RequestManager.cancel
            // find this thread in the cancel test.
            RequestManager.addThread(this, thread, tag);
        }

        @Override
        public void onFinished(ApiResponse response, int requestCode) {
            events.add("finished " + requestCode);
        }

        @Override
        public void onResult(ApiResponse response, int requestCode) {
            result = response;
            events.add("result " + requestCode);
        }

        @Override
        public void onNetworkError(int requestCode) {
            events.add("networkError " + requestCode);
        }

        @Override
        public void onCancelled(int requestCode) {
            events.add("cancelled " + requestCode);
        }

        @Override
        public void onFailed(int requestCode) {
            events.add("failed " + requestCode);
        }
    }
}
