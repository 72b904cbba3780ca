/*
 * Runs the paid-call heartbeat against a live server. A viewer with 40 coins pays the first minute
 * when the call event is reported. Each HeartBeatTask run then asks the server for the next
 * minute, and the outcome arrives as a broadcast collected in beats. 40 coins cover two minutes,
 * so the second beat succeeds and leaves 0, and the third is refused.
 */
package com.cysaro.plugin.body.service;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;

import com.cysaro.plugin.body.model.video.OneToOneVideoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The call's minutes (HeartBeatService): the server takes a minute's price on each beat and
 * answers "no money" when the coins run out. A minute costs 20 coins.
 */
@RunWith(AppTestRunner.class)
public class HeartBeatServiceTest {
    private BackendServer server;
    /**
     * Set only once the test creates it, so tearDown unbinds only a service that exists.
     */
    private HeartBeatService service;
    /**
     * Every heartbeat broadcast, in order of arrival.
     */
    private final List<Intent> beats = new ArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.onUnbind(null);
        }
        server.stop();
    }

    @Test
    public void eachBeatPaysAMinuteUntilTheCoinsRunOut() throws Exception {
        long me = BackendSeed.addUser(server, "Viewer", 1, "13800000401", "secret1");
        long anchor = BackendSeed.addUser(server, "Lena", 2);
        BackendSeed.setVipAndCoins(server, me, 1, 40);
        ServerTestSupport.logIn("13800000401", "secret1");
        ServerTestSupport.landWithPlugin();
        // Registered before any beat so no broadcast is missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                beats.add(intent);
            }
        }, new IntentFilter() {{
            addAction("heart_beat_success");
            addAction("heart_beat_no_money");
        }});

        // The anchor's video came: the call screen reports it and the first minute is paid.
        new OneToOneVideoImpl(null).reportCallEvent(1, "" + anchor, "", "", 0, "");
        // 40 − 20 = 20 coins remain after the first minute.
        ServerTestSupport.waitUntil("the first minute", () -> BackendSeed.balance(server, me, "fcoin") == 20);

        service = Robolectric.buildService(HeartBeatService.class).create().get();
        // The extras name the anchor whose call is being paid; callId is empty here.
        service.onBind(new Intent().putExtra("anchorId", "" + anchor).putExtra("callId", ""));
        // Runs one beat directly.
        new HeartBeatTask(service).run();
        ServerTestSupport.waitUntil("the second minute", () -> beats.size() == 1);
        assertEquals("heart_beat_success", beats.get(0).getAction());
        JSONObject result = new JSONObject(beats.get(0).getStringExtra("result"));
        // 20 − 20 = 0 coins are left, and whetherAffordNextTime is 0, matching the refusal of the
        // next beat.
        assertEquals(0, result.getDouble("silvers"), 0.001);
        assertEquals(0, result.getInt("whetherAffordNextTime"));

        // Nothing left for the third minute.
        new HeartBeatTask(service).run();
        ServerTestSupport.waitUntil("the refusal", () -> beats.size() == 2);
        assertEquals("heart_beat_no_money", beats.get(1).getAction());
        // The refused minute takes nothing: the balance stays 0.
        assertEquals(0, BackendSeed.balance(server, me, "fcoin"), 0.001);
    }
}
