// Stand-in for react-native-splash-screen's SplashScreenReactPackage (no native modules or views here); not the real library.
package org.devio.rn.splashscreen;

import com.facebook.react.shell.MainReactPackage;

/**
 * Inherits MainReactPackage's modules; the real package registers only its splash-screen module.
 */
public class SplashScreenReactPackage extends MainReactPackage {
}
