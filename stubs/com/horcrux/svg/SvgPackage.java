// Stand-in for react-native-svg's SvgPackage (no native modules or views here); not the real library.
package com.horcrux.svg;

import com.facebook.react.shell.MainReactPackage;

public class SvgPackage extends MainReactPackage {
}
