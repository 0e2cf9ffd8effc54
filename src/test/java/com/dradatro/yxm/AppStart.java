/*
 * Boots MainApplication and MainActivity through AppFixture under Robolectric, looks up three
 * native modules by class and prints the name each one reports to JavaScript.
 */
package com.dradatro.yxm;

import com.facebook.react.bridge.NativeModule;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app: MainApplication, then MainActivity and its React context, and prints the native
 * modules JavaScript can call. Run with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ActivityController<MainActivity> main = AppFixture.startMain();
        for (Class<? extends NativeModule> type : Arrays.asList(VideoCall.class, VideoMonitor.class, PictureCompress.class)) {
            System.out.println("native module: " + AppFixture.module(type).getName());
        }
        // Pauses, stops and destroys in lifecycle order, so the activity's teardown callbacks run
        // before the runner ends.
        main.pause().stop().destroy();
    }
}
