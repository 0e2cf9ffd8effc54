// Stand-in for React Native's Callback (a JavaScript callback passed to a native method); not the real library.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
