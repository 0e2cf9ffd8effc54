// Stand-in for react-native-wechat's WeChatPackage (no native modules or views here); not the real library.
package com.theweflex.react;

import com.facebook.react.shell.MainReactPackage;

public class WeChatPackage extends MainReactPackage {
}
