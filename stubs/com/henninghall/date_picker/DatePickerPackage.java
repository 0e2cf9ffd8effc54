// Stand-in for react-native-date-picker's DatePickerPackage (no native modules or views here); not the real library.
package com.henninghall.date_picker;

import com.facebook.react.shell.MainReactPackage;

public class DatePickerPackage extends MainReactPackage {
}
