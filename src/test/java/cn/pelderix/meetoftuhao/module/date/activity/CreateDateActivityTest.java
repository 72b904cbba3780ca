package cn.pelderix.meetoftuhao.module.date.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The user config the server sends after login (/mydataconfig) and the date publish limit it sets.
 */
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
    public void configFollowsVipLevelAndPublishOverLimitOpensVipPage() throws Exception {
        long id = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        BackendSeed.setVipAndCoins(server, id, 0, 30);
        // Without VIP no date today; with VIP three.
        BackendSeed.setDayLimit(server, "publish", 0, 3);
        ServerTestSupport.logIn("13900000001", "secret1");
        ServerTestSupport.waitUntil("the config after login", () -> MyApplication.userDataConfig != null
                && MyApplication.userDataConfig.getPublishLimit() == 0
                && Double.valueOf(30).equals(MyApplication.currentUser.getFcoin()));
        assertEquals(5, MyApplication.userDataConfig.getSayHelloLimit());
        assertEquals(0, MyApplication.userDataConfig.getPublishedCount());

        // A filled-in date over today's limit goes to the VIP page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CreateDateActivity a = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        a.themeDialog.findViewById(R.id.f9).performClick();
        ((EditText) a.findViewById(R.id.ep)).setText("Central Park");
        // Without a description nothing is sent.
        a.findViewById(R.id.ew).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.en)).setText("A walk and a coffee");
        a.findViewById(R.id.ew).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CreateDateActivity.class, next.getSerializableExtra("jump_class_after_openvip_success"));

        // The same request after a VIP level is bought (seeded here) reports the VIP limits.
        BackendSeed.setVipAndCoins(server, id, 2, 30);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        ServerTestSupport.waitUntil("the VIP config", () -> MyApplication.userDataConfig.getPublishLimit() == 3);
        assertEquals(Integer.valueOf(2), MyApplication.currentUser.getVipLevel());
        assertEquals(-1, MyApplication.userDataConfig.getSayHelloLimit());
    }
}
