/*
 * Follows the terms link from the splash screen to the agreement screen. It checks that the web
 * view is pointed at the agreement page on the test server and that the server really serves that
 * page.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The user agreement, opened from the splash screen's terms link.
 */
@RunWith(AppTestRunner.class)
public class ProtocolWebActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Granted before the splash screen is built, so it runs with storage, location and
        // phone-state permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void termsLinkShowsTheAgreementPageOfTheAppsServer() throws Exception {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        splash.findViewById(R.id.ar9).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProtocolWebActivity.class.getName(), next.getComponent().getClassName());

        ProtocolWebActivity a = Robolectric.buildActivity(ProtocolWebActivity.class, next).setup().get();
        // The shadow only records the last URL the web view was asked to load; nothing is
        // rendered.
        String url = shadowOf((WebView) a.findViewById(R.id.ara)).getLastLoadedUrl();
        // The URL follows the test server's base URL, so the screen builds it from the server the
        // app is configured with.
        assertEquals(server.getBaseUrl() + "/app/agreement.html", url);

        // Fetched over HTTP from the test server, since the shadowed web view loads nothing
        // itself.
        assertTrue(ServerTestSupport.fetchPage(url).contains("<h1>User agreement</h1>"));
    }
}
