// Stand-in for the Alipay React Native package (no native modules or views here); not the real library.
package com.reactlibrary;

import com.facebook.react.shell.MainReactPackage;

public class AlipayPackage extends MainReactPackage {
}
