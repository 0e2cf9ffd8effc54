// Stand-in for react-native-image-picker's ImagePickerPackage (no native modules or views here); not the real library.
package com.imagepicker;

import com.facebook.react.shell.MainReactPackage;

public class ImagePickerPackage extends MainReactPackage {
}
