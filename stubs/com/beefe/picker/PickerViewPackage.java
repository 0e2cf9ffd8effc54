// Stand-in for react-native-picker's PickerViewPackage (no native modules or views here); not the real library.
package com.beefe.picker;

import com.facebook.react.shell.MainReactPackage;

public class PickerViewPackage extends MainReactPackage {
}
