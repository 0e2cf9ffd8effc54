// Stand-in for React Native's ReactActivity (an activity hosting React Native; here no root view); not the real library.
package com.facebook.react;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ReactActivity extends AppCompatActivity {

    /**
     * Never read here; React Native uses this name to start the JavaScript app in the activity.
     */
    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted to the main looper, so the context is built after the subclass's onCreate returns.
        getReactInstanceManager().createReactContextInBackground();
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }
}
