// Stand-in for react-native-syan-image-picker's RNSyanImagePickerPackage (no native modules or views here); not the real library.
package com.reactlibraryimage;

import com.facebook.react.shell.MainReactPackage;

public class RNSyanImagePickerPackage extends MainReactPackage {
}
