package frame.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TimerReceiverTest {

    /** Repeating alarms come about a minute apart: a tick a minute after the last moves the kept server time on by that minute. */
    @Test
    public void aTickAddsTheTimeSinceTheLastTick() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.putLong(context, "servicetime", 1000000L);
        SharedPrefs.putLong(context, "servicetime_tick", System.currentTimeMillis() - 60000);
        new TimerReceiver().onReceive(context, new Intent("frame.servicetime"));
        long added = SharedPrefs.getLong(context, "servicetime", -1) - 1000000L;
        assertTrue("added " + added, added >= 60000 && added < 70000);
    }
}
