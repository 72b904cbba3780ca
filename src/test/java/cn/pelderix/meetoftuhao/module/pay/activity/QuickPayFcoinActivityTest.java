/*
 * Drives QuickPayFcoinActivity as opened with int_jump_class_after_buy_coin_success 1, against a
 * fresh backend with one seeded user logged in. It waits for the package grid, checks that back
 * shows a dialog instead of finishing, then presses a9s and follows the started EmbedHtmlActivity
 * intent to its html extra, fetched over HTTP. The page must answer 200 and contain Payment
 * authorization, and the user's coins and VIP level must both still be 0.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;

import com.chat.videochat.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Quick purchase from the call screen: the packages, then the pay authorization it ends at.
 */
@RunWith(AppTestRunner.class)
public class QuickPayFcoinActivityTest {
    private BackendServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000005", "secret5");
        ServerTestSupport.logIn("13800000005", "secret5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void quickPayEndsAtTheAuthorizationPage() throws Exception {
        // As the call screen opens it when coins run short.
        final QuickPayFcoinActivity quick = Robolectric.buildActivity(QuickPayFcoinActivity.class,
                new Intent().putExtra("int_jump_class_after_buy_coin_success", 1)).setup().get();
        final GridView tags = quick.findViewById(R.id.a9q);
        // The grid gets its adapter only after the packages load, so poll before counting; one
        // package is expected.
        ServerTestSupport.waitUntil("the packages", () -> tags.getAdapter() != null);
        assertEquals(1, tags.getAdapter().getCount());

        // Back before paying asks first instead of leaving.
        quick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back goes through onKeyDown and must show a dialog while the activity keeps running.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(quick.isFinishing());
        // The dialog is dismissed before the pay button is pressed.
        ShadowDialog.getLatestDialog().dismiss();

        quick.findViewById(R.id.a9s).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        final Intent[] page = new Intent[1];
        ServerTestSupport.waitUntil("the authorization page",
                () -> (page[0] = ServerTestSupport.started(EmbedHtmlActivity.class)) != null);
        Robolectric.buildActivity(EmbedHtmlActivity.class, page[0]).setup();
        // The html extra is a URL, fetched directly with HttpURLConnection.
        HttpURLConnection get = (HttpURLConnection) new URL(page[0].getStringExtra("html")).openConnection();
        assertEquals(200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token;
            // try-with-resources closes the stream.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Payment authorization"));
        }
        // The page grants nothing.
        assertEquals(0, BackendSeed.balance(server, userId, "coin"), 0);
        // Only opening the page is tested, and neither coins nor VIP level may change.
        assertEquals(0, BackendSeed.vipLevel(server, userId));
    }
}
