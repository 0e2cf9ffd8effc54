/*
 * Boots MainActivity under Robolectric and lets tests reach what the React bridge would otherwise
 * hide: its native modules, the messages logged for JavaScript and EventBus sticky state. Much of
 * the app's work is posted to the main looper, so tests call idle or waitFor after triggering it.
 * Module lookups depend on startMain having let the React context finish building.
 */
package com.dradatro.yxm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its host would and plays JavaScript's side of the bridge. */
final class AppFixture {

    private AppFixture() {
    }

    /** MainActivity started and its React context built (after onCreate, when the looper runs). */
    static ActivityController<MainActivity> startMain() {
        // setup drives the activity through create, start and resume; the idle after it runs what
        // those steps posted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    static <T extends NativeModule> T module(Class<T> type) {
        // The current context is used without a check, so a lookup before startMain has idled can
        // fail with a null pointer.
        ReactContext context = MainApplication.getInstance().getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        return context.getNativeModule(type);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work may arrive from other threads). */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of five seconds; each round idles, checks, then sleeps 10 ms so
        // other threads can deliver their work.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every call that reached JavaScript, as logged by the bridge. */
    static List<String> jsCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            calls.add(item.msg);
        }
        return calls;
    }

    static void clearEvents() {
        // Only sticky events are removed; subscriber registrations stay as they are.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
