package cn.pelderix.meetoftuhao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;

import frame.base.RetryThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Phone registration through ApiRequests and the app's network layer against the stand-in
 * server, then login with the stored password and with a wrong one.
 */
@RunWith(AppTestRunner.class)
public class RegisterLoginTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registeredPasswordLogsInAndWrongOneIsRefused() throws Exception {
        String phone = "13800138000";
        assertEquals(0, send(ApiRequests.bindPhoneNumber(phone)).optInt("ret"));
        JSONObject registered = send(ApiRequests.registerByPhone(phone, "secret1", server.lastCode(phone)));
        assertEquals(0, registered.optInt("ret"));

        JSONObject login = send(ApiRequests.loginByPassword(phone, "secret1"));
        assertEquals(0, login.optInt("ret"));
        assertEquals(registered.optJSONObject("user").optLong("user_id"), login.optJSONObject("user").optLong("user_id"));
        assertEquals(registered.optString("token"), login.optString("token"));

        JSONObject refused = send(ApiRequests.loginByPassword(phone, "secret2"));
        assertNotEquals(0, refused.optInt("ret"));
        assertTrue(refused.optString("msg").length() > 0);
    }

    /** Sends through ApiRequest.send and returns the answer the UI thread receives. */
    private static JSONObject send(ApiRequest request) throws InterruptedException {
        Callback callback = new Callback();
        request.send(callback, 1, "test");
        callback.thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        return callback.result.getJson();
    }

    private static class Callback implements ApiCallback {
        volatile RetryThread thread;
        ApiResponse result;

        @Override
        public void register(RetryThread thread, String tag) {
            this.thread = thread;
            RequestManager.addThread(this, thread, tag);
        }

        @Override
        public void onResult(ApiResponse response, int requestCode) {
            result = response;
        }

        @Override
        public void onFinished(ApiResponse response, int requestCode) {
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
