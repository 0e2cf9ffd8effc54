// Stand-in for React Native's NativeModule (a Java module callable from JavaScript); not the real library.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
