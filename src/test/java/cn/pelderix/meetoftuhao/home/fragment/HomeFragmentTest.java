/*
 * Tests the find tab inside a real HomeActivity, driven by a fresh server that holds seeded users,
 * dynamics, topics, notices and releases. Ann, the one user with a login, opens the screen. The
 * data arrives asynchronously, so assertions run only after waitUntil has seen the fragment's list
 * or a dialog change. Rows are built on demand from the fragment's private adapter, which reflects
 * the current state of the list. Activities started from the header are rebuilt from the intents
 * the clicks produced, so that their network callbacks run against the same server.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.adapter.DynamicAdapter;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.ui.main.PromptDialog;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The find tab: the feed of published dynamics, its header and hellos, and the update check.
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

    /**
     * Logs Ann in before building HomeActivity, because the feed request needs her session. The
     * fragment is then taken from container R.id.arh.
     */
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
        // Bob is seeded without a phone login, because he only needs to exist as an author.
        long bob = BackendSeed.addUser(server, "Bob", 1);
        BackendSeed.addDynamic(server, bob, "Coffee at the river");
        BackendSeed.addDynamic(server, bob, "Sunset walk");
        // The release published here is newer than the app, so the update dialog is expected to
        // show its text as the title.
        server.publishRelease(99999, "http://127.0.0.1/app.apk", "Version 2 is out", false);
        final HomeFragment f = open();
        waitUntil("the feed", () -> f.dynamicList.getDynamics() != null && f.dynamicList.getDynamics().size() == 2);
        Dynamic first = f.dynamicList.getDynamics().get(0);
        // "Sunset walk" was seeded last but comes first, which shows the feed is newest first.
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
        // Ann has blocked Carl, so Carl's dynamic must be missing from her feed.
        BackendSeed.block(server, ann, carl);
        final HomeFragment f = open();
        // Waiting for the stored version answer ensures the no-dialog check runs after the update
        // check has finished, not before it could show anything.
        waitUntil("the version answer", () -> SharedPrefs.getString("versionInfo") != null);
        waitUntil("the feed", () -> f.dynamicList.getDynamics() != null && f.dynamicList.getDynamics().size() == 1
                && "Coffee at the river".equals(f.dynamicList.getDynamics().get(0).getContent()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
    }

    /** The feed's first row as the list shows it. */
    private static View firstRow(HomeFragment f) {
        // The adapter is private and is read by reflection. A null convertView makes getView build
        // a fresh row from the current data.
        DynamicAdapter adapter = ReflectionHelpers.getField(f, "adapter");
        return adapter.getView(0, null, f.listView);
    }

    @Test
    public void greetAnAuthorFromTheFeedOnce() throws Exception {
        final long bob = BackendSeed.addUser(server, "Bob", 1);
        BackendSeed.addDynamic(server, bob, "Coffee at the river");
        final HomeFragment f = open();
        waitUntil("the feed", () -> f.dynamicList.getDynamics() != null && f.dynamicList.getDynamics().size() == 1);
        View hello = firstRow(f).findViewById(R.id.avh);
        assertTrue(hello.isEnabled());
        hello.performClick();
        // The hello is sent asynchronously, so the test waits until the private conversation with
        // Bob's id holds a message.
        waitUntil("the hello", () -> !MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).isEmpty());
        // The text and the extra as every other screen sends a hello.
        TextMessage message = (TextMessage) MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).get(0).getContent();
        assertEquals("Hi Bob, I am Ann", message.getContent());
        assertEquals("sayhello", new JSONObject(message.getExtra()).getString("extratype"));
        // The server counts one hello for Ann today.
        assertEquals(1, BackendSeed.doneToday(server, ann, "hello"));

        // Greeted: the button is off, and stays off in the feed the server sends again.
        assertFalse(firstRow(f).findViewById(R.id.avh).isEnabled());
        // Refreshing replaces the Dynamic objects. A change of object identity in the first
        // position therefore shows that the new feed has arrived.
        final Dynamic before = f.dynamicList.getDynamics().get(0);
        f.refreshListener.onRefresh();
        waitUntil("the feed again", () -> f.dynamicList.getDynamics().get(0) != before);
        assertFalse(firstRow(f).findViewById(R.id.avh).isEnabled());
    }

    @Test
    public void aVideoWithoutImageSizeShowsASquareImage() throws Exception {
        // The video dynamic carries no image size. The row must still give the image a positive
        // width and an equal height.
        BackendSeed.addVideoDynamic(server, BackendSeed.addUser(server, "Bob", 1), "My clip", "http://127.0.0.1/clip.mp4");
        final HomeFragment f = open();
        waitUntil("the feed", () -> f.dynamicList.getDynamics() != null && f.dynamicList.getDynamics().size() == 1);
        ViewGroup.LayoutParams image = firstRow(f).findViewById(R.id.avc).getLayoutParams();
        assertTrue(image.width > 0);
        assertEquals(image.width, image.height);
    }

    @Test
    public void headerLeadsIntoTheBannerTopicAndTheNoticePage() throws Exception {
        // The id returned here must later appear in the newhome_topicsId pref, once the banner
        // topic opens.
        long beach = BackendSeed.addTopic(server, "#beach#", "http://127.0.0.1/beach.png");
        BackendSeed.setFeedNotice(server, "Video dates are here", "<p>How video dates work</p>", 1);
        BackendSeed.addFeedAd(server, "http://127.0.0.1/ad.png", 1);
        final HomeFragment f = open();
        final View header = ReflectionHelpers.getField(f, "headerView");
        final TextView notice = header.findViewById(R.id.avu);
        waitUntil("the header", () -> "Video dates are here".equals(notice.getText().toString()));
        assertEquals(View.VISIBLE, header.findViewById(R.id.avw).getVisibility());
        // The screen filters the ads by VIP level (this one is for users without VIP) but shows none.
        assertEquals(1, f.home.getAds().size());

        header.findViewById(R.id.avw).performClick();
        // started returns the intent the click produced, and the topic screen is built from it as
        // Android would start it.
        ActivityController<DynamicTopicActivity> topic = Robolectric.buildActivity(DynamicTopicActivity.class,
                ServerTestSupport.started(DynamicTopicActivity.class)).setup();
        assertEquals("#beach#", ((TextView) topic.get().findViewById(R.id.r0)).getText().toString());
        assertEquals(beach, SharedPrefs.getLong("newhome_topicsId", -1L));
        // Back from the topic: its list's answers still on the way are dropped.
        topic.pause().stop().destroy();

        header.findViewById(R.id.avt).performClick();
        Intent page = ServerTestSupport.started(EmbedHtmlActivity.class);
        // The notice page lives on the server under /notice/page. The WebView's loaded URL is
        // fetched to check the notice's HTML body.
        assertEquals(server.getBaseUrl() + "/notice/page", page.getStringExtra("html"));
        EmbedHtmlActivity shown = Robolectric.buildActivity(EmbedHtmlActivity.class, page).setup().get();
        String url = shadowOf((WebView) shown.findViewById(R.id.ara)).getLastLoadedUrl();
        assertTrue(ServerTestSupport.fetchPage(url).contains("<p>How video dates work</p>"));
    }
}
