// Stand-in for react-native-device-info's RNDeviceInfo package (no native modules or views here); not the real library.
package com.learnium.RNDeviceInfo;

import com.facebook.react.shell.MainReactPackage;

public class RNDeviceInfo extends MainReactPackage {
}
