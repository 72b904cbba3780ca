/*
 * Drives the profile editor against a live server for one logged-in user, Ann. The save helper
 * builds a fresh editor, opens the nickname row and taps save. Other tests tap rows and check that
 * each opens a dialog or focuses its own field. Saved values are checked on the server, on
 * MyApplication.currentUser, and in a new editor built after logging in again. The avatar test
 * chains the editor's photo dialog, the photo selector fed by DevicePhotos, a registered crop app
 * and the upload, whose URL must reach the prefs, the user, the server and the chat's user info.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imkit.KitState;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the own profile: the nickname, a new avatar picked from the device's photos, and each row's picker or field.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalDetailsEditorActivityTest {
    private BackendServer server;
    /**
     * The seeded user's id, used to read her stored name and avatar back from the server.
     */
    private long ann;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        ann = BackendSeed.addUser(server, "Ann", 0, "5550801", "secret1");
        ServerTestSupport.logIn("5550801", "secret1");
        // Drops activities started during login, so getNextStartedActivity later returns only what
        // the editor starts, such as the photo selector.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types a nickname into the nickname row and taps save. */
    private static PersonalDetailsEditorActivity save(String nickname) {
        PersonalDetailsEditorActivity a = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        // The nickname row must be tapped first so that nicknameEdit is the field in use when the
        // text is set.
        ServerTestSupport.tap(a, a.findViewById(R.id.a65));
        a.nicknameEdit.setText(nickname);
        ServerTestSupport.tap(a, a.findViewById(R.id.a56));
        return a;
    }

    @Test
    public void anEmptyNicknameIsRefusedANewOneIsStoredAndShown() throws Exception {
        // Two spaces count as an empty nickname: toast r2 is shown and the editor stays open.
        PersonalDetailsEditorActivity a = save("  ");
        assertEquals(a.getString(R.string.r2), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // A second, fresh editor, so the refused attempt leaves nothing behind; a successful save
        // closes the editor.
        final PersonalDetailsEditorActivity b = save("Annie");
        waitUntil("the saved profile", () -> b.isFinishing());
        assertEquals("Annie", BackendSeed.name(server, ann));
        assertEquals("Annie", MyApplication.currentUser.getName());
    }

    @Test
    public void theBirthRelationshipTagHeightAndAreaRowsOpenTheirPickers() {
        PersonalDetailsEditorActivity a = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        // The birth, relationship, tag, height and area rows, in that order; each tap must show a
        // new dialog.
        for (int row : new int[] {R.id.a53, R.id.a5w, R.id.a6f, R.id.a5g, R.id.a5i}) {
            // Each iteration's "before" is the previous picker, since dismissing it leaves it as
            // the latest dialog; assertNotSame therefore still catches a row that opens nothing.
            Dialog before = ShadowDialog.getLatestDialog();
            ServerTestSupport.tap(a, a.findViewById(row));
            Dialog picker = ShadowDialog.getLatestDialog();
            assertNotSame(before, picker);
            assertTrue(picker.isShowing());
            picker.dismiss();
        }
    }

    @Test
    public void theSignJobHobbyAndPlaceRowsOpenTheirFields() {
        PersonalDetailsEditorActivity a = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        // Each pair is a row and the field it must focus: sign, job, hobby and place.
        for (int[] row : new int[][] {{R.id.a6o, R.id.a6n}, {R.id.a69, R.id.a68}, {R.id.a5m, R.id.a5l}, {R.id.a6c, R.id.a6b}}) {
            ServerTestSupport.tap(a, a.findViewById(row[0]));
            assertTrue(a.findViewById(row[1]).isFocused());
        }
    }

    @Test
    public void aPickedRelationshipATypedPlaceAndJobAreSavedAndShownAgain() throws Exception {
        final PersonalDetailsEditorActivity a = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        ServerTestSupport.tap(a, a.findViewById(R.id.a5w));
        // The second option is the label the editor shows for relationship 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.a5z).performClick();
        // The place row focuses placeEdit, so the text set next goes into that field.
        ServerTestSupport.tap(a, a.findViewById(R.id.a6c));
        a.placeEdit.setText("Riverside walk");
        ServerTestSupport.tap(a, a.findViewById(R.id.a69));
        a.jobEdit.setText("Baker");
        // The job is kept when its field loses the focus to another row's.
        ServerTestSupport.tap(a, a.findViewById(R.id.a6c));
        ServerTestSupport.tap(a, a.findViewById(R.id.a56));
        waitUntil("the saved profile", () -> a.isFinishing());

        // Logging in again before building b means b must show the stored relationship, place and
        // job, not anything held in a.
        ServerTestSupport.logIn("5550801", "secret1");
        PersonalDetailsEditorActivity b = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        // The relationship row must read string li; shown() also fails if the row is hidden.
        assertEquals(b.getString(R.string.li), shown(b, R.id.a5x));
        assertEquals("Riverside walk", shown(b, R.id.a6d));
        assertEquals("Baker", shown(b, R.id.a6_));
        // Row a63 must stay hidden in the reloaded editor.
        assertEquals(View.GONE, b.findViewById(R.id.a63).getVisibility());

        // She renames herself and changes the job, then goes back and confirms saving.
        ServerTestSupport.tap(b, b.findViewById(R.id.a65));
        b.nicknameEdit.setText("Annie");
        ServerTestSupport.tap(b, b.findViewById(R.id.a69));
        b.jobEdit.setText("Chef");
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // jobEdit still holds the focus here, yet confirming must save Chef too, as the third
        // editor checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.hz).performClick();
        // Only the name is polled; the job is checked in a third editor after another login.
        waitUntil("the saved profile", () -> "Annie".equals(BackendSeed.name(server, ann)));

        ServerTestSupport.logIn("5550801", "secret1");
        PersonalDetailsEditorActivity c = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        assertEquals("Chef", shown(c, R.id.a6_));
    }

    /**
     * Fails before reading if the row is not VISIBLE, so a hidden row cannot pass with stale text.
     */
    private static String shown(Activity a, int id) {
        TextView text = a.findViewById(id);
        assertEquals(View.VISIBLE, text.getVisibility());
        return text.getText().toString();
    }

    /** The device's photo store, holding one picture. */
    public static class DevicePhotos extends ContentProvider {
        /**
         * Must be set before the provider is queried; every query reports this one file's path and
         * length.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns and always one row; selection,
            // arguments and order are ignored.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // DATA gets the file path, SIZE its byte length and BUCKET_DISPLAY_NAME "Camera";
                // every other requested column gets 1.
                row[i] = MediaStore.Images.Media.DATA.equals(column) ? picture.getPath()
                        : MediaStore.Images.Media.SIZE.equals(column) ? picture.length()
                        : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(column) ? "Camera" : 1;
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same image type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing can be written: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File writePicture(File file) throws Exception {
        // Creates missing parent folders, such as those of the crop output, before writing.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Over 10 KB: the photo picker leaves out smaller files.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // 4 header bytes plus 12 × 1024 zero bytes make 12292 bytes, above 10 KB (10240 bytes).
        out.write(new byte[12 * 1024]);
        out.close();
        // Returned so one call can both write the file and hand it on, as the avatar test does.
        return file;
    }

    @Test
    public void aNewAvatarReachesTheServerThePrefsTheUserAndTheChat() throws Exception {
        DevicePhotos.picture = writePicture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png"));
        // Registering under the authority "media" makes MediaStore queries reach DevicePhotos.
        Robolectric.buildContentProvider(DevicePhotos.class).create("media");
        // A crop app is installed.
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "crop.app";
        cropApp.activityInfo.name = "crop.app.Crop";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(DevicePhotos.picture), "image/*"), cropApp);

        PersonalDetailsEditorActivity a = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        // Row a58 opens a dialog whose option a59 starts the photo selector.
        ServerTestSupport.tap(a, a.findViewById(R.id.a58));
        ShadowDialog.getLatestDialog().findViewById(R.id.a59).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The selector is built from the very intent the editor started, so it gets the editor's
        // extras.
        final PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        final GridView grid = (GridView) selector.findViewById(R.id.a7k);
        // The photos load asynchronously, so the grid is polled until the single picture appears.
        waitUntil("the device's photos", () -> grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.wq).performClick();
        // Runs the posted main-looper work so the selector can set its result and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.isFinishing());
        // Hands the selector's result back to the editor as if the selector had returned; the
        // editor then starts the crop.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        // The crop app writes the square picture where it was asked to.
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The output URI comes from the crop intent, so the file lands where the editor asked for
        // it.
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the stored head_url points at the server.
        waitUntil("the uploaded avatar", () -> SharedPrefs.getString("head_url").startsWith(server.getBaseUrl()));
        String url = SharedPrefs.getString("head_url");
        assertEquals(url, BackendSeed.headUrl(server, ann));
        assertEquals(url, MyApplication.currentUser.getThumbUrl());
        // The chat's user info is keyed by the id as a string.
        assertEquals(url, KitState.userInfo("" + ann).getPortraitUri().toString());
    }
}
