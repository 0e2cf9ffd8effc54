// Stand-in for React Native's Promise (a JavaScript promise passed to a native method); not the real library.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);
}
