// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine). No media flows on this host:
// every call succeeds, and joining and leaving a channel are reported to the registered handler on
// the main thread, as the SDK reports them after the call returns. Nobody else joins the channel.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // Each call makes a fresh engine with the new handler, ignoring the context and appId, and
        // nothing is thrown, unlike the SDK's create, which declares Exception.
        instance = new RtcEngine(handler);
        return instance;
    }

    /** Drops the engine; callbacks not yet delivered are dropped with it. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    /** Returns 0, or -2 when no channel name is given. */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        if (channelName == null || channelName.length() == 0) {
            return -2;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        // The join is reported on the main looper with elapsed fixed at 0, unlike the SDK, which
        // calls its event handler from its own thread rather than the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    /** Returns 0; when in a channel, onLeaveChannel follows with the seconds spent in it. */
    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = 1;
        channel = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /**
     * From here on, each setting is ignored and returns 0, unlike the SDK, which applies it to its
     * audio and video engine.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setLocalRenderMode(int renderMode) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }
}
