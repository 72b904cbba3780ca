// Stand-in for the Agora RTM SDK's result callback (io.agora.rtm.ResultCallback).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
