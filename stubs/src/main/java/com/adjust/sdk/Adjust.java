// Stand-in for Adjust's entry point (com.adjust.sdk.Adjust). No tracking server is reachable from
// this host: events are dropped, and the install is attributed as organic (no ad led to it),
// reported once on the main thread to the listener the configuration names.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

public class Adjust {

    public static void onCreate(AdjustConfig config) {
        final OnAttributionChangedListener listener = config.attributionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAttributionChanged(new AdjustAttribution("Organic"));
            }
        });
    }

    public static void trackEvent(AdjustEvent event) {
    }

    /**
     * These do nothing here; in the Adjust SDK they mark the start and end of a session.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
