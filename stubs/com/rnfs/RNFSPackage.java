// Stand-in for react-native-fs' RNFSPackage (no native modules or views here); not the real library.
package com.rnfs;

import com.facebook.react.shell.MainReactPackage;

public class RNFSPackage extends MainReactPackage {
}
