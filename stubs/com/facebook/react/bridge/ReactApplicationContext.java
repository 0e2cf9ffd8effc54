// Stand-in for React Native's ReactApplicationContext (the React context of the application); not the real library.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
