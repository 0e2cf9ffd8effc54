// Stand-in for React Native's ViewManager (native views for JavaScript; none here); not the real library.
package com.facebook.react.uimanager;

public class ViewManager {
}
