// Stand-in for react-native-android-open-settings' AndroidOpenSettingsPackage (no native modules or views here); not the real library.
package com.levelasquez.androidopensettings;

import com.facebook.react.shell.MainReactPackage;

public class AndroidOpenSettingsPackage extends MainReactPackage {
}
