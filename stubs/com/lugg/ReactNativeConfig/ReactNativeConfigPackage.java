// Stand-in for react-native-config's ReactNativeConfigPackage (no native modules or views here); not the real library.
package com.lugg.ReactNativeConfig;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeConfigPackage extends MainReactPackage {
}
