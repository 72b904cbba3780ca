package cn.pelderix.meetoftuhao.home.fragment;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.ui.main.PromptDialog;

import com.chat.videochat.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The find tab: the feed of published dynamics and the update check.
 */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;
    private long ann;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        ann = BackendSeed.addUser(server, "Ann", 0, "5550201", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeFragment open() throws Exception {
        ServerTestSupport.logIn("5550201", "secret1");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final HomeFragment f = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.arh);
        // The feed is asked for 300 ms after the cached one is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return f;
    }

    @Test
    public void feedShowsPublishedDynamicsNewestFirstAndANewerReleaseIsOffered() throws Exception {
        long bob = BackendSeed.addUser(server, "Bob", 1);
        BackendSeed.addDynamic(server, bob, "Coffee at the river");
        BackendSeed.addDynamic(server, bob, "Sunset walk");
        server.publishRelease(99999, "http://127.0.0.1/app.apk", "Version 2 is out", false);
        final HomeFragment f = open();
        waitUntil("the feed", () -> f.dynamicList.getDynamics() != null && f.dynamicList.getDynamics().size() == 2);
        Dynamic first = f.dynamicList.getDynamics().get(0);
        assertEquals("Sunset walk", first.getContent());
        assertEquals("Bob", first.getUser().getName());
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertEquals("Version 2 is out", ((PromptDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
    }

    @Test
    public void noNewerReleaseShowsNoDialogAndBlockedAuthorsAreLeftOut() throws Exception {
        BackendSeed.addDynamic(server, BackendSeed.addUser(server, "Bob", 1), "Coffee at the river");
        long carl = BackendSeed.addUser(server, "Carl", 1);
        BackendSeed.addDynamic(server, carl, "Carl's news");
        BackendSeed.block(server, ann, carl);
        final HomeFragment f = open();
        waitUntil("the version answer", () -> SharedPrefs.getString("versionInfo") != null);
        waitUntil("the feed", () -> f.dynamicList.getDynamics() != null && f.dynamicList.getDynamics().size() == 1
                && "Coffee at the river".equals(f.dynamicList.getDynamics().get(0).getContent()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
    }
}
