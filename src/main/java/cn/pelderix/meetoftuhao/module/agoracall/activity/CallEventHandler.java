/*
 * Receives Agora RTC engine callbacks for a one-to-one call and logs each one. For nine of its
 * eleven callbacks it posts a small Runnable through the SingleTalkCallActivity's runOnUiThread,
 * so view and field updates happen on the main thread. Each task reads and writes the activity's
 * fields through this handler's activity reference. The rejoin and user-joined callbacks change
 * nothing beyond the log.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import app.prefs.LogUtil;

import io.agora.rtc.IRtcEngineEventHandler;

class CallEventHandler extends IRtcEngineEventHandler {
    final SingleTalkCallActivity activity;

    CallEventHandler(SingleTalkCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        LogUtil.Log2("add", "通信 语音路由已切换至听筒，外放(扬声器)，耳机或蓝牙" + routing);
        this.activity.runOnUiThread(new AudioRouteTask(this));
    }

    @Override
    public void onConnectionInterrupted() {
       LogUtil.Log2("add", "通信 连接中断回调");
        this.activity.runOnUiThread(new ConnectionInterruptedTask(this));
    }

    @Override
    public void onConnectionLost() {
        LogUtil.Log2("add", "通信 连接丢失回调");
        this.activity.runOnUiThread(new ConnectionLostTask(this));
    }

    @Override
    public void onError(int err) {
        LogUtil.Log2("add", "通信onError(int err)" + err);
        this.activity.runOnUiThread(new ErrorTask(this));
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.Log2("add", "通信 加入频道成功的回调");
        this.activity.runOnUiThread(new JoinChannelTask(this));
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        LogUtil.Log2("add", "通信离开频道回调 (onLeaveChannel)");
        // The stats go with the task so it can use totalDuration for the chat message and the
        // final report.
        this.activity.runOnUiThread(new LeaveChannelTask(this, stats));
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        LogUtil.Log2("add", "通信 更新聊天人数：" + stats.users);
        // Called repeatedly during a call; each time, RtcStatsTask reports state and may end the
        // call.
        this.activity.runOnUiThread(new RtcStatsTask(this, stats));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtil.Log2("add", "通信 其他用户加入当前频道回调(onUserJoined)");
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        LogUtil.Log2("add", "通信 用户静音回调 (onUserMuteAudio)");
        this.activity.runOnUiThread(new MuteAudioTask(this));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // uid and reason are ignored, so any remote user going offline is handled as a hangup.
        LogUtil.Log2("add", "通信 用户uid离线时的回调(onUserOffline)");
        this.activity.runOnUiThread(new UserOfflineTask(this));
    }

}
