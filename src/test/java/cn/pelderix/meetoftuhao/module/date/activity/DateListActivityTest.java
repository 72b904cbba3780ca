package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.CacheStore;
import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * B's city list of dates (DateListActivity, opened as BindInvitationCodeActivity opens it): A's
 * dates of B's city with its theme banner, the date type filter, and blocking a date; signing up for a priced date, the
 * theme tab into a theme, and the VIP web page; a theme's picture and text, from the banner and the theme tab.
 */
@RunWith(AppTestRunner.class)
public class DateListActivityTest {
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
    public void listShowsTheCitysDatesFiltersByTypeAndHidesABlockedDate() throws Exception {
        long theme = BackendSeed.addTheme(server, "Riverside walk", "Shanghai", 1, "The Bund");
        BackendSeed.setThemeImage(server, theme, "http://img.example/bund.jpg", 720, 312);
        BackendSeed.setDayLimit(server, "publish", 2, 3);
        BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        BackendSeed.addUser(server, "Cat", 0, "13900000003", "secret3");
        BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");
        publish("13900000001", "secret1", "Shanghai", R.id.fd, "Dinner by the river");
        publish("13900000003", "secret3", "Beijing", R.id.f9, "Tea in Beijing");

        ServerTestSupport.logIn("13900000002", "secret2");
        locate("Shanghai");
        final DateListActivity list = Robolectric.buildActivity(DateListActivity.class).setup().get();
        waitUntil("the city's dates", () -> list.nearbyFragment != null && themes(list).size() == 2);
        assertEquals("Shanghai·" + list.getString(R.string.a0m), list.headerViews.cityText.getText().toString());
        assertEquals("Dinner by the river", themes(list).get(0));

        // The city's theme banner, after the first date and before the second, as the screen lays it
        // out: its page fills the banner with the theme's picture and title, and a tap on it opens the theme.
        ListView listView = list.nearbyFragment.listView;
        assertEquals("A walk and a coffee", ((AppointmentMessage) listView.getAdapter().getItem(3)).getTheme());
        listView.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        View bannerRow = listView.getChildAt(2 - listView.getFirstVisiblePosition());
        ViewPager banner = bannerRow.findViewById(R.id.h8);
        View page = banner.getChildAt(0);
        assertTrue(bannerRow.findViewById(R.id.h5).getHeight() > 0 && banner.getHeight() > 0);
        SimpleDraweeView picture = page.findViewById(R.id.iw);
        assertTrue(picture.getWidth() == page.getWidth() && picture.getHeight() == page.getHeight() && page.getHeight() > 0);
        assertTrue(String.valueOf(picture.getController()).contains("http://img.example/bund.jpg"));
        assertEquals("Riverside walk", ((TextView) page.findViewById(R.id.j4)).getText().toString());
        ServerTestSupport.tap(list, page);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(DateThemeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("" + theme, opened.getStringExtra("theme_id"));

        // The filter panel: date type 1 only.
        list.findViewById(R.id.agb).performClick();
        list.findViewById(R.id.g7).performClick();
        ViewGroup types = ShadowDialog.getLatestDialog().findViewById(R.id.j6);
        types.getChildAt(2).performClick();
        list.headerViews.tipText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the filtered list", () -> themes(list).size() == 1);
        assertEquals("A walk and a coffee", themes(list).get(0));

        // B blocks it (long press, then yes): gone from the list, and from the next answer.
        View row = list.nearbyFragment.listView.getAdapter().getView(1, null, list.nearbyFragment.listView);
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.hr).performClick();
        waitUntil("the block", () -> themes(list).isEmpty());
        final DateListActivity again = Robolectric.buildActivity(DateListActivity.class).setup().get();
        waitUntil("the list again", () -> again.nearbyFragment != null && themes(again).size() == 1);
        assertEquals("Dinner by the river", themes(again).get(0));
    }

    @Test
    public void signUpPastThePriceThemeTabIntoATheme() throws Exception {
        long theme = BackendSeed.addTheme(server, "Riverside walk", "Shanghai", 1, "The Bund");
        BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");
        // No free replies without VIP: the city's dates are priced for B.
        BackendSeed.setDayLimit(server, "invitated", 0, 10);

        ServerTestSupport.logIn("13900000002", "secret2");
        locate("Shanghai");
        final DateListActivity list = Robolectric.buildActivity(DateListActivity.class).setup().get();
        waitUntil("the city's dates", () -> list.nearbyFragment != null && themes(list).size() == 1);
        list.nearbyFragment.listView.getAdapter().getView(1, null, list.nearbyFragment.listView).findViewById(R.id.gj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VipActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // With VIP (seeded as a purchase leaves it) B signs up from the list.
        BackendSeed.setVipAndCoins(server, bob, 1, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        waitUntil("the VIP config", () -> Integer.valueOf(1).equals(MyApplication.currentUser.getVipLevel()));
        list.nearbyFragment.listView.getAdapter().getView(1, null, list.nearbyFragment.listView).findViewById(R.id.gj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the sign-up", () -> BackendSeed.replyCount(server, null, false) == 1);

        // The theme tab: the city's new theme, which opens its detail.
        list.headerViews.themeTab.performClick();
        final ListAdapter themes = list.dateFragment.refreshListView.getAdapter();
        waitUntil("the city's themes", () -> themes.getCount() == 1 + ((HeaderViewListAdapter) themes).getHeadersCount() + ((HeaderViewListAdapter) themes).getFootersCount());
        View row = themes.getView(((HeaderViewListAdapter) themes).getHeadersCount(), null, list.dateFragment.refreshListView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iy).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.j2).getVisibility());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DateThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + theme, next.getStringExtra("theme_id"));
        final DateThemeDetailActivity detail = Robolectric.buildActivity(DateThemeDetailActivity.class, next).setup().get();
        waitUntil("the theme", () -> detail.themeDetail != null && "Riverside walk".equals(detail.themeDetail.getTitle()));

        // With the server's VIP switch on, a VIP user's list opens on its web page.
        BackendSeed.setConfigSwitch(server, "vip_open_h5_date_list", 1);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        waitUntil("the switch", () -> MyApplication.userDataConfig.isVipDateEnabled());
        final DateListActivity vip = Robolectric.buildActivity(DateListActivity.class).setup().get();
        assertTrue(vip.vipFragment != null && vip.nearbyFragment == null);
    }

    @Test
    public void aThemeFromTheBannerOrTheTabShowsItsPictureAtItsProportionsAndItsText() throws Exception {
        long walk = BackendSeed.addTheme(server, "Riverside walk", "Shanghai", 1, "The Bund");
        BackendSeed.setThemeImage(server, walk, "http://img.example/bund.jpg", 800, 600);
        long tea = BackendSeed.addTheme(server, "Garden tea", "Shanghai", 1, "Yu Garden");
        BackendSeed.setThemeImage(server, tea, "http://img.example/garden.jpg", 300, 600);
        BackendSeed.addTheme(server, "Night market", "Shanghai", 1, "Wujiang Road");
        BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        ServerTestSupport.logIn("13900000002", "secret2");
        locate("Shanghai");
        final DateListActivity list = Robolectric.buildActivity(DateListActivity.class).setup().get();

        // The banner (the list has no dates yet: it comes first) opens its first theme.
        ListView listView = list.nearbyFragment.listView;
        waitUntil("the banner", () -> bannerPosition(listView) >= 0);
        listView.setSelection(bannerPosition(listView));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager banner = listView.getChildAt(bannerPosition(listView) - listView.getFirstVisiblePosition()).findViewById(R.id.h8);
        ServerTestSupport.tap(list, banner.getChildAt(0));
        showsTheme("Riverside walk", 800, 600);

        // The theme tab's second and third rows (pictures only) open the others: a tall picture, and
        // none. The pager's slide to the tab is drawn frame by frame, which the test host never
        // does: the rows are clicked where the list has laid them out.
        ServerTestSupport.tap(list, list.headerViews.themeTab);
        ListView tab = list.dateFragment.refreshListView;
        HeaderViewListAdapter rows = (HeaderViewListAdapter) tab.getAdapter();
        waitUntil("the city's themes", () -> rows.getWrappedAdapter().getCount() == 3);
        for (int i = 1; i <= 2; i++) {
            int position = rows.getHeadersCount() + i;
            tab.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = tab.getChildAt(position - tab.getFirstVisiblePosition());
            // The row's cover loads the theme's picture.
            SimpleDraweeView cover = row.findViewById(R.id.iw);
            assertEquals(i == 1, String.valueOf(cover.getController()).contains("http://img.example/garden.jpg"));
            row.performClick();
            showsTheme(i == 1 ? "Garden tea" : "Night market", i == 1 ? 300 : 0, 600);
        }
    }

    /** The position of the city list's theme banner, or -1. */
    private static int bannerPosition(ListView listView) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof AppointmentMessage && ((AppointmentMessage) item).getThemeList() != null) return i;
        }
        return -1;
    }

    /** The theme screen just opened shows the theme's text and its picture (none for width 0) at width:height. */
    private static void showsTheme(String text, int width, int height) throws Exception {
        Intent open = ServerTestSupport.started(DateThemeDetailActivity.class);
        // Earlier tests' themes had the same ids: their cached details are not these.
        CacheStore.remove("themeDetail_" + open.getStringExtra("theme_id"));
        final DateThemeDetailActivity detail = Robolectric.buildActivity(DateThemeDetailActivity.class, open).setup().get();
        waitUntil("the theme's section", () -> detail.listView.getAdapter().getCount() == 2);
        detail.listView.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View section = detail.listView.getChildAt(1 - detail.listView.getFirstVisiblePosition());
        assertEquals(text, ((TextView) section.findViewById(R.id.azj)).getText().toString());
        View picture = section.findViewById(R.id.azi);
        if (width == 0) {
            assertEquals(View.GONE, picture.getVisibility());
        } else {
            assertTrue(picture.isShown() && picture.getWidth() > 0);
            assertEquals(picture.getWidth() * height / width, picture.getHeight());
        }
    }

    private static java.util.List<String> themes(DateListActivity list) {
        java.util.List<String> themes = new java.util.ArrayList<String>();
        ListAdapter adapter = list.nearbyFragment.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof AppointmentMessage && ((AppointmentMessage) item).getThemeList() == null) {
                themes.add(((AppointmentMessage) item).getTheme());
            }
        }
        return themes;
    }

    /** The device's location, as the location callback stores it. */
    static void locate(String city) {
        SharedPrefs.putString("jm_city", city);
        SharedPrefs.putString("jm_filter_city", city);
        SharedPrefs.putString("jm_latitude", "31.23");
        SharedPrefs.putString("jm_longitude", "121.47");
    }

    /** Logs in and publishes a date of one type through the create screen. */
    static void publish(String phone, String password, String city, int typeRow, String description) throws Exception {
        ServerTestSupport.logIn(phone, password);
        locate(city);
        final CreateDateActivity a = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        a.themeDialog.findViewById(typeRow).performClick();
        ((EditText) a.findViewById(R.id.ep)).setText("Central Park");
        ((EditText) a.findViewById(R.id.en)).setText(description);
        a.findViewById(R.id.ew).performClick();
        waitUntil("the publish", a::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
