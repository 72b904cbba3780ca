// Stand-in for the Agora RTM SDK's call invitation manager (io.agora.rtm.RtmCallManager). Each
// call succeeds and its result, and the event it causes on this side, reach the app on the main
// thread. No peer exists here: an invitation sent is answered by no one, and none arrives, unless
// a test says so through the test hooks at the end.
package io.agora.rtm;

import android.os.Handler;

public class RtmCallManager {
    private static RtmCallManager current;

    private final Handler mainHandler;
    private RtmCallEventListener listener;
    private LocalInvitation sentInvitation;

    RtmCallManager(Handler mainHandler) {
        this.mainHandler = mainHandler;
        current = this;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) {
            fail(callback);
            return;
        }
        // Nothing follows the send here, unlike the SDK, which reports
        // onLocalInvitationReceivedByPeer once the callee gets the invitation, or
        // onLocalInvitationFailure, for example after a timeout; here the invitation waits for
        // answerLocalInvitation.
        sentInvitation = invitation;
        succeed(callback, null);
    }

    public void cancelLocalInvitation(final LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) {
            fail(callback);
            return;
        }
        if (sentInvitation == invitation) {
            sentInvitation = null;
        }
        succeed(callback, new Runnable() {
            @Override
            public void run() {
                listener.onLocalInvitationCanceled(invitation);
            }
        });
    }

    public void acceptRemoteInvitation(final RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) {
            fail(callback);
            return;
        }
        succeed(callback, new Runnable() {
            @Override
            public void run() {
                listener.onRemoteInvitationAccepted(invitation);
            }
        });
    }

    public void refuseRemoteInvitation(final RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) {
            fail(callback);
            return;
        }
        succeed(callback, new Runnable() {
            @Override
            public void run() {
                listener.onRemoteInvitationRefused(invitation);
            }
        });
    }

    private void succeed(final ResultCallback<Void> callback, final Runnable event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                if (event != null && listener != null) {
                    event.run();
                }
            }
        });
    }

    private void fail(final ResultCallback<Void> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(new ErrorInfo(1, "no invitation given"));
                }
            }
        });
    }

    /**
     * Test hook (the app never calls it): the callee of the invitation sent last and not yet
     * answered or cancelled; null when there is none.
     */
    public static String sentInvitationCallee() {
        RtmCallManager manager = current;
        return manager == null || manager.sentInvitation == null ? null : manager.sentInvitation.getCalleeId();
    }

    /**
     * Test hook (the app never calls it): the callee answers the invitation sent last, accepting
     * or refusing it with the given response, as the other device would.
     */
    public static void answerLocalInvitation(boolean accepted, String response) {
        RtmCallManager manager = current;
        LocalInvitation invitation = manager.sentInvitation;
        if (invitation == null) {
            throw new IllegalStateException("no invitation is waiting for an answer");
        }
        manager.sentInvitation = null;
        // Unlike the calls above, which post to the main handler, this hook calls the listener at
        // once on the test's own thread, and it reports receipt by the peer and the answer back to
        // back.
        manager.listener.onLocalInvitationReceivedByPeer(invitation);
        if (accepted) {
            manager.listener.onLocalInvitationAccepted(invitation, response);
        } else {
            manager.listener.onLocalInvitationRefused(invitation, response);
        }
    }

    /**
     * Test hook (the app never calls it): a peer invites the logged-in user to a call.
     */
    public static void receiveRemoteInvitation(String callerId, String channelId, String content) {
        current.listener.onRemoteInvitationReceived(new RemoteInvitation(callerId, channelId, content));
    }
}
