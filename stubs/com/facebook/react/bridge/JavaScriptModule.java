// Stand-in for React Native's JavaScriptModule (marker of a JavaScript-side interface); not the real library.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
