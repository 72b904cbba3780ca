/*
 * Every server action the call flow needs returns nothing, so outcomes have to reach the caller
 * some other way. Two overloaded pairs differ only in whether a policy id, or an anchor id, is
 * passed.
 */
package com.cysaro.plugin.body.model.video;

/**
 * What the call screen and the heartbeat service ask of the live server during a 1-to-1 call.
 */
public interface CallSignalClient {

    void reportCallEvent(int event, String anchorId, String callId, String policyId, long duration, String logPath);

    void reportCallEvent(int event, String anchorId, String callId, long duration, String logPath);

    void cancelCall(String logPath, String callId);

    void cancelLive(String policyId);

    void requestFreeCall(String anchorId);

    void requestTrueWords(String callId);

    void sendLoveYou(String callId);

    void sendHeartbeat(String callId);

    void sendHeartBeat(String anchorId, String callId);

    void destroy();
}
