/*
 * Opens the avatar viewer the way a user reaches it, from the first row of the nearby list. It
 * checks what the viewer's buttons do for viewers with different VIP levels and balances. setUp
 * seeds B with one album photo, and each test seeds A itself, since A's VIP level and coins decide
 * which buttons show and which dialog a call opens. The viewer throttles taps through a static in
 * ClickFilter, so every click is preceded by pause().
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.ui.main.fragment.NearbyUserFragment;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.ClickFilter;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The photo viewer opened from the avatar of a nearby row: the user's photos, hello, call and the
 * way on to the profile.
 */
@RunWith(AppTestRunner.class)
public class HeadImageDetailActivityTest {
    private BackendServer server;
    /**
     * B's server id, used to find the relation the hello creates.
     */
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        bob = BackendSeed.addUser(server, "Bob", 1);
        BackendSeed.addPicture(server, bob, "http://127.0.0.1/b1.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen drops a tap that comes within a second of the last one: the user waits. */
    private static void pause() {
        // The static keeps its value across clicks and tests. Setting it to -1 makes the next tap
        // look far from any earlier one.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", -1L);
    }

    private HeadImageDetailActivity openFromNearby() throws Exception {
        // Logging in comes first, because the nearby list loads for the logged-in user, A.
        ServerTestSupport.logIn("5550601", "secret1");
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final NearbyUserFragment list = (NearbyUserFragment) nearby.getSupportFragmentManager().getFragments().get(0);
        // Waits until the first page of users has arrived from the server, so row 0 exists for the
        // click below.
        waitUntil("the nearby users", () -> list.adapter.getPages().size() > 0);
        // Clears intents started while the list was set up, so getNextStartedActivity below
        // returns the one the avatar click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.adapter.getView(0, null, list.listView).findViewById(R.id.a2m).performClick();
        // Runs the work the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(nearby).getNextStartedActivity();
        final HeadImageDetailActivity a = Robolectric.buildActivity(HeadImageDetailActivity.class, open).setup().get();
        // The avatar first, then the album's photo.
        waitUntil("the photos", () -> "1/2".equals(((TextView) a.findViewById(R.id.a7x)).getText().toString()));
        return a;
    }

    @Test
    public void helloFromTheViewerAndOnToTheProfile() throws Exception {
        BackendSeed.addUser(server, "Ann", 0, "5550601", "secret1");
        HeadImageDetailActivity a = openFromNearby();
        // Without a VIP level there is no call button; without message rights hello, not chat.
        assertEquals(View.GONE, a.findViewById(R.id.a80).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.a7n).getVisibility());
        pause();
        a.findViewById(R.id.a7u).performClick();
        // The hello is done once the chat helper holds a relation keyed by B's id as a string.
        waitUntil("the hello", () -> ChatMessageHelper.getRelationMap("" + bob) != null);

        pause();
        // a7q is the way on to B's profile.
        a.findViewById(R.id.a7q).performClick();
        assertEquals(OthersHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCallWithFewerCoinsThanThePriceOpensTheRechargeDialog() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550601", "secret1");
        // VIP level 1 makes the call button show. A last argument of 5, fewer than the call price,
        // brings the recharge dialog with the R.string.pk text.
        BackendSeed.setVipAndCoins(server, ann, 1, 0, 5);
        HeadImageDetailActivity a = openFromNearby();
        assertEquals(View.VISIBLE, a.findViewById(R.id.a80).getVisibility());
        pause();
        a.findViewById(R.id.a80).performClick();
        RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.pk), ((TextView) dialog.findViewById(R.id.axk)).getText().toString());
    }

    @Test
    public void aCallWithTheCoinsAsksToConfirmItShowingTheBalance() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550601", "secret1");
        // The balance seeded as 1250 comes back in the dialog with a grouping separator, as 1,250,
        // between two string resources.
        BackendSeed.setVipAndCoins(server, ann, 1, 20, 1250);
        HeadImageDetailActivity a = openFromNearby();
        pause();
        a.findViewById(R.id.a80).performClick();
        RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.pj) + "1,250" + a.getString(R.string.a1j), ((TextView) dialog.findViewById(R.id.axn)).getText().toString());
    }
}
