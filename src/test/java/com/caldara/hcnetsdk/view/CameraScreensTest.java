/*
 * Opens the live-stream player and the camera viewer with Robolectric. It checks how each screen
 * reacts to its own timers, to taps, player events and sensor readings, and to the camera login
 * result. open() builds the VideoBean.DataBean that both screens read from the "data" extra, and
 * keeps every controller in opened so tearDown can destroy them. tearDown also resets the static
 * error listener and the application's static activity list so nothing leaks between tests; idle()
 * moves the paused main looper's clock forward to fire delayed tasks.
 */
package com.caldara.hcnetsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.caldara.application.MyApplication;
import com.caldara.parent.R;
import com.pili.pldroid.player.PLOnCompletionListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The live stream player and the camera viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CameraScreensTest {

    private static final String LIVE = "rtmp://cam.example/live/1";
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Filled by VideoActivity's error listener in the camera login test.
     */
    private final List<String> errors = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        VideoActivity.setOnErrListener(null);
        MyApplication.listActivity.clear();
    }

    @Test
    public void liveStreamPlaysMutedAndItsTitleHides() {
        PLVideoTextureActivity a = open(PLVideoTextureActivity.class, "大门", LIVE, null);
        assertEquals("大门", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        boolean muted = false;
        // Muting is seen only through the player view's log; one line with both volumes at 0.0 is
        // enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PLVideoTextureView")) {
            muted |= item.msg.equals("setVolume left=0.0 right=0.0");
        }
        assertTrue(muted);
        View title = a.findViewById(R.id.rl_title);
        // The title hides 3000 ms after opening: it is still shown at 2900 and gone at 3000. A tap
        // on the ll area shows it again, and ll_quit finishes the screen.
        idle(2900);
        assertEquals(View.VISIBLE, title.getVisibility());
        idle(100);
        assertEquals(View.GONE, title.getVisibility());
        a.findViewById(R.id.ll).performClick();
        assertEquals(View.VISIBLE, title.getVisibility());
        a.findViewById(R.id.ll_quit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapHidesAtOnceAndAShownTitleHidesThreeSecondsLater() {
        PLVideoTextureActivity a = open(PLVideoTextureActivity.class, "大门", LIVE, null);
        View title = a.findViewById(R.id.rl_title);
        idle(2000);
        // A tap on a shown title hides it at once. A second tap shows it and restarts the timer,
        // so the title is still up at 3500 ms, past the first timer's 3000, and hides 3000 ms
        // after that tap.
        a.findViewById(R.id.ll).performClick();
        assertEquals(View.GONE, title.getVisibility());
        a.findViewById(R.id.ll).performClick();
        idle(1500);
        assertEquals(View.VISIBLE, title.getVisibility());
        idle(1500);
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void playerErrorAndEndOfStreamClose() throws Exception {
        // A path that cannot be played ends in an "IO Error !" toast and a finishing screen.
        PLVideoTextureActivity bad = open(PLVideoTextureActivity.class, "x", "/no/such/video.mp4", null);
        assertEquals("IO Error !", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
        PLVideoTextureActivity ok = open(PLVideoTextureActivity.class, "x", LIVE, null);
        assertFalse(ok.isFinishing());
        // The completion listener is private, so it is taken by reflection and called as if the
        // stream had ended.
        Field end = PLVideoTextureActivity.class.getDeclaredField("mOnCompletionListener");
        end.setAccessible(true);
        ((PLOnCompletionListener) end.get(ok)).onCompletion();
        assertTrue(ok.isFinishing());
    }

    @Test
    public void sensorTurnsThePlayer() {
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the screen opens, so the screen finds one to listen
        // to.
        shadowOf(sm).addSensor(accelerometer);
        PLVideoTextureActivity a = open(PLVideoTextureActivity.class, "x", LIVE, null);
        // Gravity along +x gives landscape and along -x reverse landscape. Along z the previous
        // orientation is kept, and along y the result is portrait.
        float[][] tilts = {{9.8f, 0, 0}, {-9.8f, 0, 0}, {0, 0, 9.8f}, {0, 9.8f, 0}};
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, // lying flat: unchanged
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT};
        for (int i = 0; i < tilts.length; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, tilts[i]).build());
            idle(0);
            assertEquals(expected[i], a.getRequestedOrientation());
        }
        // The controller is taken out of opened before it is destroyed, so tearDown does not
        // destroy it twice. Afterwards no sensor listener may remain.
        opened.remove(0).pause().stop().destroy();
        assertTrue(shadowOf(sm).getListeners().isEmpty()); // the sensor stops with the screen
    }

    @Test
    public void cameraLoginShowsItOrSendsTheErrorCodeAndCloses() {
        VideoActivity.setOnErrListener(errors::add);
        // A reachable address shows the viewer with no error reported. The host name
        // camera-gate.local fails the login, reports code "7" as a string and finishes the screen.
        VideoActivity ok = open(VideoActivity.class, "教室", null, "127.0.0.64");
        assertTrue(errors.isEmpty());
        assertFalse(ok.isFinishing());
        assertTrue(ok.findViewById(R.id.sv_video) instanceof SurfaceView);
        assertEquals("教室", ((TextView) ok.findViewById(R.id.tv_name)).getText().toString());
        VideoActivity bad = open(VideoActivity.class, "教室", null, "camera-gate.local");
        assertEquals(Arrays.asList("7"), errors);
        assertTrue(bad.isFinishing());
        ok.findViewById(R.id.ll_quit).performClick();
        assertTrue(ok.isFinishing());
    }

    @Test
    public void closeAllActivityFinishesTheOpenScreens() {
        PLVideoTextureActivity live = open(PLVideoTextureActivity.class, "大门", LIVE, null);
        VideoActivity camera = open(VideoActivity.class, "教室", null, "127.0.0.1");
        // Both screens finish, which needs each to have entered the application's activity list
        // when it was created.
        MyApplication.getInstance().closeAllActivity();
        assertTrue(live.isFinishing());
        assertTrue(camera.isFinishing());
    }

    private <T extends Activity> T open(Class<T> type, String name, String url, String ip) {
        // name, url and ip are written in the order CREATOR reads them. The position is reset to 0
        // before reading, and the parcel is recycled once the bean is built.
        Parcel p = Parcel.obtain();
        p.writeString(name);
        p.writeString(url);
        p.writeString(ip);
        p.setDataPosition(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("data", VideoBean.DataBean.CREATOR.createFromParcel(p));
        p.recycle();
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        // setup() runs the screen through create, start, resume and visible before it is returned.
        return c.setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
