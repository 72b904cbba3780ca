/*
 * Tests another user's profile screen against a local backend seeded with Bob. openBob seeds Ann
 * once and logs her in, clears earlier started activities, stores Bob's id in SharedPrefs, and
 * waits until the screen either closes or loads its user. The screens the profile starts are taken
 * from the shadow's next started intent and built by hand. pause() resets ClickFilter's static
 * time before taps, so taps close together are not dropped.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.goods.fragments.GoodsListFragment;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.base.activity.ImageDetailActivity;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Another user's profile: their album, gifts and places to go, the avatar, hello and chat, and the
 * menu's block and report.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OthersHomeActivityTest {
    private BackendServer server;
    /**
     * Bob's id, whose profile every test opens.
     */
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        bob = BackendSeed.addUser(server, "Bob", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen drops a tap that comes within a second of the last one: the user waits. */
    private static void pause() {
        // A value of -1 counts as no recent tap, so the next tap passes without a real second
        // going by.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", -1L);
    }

    /** Logs in (as Ann, made here unless a test made her) and opens Bob's profile as the photo viewer's profile button does. */
    private OthersHomeActivity openBob(int sex) throws Exception {
        // Tests that seed Ann themselves, with coins, are not given a second account with the same
        // phone.
        if (!BackendSeed.hasPhone(server, "5550501")) BackendSeed.addUser(server, "Ann", sex, "5550501", "secret1");
        ServerTestSupport.logIn("5550501", "secret1");
        // Only what this screen starts from here on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The screen is built with no intent extras, so this preference is where it gets the user
        // id.
        SharedPrefs.putLong("othersHome_userId", bob);
        final OthersHomeActivity a = Robolectric.buildActivity(OthersHomeActivity.class).setup().get();
        // Finishing also ends the wait, for the case where the screen refuses the profile.
        waitUntil("the profile", () -> a.isFinishing() || a.personalHome != null && a.personalHome.getUser() != null);
        return a;
    }

    @Test
    public void profileOpensAlbumGiftsAndPlacesToGo() throws Exception {
        long carl = BackendSeed.addUser(server, "Carl", 0);
        BackendSeed.addPicture(server, bob, "http://127.0.0.1/b1.png");
        BackendSeed.addGiftReceived(server, bob, carl, "Rose");
        BackendSeed.addInterest(server, bob, BackendSeed.addTheme(server, "Lake park", "Springfield", 1, "Lake road 1"));
        BackendSeed.setTemperamentAndState(server, bob, 4, 2);
        // Bob follows two users and has one fan.
        BackendSeed.follow(server, bob, carl);
        BackendSeed.follow(server, bob, BackendSeed.addUser(server, "Dora", 0));
        BackendSeed.follow(server, carl, bob);
        OthersHomeActivity a = openBob(0);
        // The profile screen shows text li in amd.
        assertEquals(a.getString(R.string.li), ((TextView) a.findViewById(R.id.amd)).getText().toString());
        // Shows 2, the number of users Bob follows, not his single fan.
        assertEquals("2", ((TextView) a.findViewById(R.id.alv)).getText().toString());

        pause();
        a.findViewById(R.id.amu).performClick();
        final VideoAndPhotoActivity album = Robolectric.buildActivity(VideoAndPhotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Bob has one picture.
        waitUntil("the album", () -> album.pics.size() == 1);
        // Someone else's album opens in view-only mode.
        assertFalse(album.isEdit);

        pause();
        ServerTestSupport.tap(a, a.findViewById(R.id.amt));
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final GoodsListFragment list = (GoodsListFragment) gifts.getSupportFragmentManager().findFragmentById(R.id.uf);
        // Gifts load into one page.
        waitUntil("the gifts", () -> list.adapter.getPages().size() == 1);
        Goods rose = list.adapter.getPages().getPage(0);
        assertEquals("Rose", rose.getName());
        // The gift's seller is Carl, the giver.
        assertEquals("Carl", rose.getSeller().getName());

        pause();
        a.findViewById(R.id.ani).performClick();
        Intent places = shadowOf(a).getNextStartedActivity();
        final WantGoActivity wantGo = Robolectric.buildActivity(WantGoActivity.class, places).setup().get();
        // The first page is asked for half a second after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil("the places", () -> wantGo.wantGoList.size() == 1);
        assertEquals("Lake park", wantGo.wantGoList.get(0).getTitle());
    }

    /** Bob's places to go come 20 a page: a refresh reloads the first page, load-more appends the next. */
    @Test
    public void placesToGoRefreshReloadsTheFirstPageAndLoadMoreAppendsTheNext() throws Exception {
        // Twenty-one places: one full page of 20 plus one left over for the second page.
        for (int i = 0; i < 21; i++) BackendSeed.addInterest(server, bob, BackendSeed.addTheme(server, "Park " + i, "Springfield", 1, "Road " + i));
        OthersHomeActivity a = openBob(0);
        a.findViewById(R.id.ani).performClick();
        final WantGoActivity wantGo = Robolectric.buildActivity(WantGoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil("the first page", () -> wantGo.wantGoList.size() == 20);

        // The current list is kept, so the wait can see either a new Vector or a change to this
        // one.
        final java.util.Vector<?> first = wantGo.wantGoList;
        wantGo.listView.startRefresh();
        // Either condition ends the wait, whether a refresh replaces the list or refills it.
        waitUntil("the refresh", () -> wantGo.wantGoList != first || first.size() != 20);
        assertEquals(20, wantGo.wantGoList.size());
        // The refresh starts again from the first place.
        assertEquals("Park 0", wantGo.wantGoList.get(0).getTitle());

        final java.util.Vector<?> shown = wantGo.wantGoList;
        // Calls the load-more listener directly instead of scrolling.
        wantGo.loadListener.onLoadMore();
        waitUntil("the second page", () -> wantGo.wantGoList != shown || shown.size() != 20);
        // The second page adds the single remaining place: 20 + 1.
        assertEquals(21, wantGo.wantGoList.size());
        assertEquals("Park 20", wantGo.wantGoList.get(20).getTitle());
    }

    @Test
    public void menuBlocksUnblocksAndReports() throws Exception {
        final OthersHomeActivity a = openBob(0);
        // Ann's id from the logged-in session, used to query blocks.
        long ann = MyApplication.getUserLongId();

        pause();
        a.findViewById(R.id.ana).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Menu item anm blocks the user while they are not blocked.
        menu.getContentView().findViewById(R.id.anm).performClick();
        waitUntil("the block", () -> a.personalHome.getBlackState() == 1);
        assertTrue(BackendSeed.blocks(server, ann, bob));

        pause();
        a.findViewById(R.id.ana).performClick();
        // The same item now unblocks, because blackState is 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.anm).performClick();
        waitUntil("the unblock", () -> a.personalHome.getBlackState() == 0);
        assertFalse(BackendSeed.blocks(server, ann, bob));

        pause();
        a.findViewById(R.id.ana).performClick();
        // Menu item anp reports the user, confirmed by toast nw.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.anp).performClick();
        waitUntil("the report", () -> a.getString(R.string.nw).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followFromTheProfileOnce() throws Exception {
        final OthersHomeActivity a = openBob(0);
        final long ann = MyApplication.getUserLongId();
        pause();
        // Button al8 sends the follow.
        ServerTestSupport.tap(a, a.findViewById(R.id.al8));
        waitUntil("the follow", () -> BackendSeed.follows(server, ann, bob));
        // The server stores the follow before its answer reaches the screen.
        waitUntil("the follow's answer", () -> a.getString(R.string.ns).equals(ShadowToast.getTextOfLatestToast()));
        // Followed already: a second tap sends nothing.
        ShadowToast.reset();
        pause();
        ServerTestSupport.tap(a, a.findViewById(R.id.al8));
        // followState stays 1.
        assertEquals(1, a.personalHome.getFollowState().intValue());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallFromTheProfileOpensTheCallScreenAndIsCharged() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550501", "secret1");
        // Starts Ann with 1250 Fcoin; the call then charges 10, leaving 1240.
        BackendSeed.setVipAndCoins(server, ann, 1, 20, 1250);
        OthersHomeActivity a = openBob(0);
        // Without an RTM session the dialog's call button fetches the token; the user taps again.
        for (int i = 0; i < 2; i++) {
            pause();
            ServerTestSupport.tap(a, a.findViewById(R.id.alf));
            // The dialog's second button places the call.
            ShadowDialog.getLatestDialog().findViewById(R.id.axm).performClick();
            // Only the first pass waits, because the second finds the session active.
            if (i == 0) waitUntil("the RTM login", RtmHelper::isActive);
        }
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] call = new Intent[1];
        waitUntil("the call screen", () -> (call[0] = ServerTestSupport.started(SingleTalkCallActivity.class)) != null);
        // The call screen is opened for Bob.
        assertEquals(bob, ((User) call[0].getSerializableExtra("showCallUserInfo")).getUserId().longValue());
        // One time unit at the stand-in's call price, 10 Fcoin, is charged as the call starts.
        assertEquals(1240, BackendSeed.balance(server, ann, "fcoin"), 0.001);
    }

    @Test
    public void aCallWithTooFewCoinsOpensTheRechargeDialog() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550501", "secret1");
        // Only 5 Fcoin, less than the 10 that one time unit of the call costs.
        BackendSeed.setVipAndCoins(server, ann, 1, 0, 5);
        OthersHomeActivity a = openBob(0);
        pause();
        ServerTestSupport.tap(a, a.findViewById(R.id.alf));
        // Instead of the call, a dialog shows text pk in axk.
        assertEquals(a.getString(R.string.pk), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.axk)).getText().toString());
    }

    @Test
    public void aManCannotViewAnotherMansProfile() throws Exception {
        // Ann is seeded with 1 instead of 0, and the screen refuses the profile.
        OthersHomeActivity a = openBob(1);
        assertTrue(a.isFinishing());
        // The refusal is shown as toast nv before the screen closes.
        assertEquals(a.getString(R.string.nv), ShadowToast.getTextOfLatestToast());
    }

    /** Opens Bob's profile again, as the user comes back to it. */
    private static OthersHomeActivity reopen() throws Exception {
        // Reads the same id openBob stored in SharedPrefs.
        final OthersHomeActivity a = Robolectric.buildActivity(OthersHomeActivity.class).setup().get();
        // The ald tag is set once the hello state is known.
        waitUntil("the profile", () -> a.personalHome != null && a.findViewById(R.id.ald).getTag() != null);
        return a;
    }

    @Test
    public void theChatOpensFromAProfileOnceTheTwoHaveGreeted() throws Exception {
        final OthersHomeActivity a = openBob(0);
        final View chat = a.findViewById(R.id.ald);
        // Before any hello, the button's tag is say_hello.
        waitUntil("the hello button", () -> "say_hello".equals(chat.getTag()));
        pause();
        ServerTestSupport.tap(a, chat);
        final long ann = MyApplication.getUserLongId();
        // The tag changes once Ann's hello has been sent.
        waitUntil("the hello", () -> "already_say_hello".equals(chat.getTag()));
        // The server counts one hello for Ann today.
        assertEquals(1, BackendSeed.doneToday(server, ann, "hello"));
        // Only Ann has said hello: her hello stays in the chat, and the profile, reopened, still
        // says so; a tap opens nothing and sends nothing.
        assertEquals(1, MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).size());
        OthersHomeActivity again = reopen();
        assertEquals("already_say_hello", again.findViewById(R.id.ald).getTag());
        pause();
        ServerTestSupport.tap(again, again.findViewById(R.id.ald));
        // No activity is started on this tap.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        // The count is unchanged, so the tap sent no second hello.
        assertEquals(1, BackendSeed.doneToday(server, ann, "hello"));

        // Bob's hello back arrives.
        TextMessage back = TextMessage.obtain("Hi Ann");
        // The sayhello extratype marks this message as a hello in return.
        back.setExtra("{\"extratype\":\"sayhello\"}");
        // Bob's hello arrives in the private conversation with Bob's id.
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + bob, "" + bob, back);
        OthersHomeActivity greeted = reopen();
        // With hellos from both sides, the button opens the chat.
        assertEquals("private_chat", greeted.findViewById(R.id.ald).getTag());
        pause();
        ServerTestSupport.tap(greeted, greeted.findViewById(R.id.ald));
        Uri conversation = shadowOf(greeted).getNextStartedActivity().getData();
        // The conversation uri targets Bob.
        assertEquals("" + bob, conversation.getQueryParameter("targetId"));
    }

    @Test
    public void ownAndOthersAvatarsOpenFullSize() throws Exception {
        BackendSeed.setHeadUrl(server, bob, "http://127.0.0.1/bob.png");
        OthersHomeActivity a = openBob(0);
        // Set after the profile opens; only the own-profile screen below reads Ann's new avatar.
        BackendSeed.setHeadUrl(server, MyApplication.getUserLongId(), "http://127.0.0.1/ann.png");
        pause();
        a.findViewById(R.id.ams).performClick();
        // A second tap right after it opens nothing more.
        a.findViewById(R.id.ams).performClick();
        Intent bobs = shadowOf(a).getNextStartedActivity();
        // Only one viewer intent was started for the two taps.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // The viewer is given Bob's avatar url.
        assertEquals(Uri.parse("http://127.0.0.1/bob.png"), bobs.getParcelableExtra("photoUri"));
        ActivityController<ImageDetailActivity> viewer = Robolectric.buildActivity(ImageDetailActivity.class, bobs).setup();
        assertFalse(viewer.get().isFinishing());
        // Closes the viewer before the test moves to the own profile.
        viewer.pause().stop().destroy();

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Tapping aky in the mine screen opens the own profile.
        mine.findViewById(R.id.aky).performClick();
        final MeHomeActivity me = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The fans value being set shows the own profile has loaded.
        waitUntil("the own profile", () -> me.personalHome.getFans() != null);
        pause();
        me.findViewById(R.id.ajy).performClick();
        // The own avatar opens with Ann's url, set after the first profile opened.
        assertEquals(Uri.parse("http://127.0.0.1/ann.png"), shadowOf(me).getNextStartedActivity().getParcelableExtra("photoUri"));
    }
}
