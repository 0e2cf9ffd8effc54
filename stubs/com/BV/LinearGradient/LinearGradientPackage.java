// Stand-in for react-native-linear-gradient's LinearGradientPackage (no native modules or views here); not the real library.
package com.BV.LinearGradient;

import com.facebook.react.shell.MainReactPackage;

public class LinearGradientPackage extends MainReactPackage {
}
