/*
 * Publishes dynamics as one user and checks a second user sees them. The text publish is tried
 * empty and then with text. Two photos are picked through PhotoSelectorActivity, whose gallery
 * query is answered by the Gallery provider in place of MediaStore. The upload state screen is
 * read while the photo dynamic uploads. PublishQueue.publishQueue is static and outlives a test,
 * so setUp clears it and the test waits for it to empty after each publish.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import list.BaseListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing dynamics from the find tab (text, then two photos), and seeing them as another user.
 */
@RunWith(AppTestRunner.class)
public class PublishDynamicActivityTest {
    private BackendServer server;

    /** The device's photo gallery: two pictures of 20 KB. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider. The empty default
         * gives a cursor with no rows.
         */
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values go in by position. This works only for a four-column projection in the order
            // the selector asks for; any other column count makes MatrixCursor.addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            for (String p : paths) {
                // The 20480 matches the byte size photo writes to each file.
                c.addRow(new Object[]{p, "Camera", 1L, 20480});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Cleared because the static queue may still hold entries from an earlier test in the same
        // process.
        PublishQueue.publishQueue.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishTextAndPhotosThenAnotherUserSeesThem() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000011", "secret1");
        BackendSeed.addUser(server, "Bob", 1, "13900000012", "secret2");
        ServerTestSupport.logIn("13900000011", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.aus).performClick();
        // Takes the intent the home screen fired, so the publish screen gets the same extras both
        // times it is built.
        Intent open = ServerTestSupport.started(PublishDynamicActivity.class);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();

        // Nothing written: refused on the screen.
        publish.findViewById(R.id.qo).performClick();
        // The empty text must be refused on screen with R.string.te, and the empty queue shows
        // nothing was enqueued.
        assertEquals(publish.getString(R.string.te), ShadowToast.getTextOfLatestToast());
        assertTrue(PublishQueue.publishQueue.isEmpty());
        ((EditText) publish.findViewById(R.id.qi)).setText("Sunny day #travel#");
        // Advancing the clock a second separates this send from the refused click before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        publish.findViewById(R.id.qo).performClick();
        // Counts the author's dynamics on the server, so 1 means the text dynamic has arrived.
        ServerTestSupport.waitUntil("the text dynamic", () -> BackendSeed.dynamicCount(server, ann) == 1);
        ServerTestSupport.waitUntil("the queue to empty", () -> PublishQueue.publishQueue.isEmpty());

        // Two photos picked from the gallery.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Both files are written before the provider is registered, and the provider's rows point
        // at them.
        Gallery.paths = new String[]{photo(dir, "a.jpg"), photo(dir, "b.jpg")};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // A fresh publish screen, built from the same intent, so no state from the text publish
        // carries over.
        publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();
        publish.findViewById(R.id.qg).performClick();
        publish.pickerDialog.findViewById(R.id.a59).performClick();
        // The intent started for result is kept, and handed back below so the result matches its
        // request.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        final PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        final GridView grid = selector.findViewById(R.id.a7k);
        ServerTestSupport.waitUntil("the gallery", () -> grid.getAdapter().getCount() == 2);
        // Clicks R.id.wr inside each of the two cells, once per photo.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.wr).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.wr).performClick();
        final TextView count = selector.findViewById(R.id.a7i);
        // Waits for "2/4": two photos picked out of the four the counter shows.
        ServerTestSupport.waitUntil("two photos picked", () -> "2/4".equals(count.getText().toString()));
        selector.findViewById(R.id.a7j).performClick();
        // Passes the selector's result intent to the publish screen as an OK result for the pick
        // request.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        ((EditText) publish.findViewById(R.id.qi)).setText("Two views");
        publish.findViewById(R.id.qo).performClick();
        // The upload state screen (the state bar opens it) lists the dynamic while it uploads.
        publish.findViewById(R.id.qq).performClick();
        Intent stateIntent;
        // Started intents queue in order, and earlier ones lie ahead of the state screen's. The
        // loop discards them until it reaches DynamicUploadStateActivity.
        do {
            stateIntent = shadowOf(publish).getNextStartedActivity();
        } while (!stateIntent.getComponent().getClassName().equals(DynamicUploadStateActivity.class.getName()));
        DynamicUploadStateActivity state = Robolectric.buildActivity(DynamicUploadStateActivity.class, stateIntent).setup().get();
        final ListView uploads = state.findViewById(R.id.r1);
        // One entry while the photo dynamic uploads; it is read at once, before the upload can
        // finish.
        assertEquals(1, uploads.getAdapter().getCount());
        View row = uploads.getAdapter().getView(0, null, uploads);
        // R.id.aic shows "2", the number of photos picked.
        assertEquals("2", ((TextView) row.findViewById(R.id.aic)).getText().toString());
        // The entry leaves the list when the upload ends, so the list empties before the server
        // count is checked.
        ServerTestSupport.waitUntil("the upload to end", () -> uploads.getAdapter().getCount() == 0);
        ServerTestSupport.waitUntil("the photo dynamic", () -> BackendSeed.dynamicCount(server, ann) == 2);
        ServerTestSupport.waitUntil("the queue to empty", () -> PublishQueue.publishQueue.isEmpty());

        // Bob sees both in the find feed and in Ann's dynamics.
        MyApplication.logout2();
        ServerTestSupport.logIn("13900000012", "secret2");
        HomeActivity bobHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView feed = bobHome.findViewById(R.id.yi);
        // The feed asks the server 300 ms after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The feed shows two dynamics a row.
        ServerTestSupport.waitUntil("the find feed", () -> tick() && feed.getAdapter() != null
                && feedRow(feed).contains("Two views") && feedRow(feed).contains("Sunny day"));
        // DynamicMyselfActivity lists the dynamics of the user id stored under this key, here the
        // author's.
        SharedPrefs.putLong("DynamicMyself_userid", ann);
        final DynamicMyselfActivity mine = Robolectric.buildActivity(DynamicMyselfActivity.class).setup().get();
        ServerTestSupport.waitUntil("Ann's dynamics", () -> tick() && ((BaseListFragment<?>) mine.getSupportFragmentManager()
                .findFragmentById(R.id.auw)).getAdapter().getPages().size() == 2);
    }

    /** The texts the first row of the feed shows. */
    private static String feedRow(ListView feed) {
        ListAdapter rows = ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter();
        // With no rows it returns an empty string, so the contains checks fail and the poll tries
        // again.
        return rows.getCount() == 0 ? "" : texts(rows.getView(0, null, feed));
    }

    /** The texts a view shows. */
    private static String texts(View view) {
        // Walks the views depth first and adds "|" after each TextView's text. A group holding
        // TextViews "A" and "B" yields "A|B|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String photo(File dir, String name) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        // 20480 zero bytes, matching the size the Gallery rows report.
        out.write(new byte[20480]);
        out.close();
        return f.getPath();
    }

    /** Lets 100 ms pass on the main looper: the lists ask the server 200 ms after they show. */
    private static boolean tick() {
        // Returns true so it can lead an && chain. Each poll moves the looper 100 ms, passing the
        // 200 ms delay after two polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }
}
