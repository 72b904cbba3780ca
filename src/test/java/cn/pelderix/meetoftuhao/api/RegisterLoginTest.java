/*
 * Registers a phone number and then logs in with the right password and with a wrong one. The
 * requests go through ApiRequests and the app's network layer to a fresh server that each test
 * starts and stops. The verification code is read straight from the server, so registration never
 * waits on SMS.
 */
package cn.pelderix.meetoftuhao.api;

import static cn.pelderix.meetoftuhao.ServerTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;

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
        // Binding the phone makes the server issue a code. lastCode then reads that code back for
        // the registration step.
        assertEquals(0, send(ApiRequests.bindPhoneNumber(phone)).optInt("ret"));
        JSONObject registered = send(ApiRequests.registerByPhone(phone, "secret1", server.lastCode(phone)));
        assertEquals(0, registered.optInt("ret"));

        JSONObject login = send(ApiRequests.loginByPassword(phone, "secret1"));
        assertEquals(0, login.optInt("ret"));
        assertEquals(registered.optJSONObject("user").optLong("user_id"), login.optJSONObject("user").optLong("user_id"));
        // Logging in returns the same user id and the same token that registration returned.
        assertEquals(registered.optString("token"), login.optString("token"));

        JSONObject refused = send(ApiRequests.loginByPassword(phone, "secret2"));
        assertNotEquals(0, refused.optInt("ret"));
        // A refusal carries a non-empty msg as well as a non-zero ret.
        assertTrue(refused.optString("msg").length() > 0);
    }
}
