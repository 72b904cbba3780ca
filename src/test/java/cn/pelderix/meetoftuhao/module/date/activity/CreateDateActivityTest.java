package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CreateDateActivityTest {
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
    public void explore() throws Exception {
        app.prefs.SharedPrefs.putString("jm_city", "Shanghai");
        app.prefs.SharedPrefs.putString("jm_filter_city", "Shanghai");
        app.prefs.SharedPrefs.putString("jm_latitude", "31.23");
        app.prefs.SharedPrefs.putString("jm_longitude", "121.47");
        BackendSeed.addUser(server, "Anna", 0, "13800000001", "secretA");
        ServerTestSupport.logIn("13800000001", "secretA");
        if (MyApplication.userDataConfig == null) { MyApplication.userDataConfig = new UserDataConfig(); MyApplication.userDataConfig.setPublishLimitToday(1); }
        final CreateDateActivity a = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.f9).performClick();
        ((EditText) a.findViewById(R.id.ep)).setText("Central Park");
        a.findViewById(R.id.ew).performClick();
        System.out.println("XXX toast " + ShadowToast.getTextOfLatestToast() + " / " + a.getString(R.string.ek));
        ((EditText) a.findViewById(R.id.en)).setText("Coffee and a walk");
        a.findViewById(R.id.ew).performClick();
        waitUntil("the publish", () -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("XXX next " + next);
        System.out.println("XXX toast " + ShadowToast.getTextOfLatestToast());
        BackendSeed.addUser(server, "Bob", 1, "13800000002", "secretB");
        ServerTestSupport.logIn("13800000002", "secretB");
        final DateListActivity l = Robolectric.buildActivity(DateListActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("XXX list up " + l.isFinishing());
        android.widget.ListAdapter ad = l.nearbyFragment.listView.getAdapter();
        System.out.println("XXX count " + ad.getCount());
        for (Intent i; (i = shadowOf(l).getNextStartedActivity()) != null; ) System.out.println("XXX before " + i);
        android.view.View item = ad.getView(ad.getCount() - 1, null, l.nearbyFragment.listView);
        System.out.println("XXX item " + item);
        item.performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(l).getNextStartedActivity()) != null; ) System.out.println("XXX after " + i);
    }
}
