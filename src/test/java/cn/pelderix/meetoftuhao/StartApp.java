/*
 * Starts the server, grants the permissions the splash asks for, and launches LoadingActivity with
 * the same MAIN/LAUNCHER intent a home screen sends. It then lets the app run for about three
 * seconds of looper time, while real time passes so that other threads can answer. Next it prints
 * the visible view tree depth-first and renders the decor view into a PNG under target. The server
 * is stopped in the finally block, so a failing step never leaves it running into the next test
 * class.
 */
package cn.pelderix.meetoftuhao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric as the launcher would start it, against
 * the stand-in server, prints the screen's views and writes a picture of it to
 * target/start-screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be up before the activity is built, because the splash sends its
        // requests as soon as it is created.
        BackendServer server = ServerTestSupport.startServer();
        try {
            // The user accepts the permissions the splash asks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
            // setup() drives the activity through create, start, post-create, resume and becoming
            // visible, so the first frame is laid out before the loop runs.
            Activity screen = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
            // The loop runs 100 rounds. Each round moves the main looper's clock 30 ms and runs
            // whatever falls due, so 3 s of app time pass in total. The real 20 ms sleep, about 2
            // s in all, gives network threads time to answer and post their results back to the
            // looper.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
                Thread.sleep(20);
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            print(root, "  ");
            // The bitmap takes the decor view's laid-out size. The @Config qualifiers set 360dp
            // wide at xhdpi's 2x density, which gives a width of 720 px.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File out = new File("target/start-screen.png");
            // The path is relative to the working directory, and mkdirs creates target when it is
            // missing. Without this the stream would fail on a clean checkout.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Picture: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints one line per visible view and adds two spaces of indent per level. An invisible or
     * gone view is skipped together with its whole subtree, so hidden screens never appear in the
     * dump.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids created in code have no resource entry, and the lookup then throws a
                // RuntimeException. In that case the numeric id is printed instead, so the dump
                // never aborts.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        // Only a TextView with non-empty text gets a quoted text part. Empty labels print as the
        // bare class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
