/*
 * Drives the parent's side of a video call from start to finish under Robolectric. A second RTM
 * client logged in as s1001 and a second RTC engine act as the student. setUp starts the app,
 * grants microphone and camera, subscribes to EventBus strings and wires the student's listeners
 * so they record what reached them. The helpers chain: invite logs in, sends an invitation and
 * returns the started intent; open builds CallActivity from that intent; pickedUp has the student
 * join the channel and then taps pick up. Tests check the EventBus strings, the JavaScript calls
 * AppFixture records, the RtcEngine log, toasts and dialogs, and tearDown clears the static call
 * state that would otherwise carry into the next test.
 */
package com.dradatro.yxm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.yxm.agorapi.CallHintDialog;
import com.dradatro.yxm.agorapi.FreeTimer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Video calls from the student's invitation to the end of the call. */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    private static final String TEL = "13800138000";
    private static final int UID = 800138000;
    private static final int STUDENT_UID = 1001;
    /**
     * Prefix of the JavaScript call made when a call ends; tests match it with startsWith and
     * count the matches to prove it is sent exactly once.
     */
    private static final String HUNG_UP = "RCTDeviceEventEmitter.emit(VideoCallHungUpNotification, ";

    /**
     * Holds the PNG written for the student-picture test and is removed after each test.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<CallActivity>> calls = new ArrayList<>();
    /** Strings posted on the EventBus, and what the student's RTM client and RTC engine saw. */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists, because the student's SDK listeners and EventBus may add to them from
     * other threads while the test thread streams and reads them.
     */
    private final List<String> studentSaw = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> main;
    private VideoCall vc;
    private RtmClient student;
    private RtmCallManager studentCalls;
    private LocalInvitation invitation;
    private RtcEngine studentEngine;
    /**
     * Last MediaPlayer created, set by the shadow's create listener; tests check the ring's
     * playing state through it.
     */
    private MediaPlayer ring;

    @Before
    public void setUp() throws Exception {
        // Registers the ring resource with a 600 000 ms length and no preparation delay, so the
        // shadow player can load it and it is still playing when tests look; ShadowMediaPlayer
        // does not know an unregistered source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dradatro.yxm/" + R.raw.basic_ring),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ring = player);
        // Granted up front so that opening a call screen goes straight on; the permission tests
        // deny them again before opening.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        main = AppFixture.startMain();
        vc = AppFixture.module(VideoCall.class);
        EventBus.getDefault().register(this);
        student = RtmClient.createInstance(app, "appid", null);
        student.login(null, "s1001", null);
        studentCalls = student.getRtmCallManager();
        // The student's call listener is a dynamic proxy that records every callback by method
        // name; a method returning String gets "student" and every other method gets null.
        studentCalls.setEventListener((RtmCallEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RtmCallEventListener.class}, (p, m, a) -> {
                    studentSaw.add(m.getName());
                    return m.getReturnType() == String.class ? "student" : null;
                }));
        // Only the first decoded remote video is recorded, as "video <uid>", and tests take that
        // as proof that the parent's video reached the student.
        studentEngine = RtcEngine.create(app, "appid", new IRtcEngineEventHandler() {
            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                studentSaw.add("video " + uid);
            }
        });
    }

    @After
    public void tearDown() {
        // Call screens are destroyed before the main activity, and both logins and the channel are
        // left before the statics are reset.
        for (ActivityController<CallActivity> call : calls) {
            call.destroy();
        }
        main.destroy();
        vc.logout();
        student.logout(null);
        studentEngine.leaveChannel();
        EventBus.getDefault().unregister(this);
        AppFixture.clearEvents();
        // These statics outlive a test, so clearing them keeps a pending invitation, an open-call
        // flag or a student id from leaking into the next test.
        CallActivity.remoteInvitation = null;
        CallActivity.isVideoCallOn = false;
        VideoCall.studentId = null;
    }

    /**
     * MAIN delivery lands on the main looper, so events appear only after the looper has been
     * idled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void setupLogsInSoAnInvitationOpensTheIncomingCall() {
        // An empty tel is refused with a toast and stores neither tel nor token; the invite below
        // then shows that a later setup still works.
        vc.setup("", "tk", "join");
        AppFixture.idle();
        assertEquals("Video Call on setup Error ! tel is Null.", ShadowToast.getTextOfLatestToast());
        assertNull(MainApplication.getInstance().tel);
        assertNull(MainApplication.getInstance().token);

        Intent intent = invite("{\"callTime\":\"120\"}");
        // The invitation starts CallActivity with the channel, the call time taken from the
        // invitation content, type 1 for incoming and the student's id as subscriber.
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TEL, intent.getStringExtra("channelName"));
        assertEquals("120", intent.getStringExtra("callTime"));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("s1001", intent.getStringExtra("subscriber"));
        assertTrue(studentSaw.contains("onLocalInvitationReceivedByPeer"));
        // The only JavaScript call is ignoreAd, so nothing about a hang-up has been sent yet.
        assertEquals("[RCTDeviceEventEmitter.emit(ignoreAd, null)]", AppFixture.jsCalls().toString());
    }

    @Test
    public void pickingUpJoinsAcceptsAndCountsDown() {
        // The student is in the channel before the pickup, so each side can decode the other's
        // video.
        studentEngine.joinChannel(null, TEL, null, STUDENT_UID);
        CallActivity call = incoming("{\"callTime\":\"65\"}");
        // The ring plays until the pickup stops it.
        assertTrue(ring.isPlaying());
        click(call, R.id.call_in_pickup);
        assertFalse(ring.isPlaying());
        assertTrue(studentSaw.contains("onLocalInvitationAccepted"));
        ViewGroup small = call.findViewById(R.id.local_video_view_container);
        // Polls until the local preview is attached and the student has decoded the parent's
        // video.
        AppFixture.waitFor(() -> small.getChildCount() == 1 && studentSaw.contains("video " + UID));
        ViewGroup big = call.findViewById(R.id.remote_video_view_container);
        assertTrue(big.getChildAt(0) instanceof SurfaceView);
        assertTrue(rtcLog().contains("setupRemoteVideo uid=" + STUDENT_UID + " renderMode=1"));

        TextView free = call.findViewById(R.id.call_free_time_tv);
        View controls = call.findViewById(R.id.call_layout_callout);
        // A 65 s call shows 01:05, and one second later it shows 01:04.
        assertEquals("剩余通话时长： 01:05", free.getText().toString());
        later(1);
        assertEquals("剩余通话时长： 01:04", free.getText().toString());
        assertEquals(View.VISIBLE, controls.getVisibility());
        later(2);
        // The controls hide once 3 s have passed since the pickup, and a tap on the background
        // shows them again.
        assertEquals(View.GONE, controls.getVisibility());
        click(call, R.id.call_phone_bg1);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // At 3 s elapsed, 62 s remain and there is no warning; 3 s more passes the one-minute
        // mark, where FreeTimer fires its warning.
        assertNull(ShadowDialog.getLatestDialog());
        later(3);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof CallHintDialog && warning.isShowing());
        assertEquals("通话时间还有一分钟，请注意",
                ((TextView) warning.findViewById(R.id.call_hint_tv)).getText().toString());
        later(20);
        // Twenty seconds later the warning has closed itself, and no second dialog was ever shown.
        assertFalse(warning.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void hangingUpAfterPickupTellsJavaScript() {
        CallActivity call = pickedUp("{\"callTime\":\"120\"}");
        // Hanging up an accepted call finishes the screen, posts mySelfOutEnd and tells JavaScript
        // with isAccept=1, the default student name and the raw invitation content.
        click(call, R.id.call_button_hangup);
        assertTrue(call.isFinishing());
        assertEquals("[mySelfOutEnd]", events.toString());
        assertTrue(AppFixture.jsCalls().contains(HUNG_UP + "{studentId=s1001, studentName=您的成员, phoneNum=" + TEL
                + ", content={\"callTime\":\"120\"}, isAccept=1})"));
    }

    @Test
    public void refusingOrTheStudentCancellingClosesTheIncomingCall() {
        CallActivity refused = incoming("{\"callTime\":\"120\"}");
        // Refusing notifies the student's RTM listener and closes the screen; the JavaScript call
        // arrives asynchronously, which is why the test waits for it.
        click(refused, R.id.call_in_hangup);
        assertTrue(studentSaw.contains("onLocalInvitationRefused"));
        assertTrue(refused.isFinishing());
        assertEquals("[mySelfOutEnd]", events.toString());
        AppFixture.waitFor(() -> AppFixture.jsCalls().toString().contains(HUNG_UP + "{studentId=s1001"));
        // Destroyed and removed from the list, so tearDown does not destroy it twice and the next
        // screen is the only one open.
        calls.remove(0).destroy();

        CallActivity cancelled = incoming("{\"callTime\":\"120\"}");
        // The student withdraws the invitation before any answer. The screen closes with
        // parentOutEnd and no second hang-up reaches JavaScript, so the count stays at the one
        // from the refusal.
        studentCalls.cancelLocalInvitation(invitation, null);
        AppFixture.idle();
        assertTrue(cancelled.isFinishing());
        assertEquals("[mySelfOutEnd, parentOutEnd]", events.toString());
        assertEquals(1, AppFixture.jsCalls().stream().filter(c -> c.startsWith(HUNG_UP)).count());
    }

    @Test
    public void theStudentLeavingEndsTheCall() {
        CallActivity call = pickedUp("{}");
        TextView free = call.findViewById(R.id.call_free_time_tv);
        // Content without callTime falls back to 180 s, which shows as 03:00.
        assertEquals("剩余通话时长： 03:00", free.getText().toString());
        // The student's leave on its own finishes the screen, posts parentOutEnd and sends a
        // hang-up call.
        studentEngine.leaveChannel();
        AppFixture.waitFor(() -> call.isFinishing() && events.contains("parentOutEnd"));
        AppFixture.waitFor(() -> AppFixture.jsCalls().toString().contains(HUNG_UP + "{studentId=s1001"));
    }

    @Test
    public void timeRunningOutClosesTheCallAndTellsJavaScriptOnce() {
        CallActivity late = pickedUp("{\"callTime\":\"3\"}");
        // Four seconds on a 3 s call runs the timer out: timeIsOverSelf is posted and JavaScript
        // is told, yet the screen has not finished.
        later(4);
        assertTrue(events.contains("timeIsOverSelf"));
        assertTrue(AppFixture.jsCalls().contains(HUNG_UP + "{studentId=s1001, studentName=您的成员, phoneNum=" + TEL
                + ", content={\"callTime\":\"3\"}, isAccept=1})"));
        assertFalse(late.isFinishing());
        AppFixture.waitFor(late::isFinishing); // closes itself after 3 s
        // The student leaving after the timeout posts timeIsOver, but the count proves JavaScript
        // is not told a second time.
        studentEngine.leaveChannel();
        AppFixture.waitFor(() -> events.contains("timeIsOver"));
        AppFixture.idle();
        assertEquals(1, AppFixture.jsCalls().stream().filter(c -> c.startsWith(HUNG_UP)).count());
    }

    @Test
    public void aClosedCallScreenHearsNothingOfTheNextCall() {
        // A refused and destroyed screen comes first, so any listener it left registered would
        // show up during the next call.
        CallActivity refused = incoming("{\"callTime\":\"120\"}");
        click(refused, R.id.call_in_hangup);
        calls.remove(0).destroy();

        CallActivity call = pickedUp("{\"callTime\":\"120\"}");
        studentEngine.leaveChannel();
        studentEngine.joinChannel(null, TEL, null, STUDENT_UID); // its events follow those of the leave
        // Waiting for two video records, one from the pickup and one from the rejoin, makes sure
        // the leave's callbacks have run, so the log counts compared next are final.
        AppFixture.waitFor(() -> call.isFinishing() && studentSaw.stream().filter(("video " + UID)::equals).count() == 2);
        // once from the application's engine handler, once from the open screen's, none from the closed one
        assertEquals(logged("MainApplication-----onUserOffline"), logged("CallActivity-----onUserOffline"));
    }

    @Test
    public void theStudentLeavingAnOutgoingCallEndsItWithoutACrash() {
        // Uncaught exceptions on any thread are collected instead of ending the run, and the
        // handler that was in place before is restored in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            vc.setup(TEL, "tk", "join");
            studentEngine.joinChannel(null, TEL, null, STUDENT_UID);
            // Type 2 opens an outgoing screen that reaches the student's engine with video and no
            // invitation.
            CallActivity call = open(new Intent(app, CallActivity.class).putExtra("type", 2).putExtra("channelName", TEL));
            AppFixture.waitFor(() -> studentSaw.contains("video " + UID));
            studentEngine.leaveChannel();
            studentEngine.joinChannel(null, TEL, null, STUDENT_UID); // its events follow those of the leave
            // The same leave-and-rejoin as above: the second video record means the leave's
            // callbacks have run, so any exception they threw has been collected.
            AppFixture.waitFor(() -> call.isFinishing() && studentSaw.stream().filter(("video " + UID)::equals).count() == 2);
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aNewIntentOnTheOpenCallScreenIsTheOneItUses() {
        Intent first = invite("{\"callTime\":\"120\"}");
        open(first);
        // A new intent on the open screen carries 30 s, and after the pickup the screen shows
        // 00:30, not the 02:00 of the first intent.
        calls.get(0).newIntent(new Intent(first).putExtra("callTime", "30"));
        CallActivity call = calls.get(0).get();
        click(call, R.id.call_in_pickup);
        assertEquals("剩余通话时长： 00:30", ((TextView) call.findViewById(R.id.call_free_time_tv)).getText().toString());
    }

    @Test
    public void muteAndSwitchCameraReachTheEngine() {
        CallActivity call = pickedUp("{\"callTime\":\"120\"}");
        click(call, R.id.call_mute_button);
        click(call, R.id.call_switch_camera);
        click(call, R.id.call_mute_button);
        List<String> log = rtcLog();
        // indexOf gives first occurrences; requiring each later entry to be greater also proves it
        // exists, since muted is already at least 0.
        int muted = log.indexOf("muteLocalAudioStream true");
        assertTrue(muted >= 0 && log.indexOf("switchCamera") > muted
                && log.indexOf("muteLocalAudioStream false") > log.indexOf("switchCamera"));
    }

    @Test
    public void callScreenAsksForAudioThenCameraAndADenialEndsIt() {
        // With both permissions denied, the screen first asks for the microphone alone.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CallActivity call = open(invite("{\"callTime\":\"120\"}"));
        ShadowActivity shadow = shadowOf(call);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadow.getLastRequestedPermission().requestedPermissions);
        // The app's permission state is changed along with the answer, so a check made after the
        // answer sees the same result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer(call, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadow.getLastRequestedPermission().requestedPermissions);
        // The incoming-call controls stay hidden while the camera is still being asked for; they
        // appear once both permissions are granted, with the speakerphone switched on.
        assertEquals(View.GONE, call.findViewById(R.id.call_layout_callin).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(call, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_layout_callin).getVisibility());
        assertTrue(rtcLog().contains("setEnableSpeakerphone true"));
        calls.remove(0).destroy();

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With only the camera missing, the first request is for the camera; denying it toasts the
        // permission name, finishes the screen and posts mySelfOutEnd.
        CallActivity denied = open(invite("{\"callTime\":\"120\"}"));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        answer(denied, PackageManager.PERMISSION_DENIED);
        assertEquals("No permission for android.permission.CAMERA", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        assertEquals("[mySelfOutEnd]", events.toString());
    }

    @Test
    public void onlyTheMicrophoneMissingGoesOnToTheCallOnceItIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With only the microphone missing, granting it shows the incoming controls and starts the
        // ring.
        CallActivity call = open(invite("{\"callTime\":\"120\"}"));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(call).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer(call, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_layout_callin).getVisibility());
        assertTrue(ring.isPlaying());
    }

    @Test
    public void studentInfoShowsOnTheOpenAndTheLaterCallScreen() throws Exception {
        File png = tmp.newFile("student.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 7×5 PNG in the temporary folder gives a width the test can recognise once the
            // picture has loaded.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CallActivity call = incoming("{\"callTime\":\"120\"}");
        // Info sent while a screen is open updates its name at once and its picture
        // asynchronously.
        vc.updateStudentInfo("小明", "file://" + png.getPath());
        AppFixture.idle();
        assertEquals("小明", ((TextView) call.findViewById(R.id.call_phone_name)).getText().toString());
        ImageView picture = call.findViewById(R.id.call_phone_iv);
        AppFixture.waitFor(() -> width(picture.getDrawable()) == 7);
        calls.remove(0).destroy();

        // Info sent while no screen is open is kept and shown by the next screen when it is
        // created.
        vc.updateStudentInfo("小红", "file://" + png.getPath());
        CallActivity later = incoming("{\"callTime\":\"120\"}");
        assertEquals("小红", ((TextView) later.findViewById(R.id.call_phone_name)).getText().toString());
    }

    @Test
    public void freeTimerFormatsMinutesAndSecondsWarnsOnceAndEndsAtTwoSeconds() {
        // Built only to call getFormatHMS, which both formats the time and runs the warning and
        // time-over checks.
        FreeTimer timer = new FreeTimer(1000, 1000, null, null);
        int[] warnings = {0};
        timer.setOneMinuteLeftListener(() -> warnings[0]++);
        // 3 725 000 ms is 3725 s, or 62 min 5 s, so the minutes are not capped at 59.
        assertEquals("62:05", timer.getFormatHMS(3725000));
        assertEquals("01:01", timer.getFormatHMS(61000));
        assertEquals(0, warnings[0]);
        // The warning fires on reaching 60 000 ms and not again at 30 000 ms, so the count stays
        // at 1.
        assertEquals("01:00", timer.getFormatHMS(60000));
        assertEquals("00:30", timer.getFormatHMS(30000));
        assertEquals(1, warnings[0]);
        // At 3999 ms the time is not yet over, while 2999 ms formats as 00:02 and sets isTimeOver,
        // so the timer ends once the whole seconds left fall to 2.
        timer.getFormatHMS(3999);
        assertFalse(timer.isTimeOver);
        assertEquals("00:02", timer.getFormatHMS(2999));
        assertTrue(timer.isTimeOver);
    }

    /** JavaScript sets up the login (again, as it does on each start) and the student invites TEL. */
    private Intent invite(String content) {
        // Called before every invitation; the login it makes is the one that receives the
        // invitation.
        vc.setup(TEL, "tk", "join");
        // Kept so that a test can cancel it as the student.
        invitation = studentCalls.createLocalInvitation(TEL);
        invitation.setChannelId(TEL);
        invitation.setContent(content);
        studentCalls.sendLocalInvitation(invitation, null);
        AppFixture.idle();
        // Returns the intent the app started; open builds the screen itself from it.
        return shadowOf(app).getNextStartedActivity();
    }

    private CallActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, and the controller is kept
        // so tearDown can destroy it.
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, intent).setup();
        calls.add(call);
        AppFixture.idle();
        return call.get();
    }

    private CallActivity incoming(String content) {
        return open(invite(content));
    }

    /** The student's engine is in the channel and plays video; the parent picks up. */
    private CallActivity pickedUp(String content) {
        // The student is already in the channel when the screen opens.
        studentEngine.joinChannel(null, TEL, null, STUDENT_UID);
        CallActivity call = incoming(content);
        click(call, R.id.call_in_pickup);
        ViewGroup small = call.findViewById(R.id.local_video_view_container);
        AppFixture.waitFor(() -> small.getChildCount() == 1 && studentSaw.contains("video " + UID));
        return call;
    }

    private static void click(CallActivity call, int id) {
        call.findViewById(id).performClick();
        // Idles the main looper so that work posted by the click has run before the test checks.
        AppFixture.idle();
    }

    private static void later(int seconds) {
        // Advances the main looper's clock, firing timers and delayed posts that fall due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The system's answer to the last permission request, delivered as the system delivers it. */
    private static void answer(CallActivity call, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(call).getLastRequestedPermission();
        // The names and results extras, with the internal requestPermissions key, are what
        // Activity routes to onRequestPermissionsResult; the single result stands for the single
        // requested permission.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(call).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
        AppFixture.idle();
    }

    /** Logger's lines with text (Logger prints each line once per adapter that each start adds). */
    private static long logged(String text) {
        // Counts the log items under the PRETTY_LOGGER tag whose message contains the text.
        return ShadowLog.getLogsForTag("PRETTY_LOGGER").stream().filter(item -> item.msg.contains(text)).count();
    }

    private static int width(Drawable drawable) {
        // Returns -1 until a bitmap is set, so a waitFor keeps polling.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private static List<String> rtcLog() {
        List<String> log = new ArrayList<>();
        // Messages stay in logged order, so tests can compare their positions.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RtcEngine")) {
            log.add(item.msg);
        }
        return log;
    }
}
