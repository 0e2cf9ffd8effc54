/*
 * Checks BaseActivity through Screen, a subclass that records each reply hook after letting the
 * base class handle it. Each test builds a Screen with Robolectric, and tearDown walks it through
 * pause, stop and destroy. back(data, code, method, params) is fed different result codes to see
 * which hook fires, and whether and when the wait dialog closes. The last test covers the
 * overloads of NotNull on numbers, objects, collections, arrays and JSON values.
 */
package com.caldara.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.caldara.application.MyApplication;
import com.caldara.hcnetsdk.hc.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The parent module's BaseActivity, and NotNull. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        /**
         * Entries read "success <data> <method>" or "failure <data> <method>", in call order.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        public void backSuccessHttp(String data, int method, Map<String, String> params) {
            super.backSuccessHttp(data, method, params);
            hooks.add("success " + data + " " + method);
        }

        @Override
        public void backFailureHttp(String data, int method, Map<String, String> params) {
            super.backFailureHttp(data, method, params);
            hooks.add("failure " + data + " " + method);
        }
    }

    /**
     * Stays null when a test never starts a Screen, which tearDown checks before closing it.
     */
    private ActivityController<Screen> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private Screen start() {
        controller = Robolectric.buildActivity(Screen.class).setup();
        return controller.get();
    }

    @Test
    public void waitDialogReplyAndOpeningScreens() {
        Screen s = start();
        s.showWaitDialog();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Code 10000 closes the dialog at once. The hook is checked only after the main looper is
        // idled, and it receives method 12 with the raw data.
        s.back("{\"result\":10000}", 10000, 12, null);
        assertFalse(wait.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success {\"result\":10000} 12"), s.hooks);

        Bundle extras = new Bundle();
        extras.putString("studentId", "101");
        s.openActivity(Screen.class, extras);
        // Robolectric records the started intent instead of launching it. The intent carries the
        // target class and the extras, and the Uri overload sets the intent's data.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(Screen.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("studentId"));
        s.openActivity(Screen.class, null, Uri.parse("caldara://child/101"));
        assertEquals("caldara://child/101", shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void oneWaitDialogAtATimeAndRepliesRoutedByCode() {
        Screen s = start();
        s.showWaitDialog(true);
        Dialog wait = ShadowDialog.getLatestDialog();
        // While a wait dialog is already showing, a second showWaitDialog makes no new dialog.
        s.showWaitDialog();
        assertSame(wait, ShadowDialog.getLatestDialog());
        // Code 40001 routes to backFailureHttp with method 3. After both calls the dialog is
        // closed, but code 500 fires neither hook, so the list holds a single entry.
        s.back("a", 40001, 3, null);
        s.back("b", 500, 4, null);
        assertFalse(wait.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failure a 3"), s.hooks);
    }

    @Test
    public void notNullChecks() throws Exception {
        // The overload is picked by the static type. A null or zero Integer gives false, yet 0
        // cast to Object gives true, while null and the empty string as Object give false. Empty
        // lists, maps, arrays and JSONArrays give false, an empty JSONObject gives true, and
        // isNotNullAndNaN rejects both null and NaN.
        assertFalse(NotNull.isNotNull((Integer) null) || NotNull.isNotNull(0));
        assertTrue(NotNull.isNotNull(5) && NotNull.isNotNull(1.5) && !NotNull.isNotNull(0.0));
        assertFalse(NotNull.isNotNull((Object) null) || NotNull.isNotNull(""));
        assertTrue(NotNull.isNotNull((Object) 0) && NotNull.isNotNull("a"));
        assertFalse(NotNull.isNotNull(Collections.emptyList()) || NotNull.isNotNull(Collections.emptyMap()));
        assertTrue(NotNull.isNotNull(Arrays.asList(1)) && NotNull.isNotNull(Collections.singletonMap(1, 1)));
        assertFalse(NotNull.isNotNull(new Object[0]) || NotNull.isNotNull(new JSONArray()));
        assertTrue(NotNull.isNotNull(new String[] {"a"}) && NotNull.isNotNull(new JSONArray("[1]")));
        assertTrue(NotNull.isNotNull(new JSONObject()) && !NotNull.isNotNull((JSONObject) null));
        assertFalse(NotNull.isNotNullAndNaN(Double.NaN) || NotNull.isNotNullAndNaN(null));
        assertTrue(NotNull.isNotNullAndNaN(2.0));
    }
}
