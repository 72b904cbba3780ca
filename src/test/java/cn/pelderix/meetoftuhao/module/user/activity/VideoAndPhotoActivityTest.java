/*
 * Checks the user's own album screen, reached through the profile hub, against a live server.
 * openAlbum logs in, clears earlier started activities, resets the hub's click throttle and
 * follows the hub's intent into the album. The tests wait until the album's pics and videos lists
 * fill. One then deletes photos in edit mode and in the photo viewer, and the other refreshes and
 * loads more; both check the counts against the server.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.utils.ClickFilter;

import com.chat.videochat.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The own album, opened from the own profile hub: its photos and videos, deleting a photo
 * selected in edit mode and one from the photo viewer.
 */
@RunWith(AppTestRunner.class)
public class VideoAndPhotoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The cast fails unless the latest dialog is an InputDialog, so it also checks which dialog
     * asked; hz is its confirm button.
     */
    private static void confirm() {
        ((InputDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.hz).performClick();
    }

    @Test
    public void ownPhotosAreShownAndDeleted() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550401", "secret1");
        BackendSeed.addPicture(server, ann, "http://127.0.0.1/p1.png");
        BackendSeed.addPicture(server, ann, "http://127.0.0.1/p2.png");
        BackendSeed.addVideo(server, ann, "http://127.0.0.1/v1.mp4");
        final VideoAndPhotoActivity a = openAlbum();
        // Until the answer comes, nothing is cached for a new user: the lists are null.
        waitUntil("the album", () -> a.pics != null && a.pics.size() == 2 && a.videos != null && a.videos.size() == 1);
        // The grid shows each photo's small picture.
        assertEquals("http://127.0.0.1/p1.png", a.pics.get(0).getPath());

        // Edit mode: deleting with nothing selected is refused on the spot.
        a.findViewById(R.id.aou).performClick();
        // aou enters edit mode and aot asks to delete the selection.
        a.findViewById(R.id.aot).performClick();
        assertEquals(a.getString(R.string.jb), ShadowToast.getTextOfLatestToast());
        // Row 0 starts with the add cell, so the first photo is its second cell.
        View row = a.adapter.getView(0, null, a.listView);
        // In edit mode this click selects the first photo instead of opening it.
        row.findViewById(R.id.ap4).performClick();
        a.findViewById(R.id.aot).performClick();
        confirm();
        // The local list shrinks from 2 to 1 once the deletion has gone through.
        waitUntil("the deletion", () -> a.pics.size() == 1);
        assertEquals(1, BackendSeed.pictureCount(server, ann));

        // The deletion ends edit mode; now a photo opens the viewer, whose delete button removes it.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", -1L);
        // The throttle is reset first, or this tap within a second of the last one could be
        // dropped.
        a.adapter.getView(0, null, a.listView).findViewById(R.id.ap4).performClick();
        // Runs the posted start so getNextStartedActivity sees the viewer.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), view.getComponent().getClassName());
        final PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, view).setup().get();
        detail.findViewById(R.id.b0m).performClick();
        confirm();
        // The viewer closes once its deletion is done; the server then holds 0 pictures.
        waitUntil("the viewer's deletion", () -> detail.isFinishing());
        assertEquals(0, BackendSeed.pictureCount(server, ann));
    }

    /** Logs Ann in and opens her album from her profile hub. */
    private static VideoAndPhotoActivity openAlbum() throws Exception {
        ServerTestSupport.logIn("5550401", "secret1");
        // Only what this screen starts from here on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The album is opened from the hub so it gets the extras the hub puts in its intent.
        MeHomeActivity me = Robolectric.buildActivity(MeHomeActivity.class).setup().get();
        // The hub drops a tap within a second of the last one: the user waits.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", -1L);
        me.findViewById(R.id.a50).performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        return Robolectric.buildActivity(VideoAndPhotoActivity.class, open).setup().get();
    }

    @Test
    public void refreshReloadsTheFirstPageAndLoadMoreAppendsTheNext() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550401", "secret1");
        // Exactly one full page: photos p0 to p19.
        for (int i = 0; i < 20; i++) BackendSeed.addPicture(server, ann, "http://127.0.0.1/p" + i + ".png");
        final VideoAndPhotoActivity a = openAlbum();
        waitUntil("the album", () -> a.pics != null && a.pics.size() == 20);
        // A 21st photo puts a second page on the server (20 a page).
        BackendSeed.addPicture(server, ann, "http://127.0.0.1/p20.png");
        a.listView.startRefresh();
        // nextPage is back at 1 once the refresh has reloaded the first page.
        waitUntil("the refresh", () -> a.nextPage == 1);
        Set<String> paths = new HashSet<String>();
        for (Pic p : a.pics) paths.add(p.getPath());
        assertEquals(20, a.pics.size());
        // 20 distinct paths show the refresh replaced the list rather than appending to it; with
        // 21 on the server, the first page still holds 20.
        assertEquals(20, paths.size());

        // Scrolled to the end, the list asks for more.
        final List<Pic> shown = a.pics;
        a.loadListener.onLoadMore();
        // Either a new list or a grown one counts, since shown holds the list seen before loading
        // more.
        waitUntil("the second page", () -> a.pics != shown || a.pics.size() > 20);
        assertEquals(21, a.pics.size());
        // 21 photos at 20 a page leave p20 alone on the second page, appended last.
        assertEquals("http://127.0.0.1/p20.png", a.pics.get(20).getPath());
    }
}
