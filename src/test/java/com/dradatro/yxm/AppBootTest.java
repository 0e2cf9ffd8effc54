/*
 * Smoke check that the Robolectric application is the instance MainApplication.getInstance
 * returns, that the call layout inflates with its pickup view, and that MainActivity starts far
 * enough for the VideoCall module to exist.
 */
package com.dradatro.yxm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void applicationStartsAndCallScreenInflates() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        View call = LayoutInflater.from(app).inflate(R.layout.activity_call, null);
        assertNotNull(call.findViewById(R.id.call_in_pickup));
        // startMain idles the looper after setup, so the module lookup that follows finds a built
        // React context.
        ActivityController<MainActivity> main = AppFixture.startMain();
        assertNotNull(AppFixture.module(VideoCall.class));
        main.destroy();
    }
}
