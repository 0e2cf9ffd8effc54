// Stand-in for the contacts wrapper React Native package (no native modules or views here); not the real library.
package com.zhiyu.contactswrapper;

import com.facebook.react.shell.MainReactPackage;

public class ContactsWrapperPackage extends MainReactPackage {
}
