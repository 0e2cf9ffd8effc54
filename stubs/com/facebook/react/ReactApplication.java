// Stand-in for React Native's ReactApplication (an application that owns a ReactNativeHost); not the real library.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
