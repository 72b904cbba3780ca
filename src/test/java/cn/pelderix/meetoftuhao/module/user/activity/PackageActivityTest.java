/*
 * Checks the backpack screen against a live server. With an empty backpack, a click on the recycle
 * control only shows a toast. After an item is seeded, a fresh screen lists it and the recycle
 * offer is accepted. The server's Fcoin balance and the logged-in user's cached balance must then
 * both reach the recycled amount. Each screen is built after its data exists because the list asks
 * the server only when it shows.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.date.view.TwoButtonDialog;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import list.BaseListFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The backpack: its goods, and recycling them into Fcoin.
 */
@RunWith(AppTestRunner.class)
public class PackageActivityTest {
    /**
     * Started anew before each test and stopped after it, so seeded users and items never carry
     * over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recycleTheBackpack() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000051", "secret1");
        ServerTestSupport.logIn("13900000051", "secret1");
        final PackageActivity pack = Robolectric.buildActivity(PackageActivity.class).setup().get();
        final BaseListFragment<?> list = (BaseListFragment<?>) pack.getSupportFragmentManager().findFragmentById(R.id.a4c);
        // The fragment's view exists once the list has shown; a click before that could reach a
        // screen whose list is not ready.
        ServerTestSupport.waitUntil("the empty backpack", () -> list.getView() != null);
        // An empty backpack has nothing to recycle.
        pack.findViewById(R.id.a4f).performClick();
        assertEquals(pack.getString(R.string.oe), ShadowToast.getTextOfLatestToast());

        // A 50 Fcoin item bought before (seeded here); the server keeps 30% of a recycled price.
        BackendSeed.addBackpackItem(server, ann, "Silver ring", 50);
        // A second screen is built because the first one already loaded its empty list before the
        // item existed.
        final PackageActivity full = Robolectric.buildActivity(PackageActivity.class).setup().get();
        final BaseListFragment<?> goods = (BaseListFragment<?>) full.getSupportFragmentManager().findFragmentById(R.id.a4c);
        // tick() always returns true, so it only advances the main looper by 100 ms on each poll;
        // after two polls the list's delayed request has gone out, and the wait ends when exactly
        // one item is loaded.
        ServerTestSupport.waitUntil("the backpack", () -> tick() && goods.getAdapter() != null && goods.getAdapter().getPages().size() == 1);
        full.findViewById(R.id.a4f).performClick();
        ServerTestSupport.waitUntil("the recycle offer", () -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        // 50 Fcoin less the 30% the server keeps: 50 × 0.7 = 35.
        ServerTestSupport.waitUntil("the recycling", () -> BackendSeed.balance(server, ann, "fcoin") == 35);
        // Double.equals needs a Double of the same value, so getFcoin() must give 35.0; a null
        // there keeps the wait polling instead of throwing.
        ServerTestSupport.waitUntil("the new balance", () -> Double.valueOf(35).equals(MyApplication.currentUser.getFcoin()));
    }

    /** Lets 100 ms pass on the main looper: the lists ask the server 200 ms after they show. */
    private static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }
}
