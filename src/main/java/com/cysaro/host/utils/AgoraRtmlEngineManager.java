/*
 * Process-wide relay for RTM events. Callers invoke its forwarding methods, and each method passes
 * the event to one of two registered listeners or does nothing while that listener is null.
 * Incoming messages go to the OnRtmClientListener; every invitation and logout event goes to the
 * OnRtmSignalEngineListener. Setters replace the listeners, and release() clears both.
 */
package com.cysaro.host.utils;

public class AgoraRtmlEngineManager {
    private final static String TAG = "RtmSignalEngineManager";
    /**
     * The single instance created lazily by getInstance(). Because the field is public it can also
     * be read directly, and it is null until the first getInstance() call.
     */
    public static AgoraRtmlEngineManager rtmSignalEngineManager;
    private OnRtmClientListener onRtmClientListener;
    private OnRtmSignalEngineListener onRtmSignalEngineListener;

    private AgoraRtmlEngineManager() {

    }

    /**
     * Checks for null before and after taking the class lock, so the lock is only taken while no
     * instance exists yet.
     */
    public static AgoraRtmlEngineManager getInstance() {
        if (rtmSignalEngineManager == null) {
            synchronized (AgoraRtmlEngineManager.class) {
                if (rtmSignalEngineManager == null) {
                    rtmSignalEngineManager = new AgoraRtmlEngineManager();
                }
            }
        }
        return rtmSignalEngineManager;
    }


    public void onLocalInvitationAccepted(String content) {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onLocalInvitationAccepted(content);
        }
    }

    public void onLocalInvitationCanceled() {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onLocalInvitationCanceled();
        }
    }

    public void onLocalInvitationFailure(String peer, int errorCode) {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onLocalInvitationFailure(peer, errorCode);
        }
    }

    public void onLocalInvitationReceivedByPeer(String peer) {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onLocalInvitationReceivedByPeer(peer);
        }

    }

    public void onLocalInvitationRefused(String peer, String content) {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onLocalInvitationRefused(peer, content);
        }
    }

    /**
     * Unlike the other events, this one goes to the client listener. It passes peer, peerId and
     * text in that order, which the listener declares as messageId, peedId and content.
     */
    public void onMessageReceived(String peer, int peerId, String text) {
        if (onRtmClientListener != null) {
            onRtmClientListener.onMessageReceived(peer, peerId, text);
        }
    }

    public void onRemoteInvitationCanceled(String peer) {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onRemoteInvitationCanceled(peer);
        }
    }

    /**
     * Carries no arguments, so the listener learns only that a remote invitation arrived.
     */
    public void onRemoteInvitationReceived() {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onRemoteInvitationReceived();
        }
    }

    public void onRemoteInvitationRefused() {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onRemoteInvitationRefused();
        }
    }

    /**
     * onLogout has a default empty body in the listener interface, so listeners that do not
     * override it ignore this event.
     */
    public void onLogout() {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener.onLogout();
        }
    }


    /**
     * After this, every forwarding method becomes a no-op until a setter is called again.
     */
    public void release() {
        if (onRtmSignalEngineListener != null) {
            onRtmSignalEngineListener = null;
        }
        if (onRtmClientListener != null) {
            onRtmClientListener = null;
        }
    }

    /**
     * Only one listener of each kind is kept; registering a second one overwrites the first.
     */
    public void setOnRtmClientListener(OnRtmClientListener onRtmClientListener) {
        this.onRtmClientListener = onRtmClientListener;
    }

    public void setOnRtmSignalListener(OnRtmSignalEngineListener onRtmSignalEngineListener) {
        this.onRtmSignalEngineListener = onRtmSignalEngineListener;
    }


    /**
     * Receives incoming messages; it is kept separate from the invitation listener so a screen can
     * subscribe to messages alone.
     */
    public interface OnRtmClientListener {
        void onMessageReceived(final String messageId, final int peedId, final String content);
    }

    /**
     * Receives the invitation lifecycle events for calls the local side sends and calls that
     * remote peers send.
     */
    public interface OnRtmSignalEngineListener {
        void onLocalInvitationAccepted(String s);

        void onLocalInvitationCanceled();

        void onLocalInvitationFailure(String s, final int errorType);

        void onLocalInvitationReceivedByPeer(String s);

        void onLocalInvitationRefused(String s, String content);

        void onRemoteInvitationCanceled(String content);

        void onRemoteInvitationReceived();

        void onRemoteInvitationRefused();

        /** The RTM client logged out; only the one-to-one call screen reacts to it. */
        default void onLogout() {
        }

    }


}
