// Stand-in for Sentry's React Native package (no native modules or views here); not the real library.
package io.sentry;

import com.facebook.react.shell.MainReactPackage;

public class RNSentryPackage extends MainReactPackage {
}
