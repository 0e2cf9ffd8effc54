// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtm;

/** Result of one RTM call; called once, on the caller's thread, before the call returns. */
public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
