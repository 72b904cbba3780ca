/*
 * Relays call and messaging events to one registered UserView, reached through a lazily created
 * shared instance. Each relay method does nothing while no listener is set, so events that arrive
 * before setListener are dropped rather than queued.
 */
package cn.pelderix.meetoftuhao.callbridge;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.callback.UserView;

public class CallBridge {
    private static CallBridge instance;

    private UserView listener;

    public static CallBridge getInstance() {
        if(instance == null) {
            instance = new CallBridge();
        }
        return instance;
    }

    public void onMessage(String msg) {
        if(listener != null)
            listener.showMessage(msg);
    }

    public void onHangUp() {
        if(listener != null)
            listener.hideLoading();
    }

    /**
     * Replaces any earlier listener; passing null silences every relay method.
     */
    public void setListener(UserView listener) {
        this.listener = listener;
    }

    public void onRejected(String msg) {
        if(listener != null)
            listener.showError(msg);
    }

    public void setInputStatus(String text) {
        if(listener != null)
            listener.showTextOnUi(text);
    }

    public void onIncomingCall(User user) {
        if(listener != null)
            listener.showUser(user);
    }
}
