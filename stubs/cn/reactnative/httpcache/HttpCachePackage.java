// Stand-in for react-native-http-cache's HttpCachePackage (no native modules or views here); not the real library.
package cn.reactnative.httpcache;

import com.facebook.react.shell.MainReactPackage;

public class HttpCachePackage extends MainReactPackage {
}
