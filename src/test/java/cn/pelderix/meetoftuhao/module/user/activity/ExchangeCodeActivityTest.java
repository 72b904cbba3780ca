/*
 * Redeems codes on the exchange screen for a seeded, logged-in user, each try through the redeem
 * helper. An empty field is refused on the screen, and a code the server does not hold is refused
 * by the server. The seeded code credits fcoin and a VIP level on both the server and the cached
 * user. A second try with the same code, from a fresh screen, is refused and credits nothing.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Redeeming a code: only a code the server holds, and only once.
 */
@RunWith(AppTestRunner.class)
public class ExchangeCodeActivityTest {
    private BackendServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000009", "secret9");
        ServerTestSupport.logIn("13800000009", "secret9");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void redeem(ExchangeCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.b0a)).setText(code);
        // The toasts are reset so that a later non-null latest toast comes from this tap. The
        // waits on server replies below rely on this.
        ShadowToast.reset();
        screen.findViewById(R.id.b0_).performClick();
    }

    @Test
    public void redeemACode() throws Exception {
        // The seeded code carries 500 fcoin, and redeeming it also lifts the VIP level to 1.
        BackendSeed.addRedeemCode(server, "GIFT-2026", 500, 30);
        final ExchangeCodeActivity screen = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();

        redeem(screen, "");
        // The empty field is refused at once with R.string.ig.
        assertEquals(screen.getString(R.string.ig), ShadowToast.getTextOfLatestToast());

        redeem(screen, "GIFT-2025");
        ServerTestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong or used code", ShadowToast.getTextOfLatestToast());
        // An unknown code leaves the screen open.
        assertFalse(screen.isFinishing());

        redeem(screen, "GIFT-2026");
        ServerTestSupport.waitUntil("the redeem", screen::isFinishing);
        assertEquals(500, BackendSeed.balance(server, userId, "fcoin"), 0);
        assertEquals(1, BackendSeed.vipLevel(server, userId));
        assertTrue(MyApplication.hasVipLevel());
        // The cached user gets the same 500 fcoin as the server account.
        assertEquals(500, MyApplication.currentUser.getFcoin(), 0);

        // Used once.
        final ExchangeCodeActivity again = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        redeem(again, "GIFT-2026");
        ServerTestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong or used code", ShadowToast.getTextOfLatestToast());
        // The refused second use leaves the balance at 500.
        assertEquals(500, BackendSeed.balance(server, userId, "fcoin"), 0);
    }
}
