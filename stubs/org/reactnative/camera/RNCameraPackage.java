// Stand-in for react-native-camera's RNCameraPackage (no native modules or views here); not the real library.
package org.reactnative.camera;

import com.facebook.react.shell.MainReactPackage;

/**
 * Inherits MainReactPackage's modules; the real package registers camera modules and views.
 */
public class RNCameraPackage extends MainReactPackage {
}
