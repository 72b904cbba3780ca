// Stand-in for the Agora RTC SDK's event handler (io.agora.rtc.IRtcEngineEventHandler): the
// callbacks the app overrides, each empty here, and the RtcStats it reads.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** Channel statistics: seconds in the channel and the number of users in it. */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onError(int err) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
