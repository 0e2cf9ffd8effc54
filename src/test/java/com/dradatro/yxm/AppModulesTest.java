/*
 * Drives the application and its React native modules through Robolectric, switching the phone
 * maker by running onCreate again and gathering JavaScript's answers in Answers. Each test starts
 * MainActivity through start, calls module methods directly and checks what reached preferences,
 * logs, notifications, started intents and the push SDKs' aliases. Static flags, the push promise,
 * the error listener and sticky events are shared beyond one test, so tearDown resets them after
 * logging out and destroying the activity. Looper idling or waitFor is needed wherever module work
 * is posted rather than done inline.
 */
package com.dradatro.yxm;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.caldara.hcnetsdk.view.PLVideoTextureActivity;
import com.caldara.hcnetsdk.view.VideoActivity;
import com.caldara.hcnetsdk.view.VideoBean;
import com.dradatro.yxm.agorapi.ASPUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** The app's start, vendor push and the VideoCall, VideoMonitor, PictureCompress modules. */
@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {

    /**
     * Phone number given to setup as the login identity; the caller later invites it on a channel
     * of the same name, which must fail once it has logged out.
     */
    private static final String TEL = "13800000001";
    /**
     * Microphone and camera, in the order checkPermissions is expected to request them together.
     */
    private static final String[] AV = {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};
    /** Tags of the push agents, in the order of the flags isHuawei, isXiaomi, isOppo, isVivo. */
    private static final List<String> AGENTS = Arrays.asList("HMSAgent", "MiPushClient", "PushManager", "PushClient");

    /**
     * Set only by start, so tearDown logs out and destroys an activity only in tests that began
     * one.
     */
    private ActivityController<MainActivity> main;
    /**
     * Second RTM client acting as the other party; logged out in tearDown if a test created it.
     */
    private RtmClient caller;

    /** JavaScript's side of a Callback or a Promise: every answer in order. */
    static final class Answers implements Callback, Promise {
        /**
         * Concurrent list because answers may be added off the test thread while waitFor polls it.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object... args) {
            // Only the first argument is kept, so each callback answer compares as a single value
            // such as success or failure.
            got.add(args[0]);
        }

        @Override
        public void resolve(Object value) {
            got.add(value);
        }

        @Override
        public void reject(String code, String message) {
            // Only the code is kept, after a reject prefix, so a failure reads as one string in
            // the answer list.
            got.add("reject " + code);
        }

        @Override
        public void reject(String code, Throwable throwable) {
            got.add("reject " + code);
        }
    }

    @After
    public void tearDown() {
        if (main != null) {
            // Logs out through the module while the React context still exists, before the
            // activity is torn down.
            AppFixture.module(VideoCall.class).logout();
            main.pause().stop().destroy();
        }
        if (caller != null) {
            caller.logout(null);
        }
        // The activity's destroy does not touch this static state, so it is cleared here to start
        // each test from nulls and false.
        VideoCall.videoCallPromise = null;
        MainActivity.isRequesting = MainActivity.isVideoCallOpen = false;
        VideoActivity.setOnErrListener(null);
        // Sticky events would otherwise be delivered to subscribers registered in a later test.
        AppFixture.clearEvents();
    }

    private static MainApplication app() {
        return MainApplication.getInstance();
    }

    /** The application started again on a phone of this maker (the vendor is chosen at start). */
    private static MainApplication onMaker(String maker) {
        MainApplication app = app();
        // All four flags are cleared first so a flag set for an earlier maker cannot survive the
        // restart; the vendor test relies on at most one being true.
        app.isHuawei = app.isXiaomi = app.isOppo = app.isVivo = false;
        ShadowBuild.setManufacturer(maker);
        app.onCreate();
        return app;
    }

    private VideoCall start(String maker) {
        // A null maker keeps the application as the runner started it.
        if (maker != null) {
            onMaker(maker);
        }
        main = AppFixture.startMain();
        return AppFixture.module(VideoCall.class);
    }

    /** The "videocall" switch as stored in the app's preferences. */
    private static int videoCallSetting(int defValue) {
        // Callers pass a default opposite to the value they expect, so an absent key cannot pass:
        // expecting 1, they read with default 0.
        return app().getSharedPreferences(ASPUtils.FILE_NAME, Context.MODE_PRIVATE).getInt("videocall", defValue);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every message by tag, which is how started push agents and calls into
        // their SDKs are observed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String oppoId() {
        String name = app().getPackageName() + ":YOUR_OPPO_PUSH_APP_KEY";
        // Name-based UUID of the package name joined to the OPPO key; the tests expect oppoRegId
        // to equal it after an OPPO start.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static Object pushToken(VideoCall vc) {
        Answers promise = new Answers();
        vc.getPushToken(promise);
        // The promise may be answered later from another thread, so the looper is run until the
        // first answer arrives or five seconds pass.
        AppFixture.waitFor(() -> !promise.got.isEmpty());
        return promise.got.get(0);
    }

    private static VideoBean.DataBean startedCamera(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen in launch order; peek first to reuse an intent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The module passes the camera description under the data extra.
        return intent.getParcelableExtra("data");
    }

    private static File jpeg(String name, int width, int height) throws Exception {
        // All images share one directory, which lets a test count the files left after
        // compressing.
        File dir = new File(app().getCacheDir(), "pics");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Filled with one colour so the file is a real, decodable image of exactly these
        // dimensions.
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads the header only, so the dimensions are known without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }

    @Test
    public void appStartSetsUpServicesAndModules() {
        MainApplication app = app();
        assertNotNull(MainApplication.options);
        assertNotNull(MainApplication.headerOptions);
        assertNotNull(app.getmRtcEngine());
        assertNotNull(app.getChatManager().getRtmClient());
        // Writes through ASPUtils and reads the raw preferences back, showing both use the same
        // file and key.
        ASPUtils.putInt("videocall", 1);
        assertEquals(1, videoCallSetting(0));
        assertTrue(ImageLoader.getInstance().isInited());
        // Start-up is expected to have logged this text under the PRETTY_LOGGER tag.
        assertTrue(logs("PRETTY_LOGGER").toString().contains("手机品牌"));
        // The videocall channel must exist with high importance once the application has started.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager.class)
                .getNotificationChannel("videocall").getImportance());
        // The activity comes after the application checks; the three modules are looked up only
        // once its React context is built.
        start(null);
        for (Class<? extends NativeModule> type : Arrays.asList(VideoCall.class, VideoMonitor.class, PictureCompress.class)) {
            assertNotNull(type.getSimpleName(), AppFixture.module(type));
        }
    }

    @Test
    public void vendorPushStartsTheMakersAgentOnly() {
        // Each maker is paired with the one agent tag expected to start; samsung and a null maker
        // expect none.
        String[][] cases = {{"HUAWEI", "HMSAgent"}, {"Xiaomi", "MiPushClient"}, {"OPPO", "PushManager"},
                {"vivo", "PushClient"}, {"samsung", null}, {null, null}};
        for (String[] c : cases) {
            // Logs are cleared per case so an agent started for an earlier maker cannot count.
            ShadowLog.clear();
            MainApplication app = onMaker(c[0]);
            boolean[] flags = {app.isHuawei, app.isXiaomi, app.isOppo, app.isVivo};
            for (int i = 0; i < AGENTS.size(); i++) {
                String agent = AGENTS.get(i);
                // For OPPO only the third entry, PushManager, matches, so isOppo alone must be
                // true and only PushManager's tag may have log lines.
                assertEquals(c[0] + " flag " + agent, agent.equals(c[1]), flags[i]);
                assertEquals(c[0] + " started " + agent, agent.equals(c[1]), !logs(agent).isEmpty());
            }
        }
        // onMaker clears only the four flags, so the registration id set in the OPPO case is still
        // there after the later starts.
        assertEquals(oppoId(), app().oppoRegId);
    }

    @Test
    public void miPushAgainAndNotificationsCleared() {
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // vivo first, then Xiaomi: clearing notifications must call MiPush only on Xiaomi.
        for (String maker : new String[]{"vivo", "Xiaomi"}) {
            onMaker(maker);
            // Cleared after the restart so registration messages from start do not count as
            // clearing.
            ShadowLog.clear();
            for (int id = 1; id <= 2; id++) {
                manager.notify(id, new Notification.Builder(app(), "videocall")
                        .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("来电").build());
            }
            assertEquals(2, shadowOf(manager).size());
            // Both shown notifications must be cancelled on either maker.
            MainApplication.clearAllNotification();
            assertEquals(0, shadowOf(manager).size());
            assertEquals(maker, maker.equals("Xiaomi"), logs("MiPushClient").contains("clearNotification"));
        }
        // Cleared before the restart to capture exactly what starting on Xiaomi logs.
        ShadowLog.clear();
        onMaker("Xiaomi");
        List<String> atStart = logs("MiPushClient");
        ShadowLog.clear();
        // Registering again from any Context wrapper must repeat the same MiPush calls as start,
        // beginning with registerPush.
        MainApplication.reInitMiPush(new ContextWrapper(app()));
        assertEquals(atStart, logs("MiPushClient"));
        assertTrue(atStart.get(0).startsWith("registerPush"));
    }

    @Test
    public void logoutEndsSessionAndRemovesPushAlias() throws Exception {
        VideoCall vc = start("HUAWEI");
        MainApplication app = app();
        vc.setup(TEL, "rtm-token", "code-token");
        vc.updateStudentInfo("小明", "http://img.example/xm.png");
        // Runs posted work so setup has taken effect and the Huawei token is present before
        // checking.
        AppFixture.idle();
        assertEquals(TEL, app.tel);
        assertNotNull(app.huaweiPushToken);
        vc.logout();
        assertNull(app.tel);
        assertNull(app.token);
        assertNull(app.tokenJoin);
        // Logout resets the student name to a fixed default text, not to null.
        assertEquals("您的成员", app.studentName);
        // The HMS agent must have been asked to delete the token the app still holds.
        assertTrue(logs("HMSAgent").contains("deleteToken token=" + app.huaweiPushToken));

        // A second RTM user invites the phone number; with the callee logged out the only event
        // must be a failure.
        caller = RtmClient.createInstance(app, "caller", null);
        caller.login("caller-token", "s-7", null);
        List<String> events = new CopyOnWriteArrayList<>();
        RtmCallManager calls = caller.getRtmCallManager();
        // A proxy records listener callbacks by name, keeping only methods declared by the
        // listener interface.
        calls.setEventListener((RtmCallEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RtmCallEventListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == RtmCallEventListener.class) {
                        events.add(method.getName());
                    }
                    return null;
                }));
        LocalInvitation invitation = calls.createLocalInvitation(TEL);
        invitation.setChannelId(TEL);
        // Content in the JSON shape a call invitation carries, with callTime 60.
        invitation.setContent("{\"callTime\":\"60\"}");
        calls.sendLocalInvitation(invitation, null);
        assertEquals(Collections.singletonList("onLocalInvitationFailure"), events);

        // Each vendor is then logged out in turn: vivo and Xiaomi lose the p_ alias built from the
        // user id, OPPO loses its registration id.
        onMaker("vivo");
        vc.setUserId("42");
        assertEquals("p_42", PushClient.getInstance(app).getAlias());
        vc.logout();
        assertNull(PushClient.getInstance(app).getAlias());
        onMaker("Xiaomi");
        vc.setUserId("42");
        vc.logout();
        assertFalse(MiPushClient.getAllAlias(app).contains("p_42"));
        onMaker("OPPO");
        assertEquals(oppoId(), app.oppoRegId);
        vc.logout();
        assertNull(app.oppoRegId);
    }

    @Test
    public void setUserIdBindsAliasOnVivoAndXiaomi() {
        VideoCall vc = start("vivo");
        PushClient vivo = PushClient.getInstance(app());
        vc.setUserId("42");
        // A null id must leave the earlier alias bound rather than replace it with p_null.
        vc.setUserId(null);
        assertEquals("p_42", vivo.getAlias());
        vc.logout();
        onMaker("Xiaomi");
        vc.setUserId("43");
        vc.setUserId(null);
        assertTrue(MiPushClient.getAllAlias(app()).contains("p_43"));
        assertFalse(MiPushClient.getAllAlias(app()).contains("p_null"));
    }

    @Test
    public void checkPermissionsAnswersFromPermissionState() {
        VideoCall vc = start(null);
        Answers cb = new Answers();
        // Without the permissions, (1, 0) answers failure at once and asks for nothing.
        vc.checkPermissions(1, 0, cb);
        assertNull(shadowOf(main.get()).getLastRequestedPermission());
        shadowOf(app()).grantPermissions(AV);
        // Once granted, the same call answers success.
        vc.checkPermissions(1, 0, cb);
        shadowOf(app()).denyPermissions(AV);
        // A second argument of 1 asks for both permissions and leaves the answer pending, so only
        // two answers exist so far.
        vc.checkPermissions(1, 1, cb);
        assertEquals(Arrays.asList(AV), Arrays.asList(shadowOf(main.get()).getLastRequestedPermission().requestedPermissions));
        assertEquals(2, cb.got.size());
        // Request code 30 with both granted completes the pending call with success and stores 1.
        main.get().onRequestPermissionsResult(30, AV, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(1, videoCallSetting(0));
        // A first argument of 0 answers success although the permissions are still denied, and
        // stores 0.
        vc.checkPermissions(0, 0, cb);
        assertEquals(Arrays.asList("failure", "success", "success", "success"), cb.got);
        assertEquals(0, videoCallSetting(1));
    }

    @Test
    public void checkPermissionsToOpenWithBothGrantedAnswersSuccessOnce() {
        VideoCall vc = start(null);
        shadowOf(app()).grantPermissions(AV);
        Answers cb = new Answers();
        vc.checkPermissions(1, 1, cb);
        assertNull(shadowOf(main.get()).getLastRequestedPermission());
        assertEquals(Arrays.asList("success"), cb.got);
        assertEquals(1, videoCallSetting(0));
    }

    @Test
    public void pushTokenOfTheVendor() {
        VideoCall vc = start("HUAWEI");
        vc.setup(TEL, "rtm-token", "code-token");
        AppFixture.idle();
        String token = null;
        // The Huawei receiver's registration broadcast carries the device token; if several were
        // sent, the last one wins.
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if (HuaweiPushReceiver.ACTION_REGISTRATION.equals(sent.getAction())) {
                token = sent.getStringExtra("device_token");
            }
        }
        assertNotNull(token);
        assertEquals(token, pushToken(vc));
        // OPPO answers with its registration id and vivo with an empty string, not null.
        onMaker("OPPO");
        assertEquals(oppoId(), pushToken(vc));
        onMaker("vivo");
        assertEquals("", pushToken(vc));
    }

    @Test
    public void videoMonitorOpensTheCameraScreen() {
        start(null);
        VideoMonitor monitor = AppFixture.module(VideoMonitor.class);
        Answers cb = new Answers();
        // A url selects the live-stream screen; a cameraIp selects VideoActivity.
        monitor.setup("{\"url\":\"rtmp://live.example/gate\",\"cameraName\":\"门口\"}", cb);
        VideoBean.DataBean live = startedCamera(PLVideoTextureActivity.class);
        assertEquals("门口", live.getCameraName());
        assertEquals("rtmp://live.example/gate", live.getUrl());
        monitor.setup("{\"cameraIp\":\"127.0.0.5\",\"cameraName\":\"教室\"}", cb);
        assertEquals("127.0.0.5", startedCamera(VideoActivity.class).getCameraIp());
        // This camera host makes VideoActivity finish as soon as it is set up, and that failure
        // gives the callback its first answer; the successful launches add none.
        monitor.setup("{\"cameraIp\":\"gate-camera\",\"cameraName\":\"大门\"}", cb);
        // Peeked before startedCamera consumes it, so the same intent can build the activity.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        startedCamera(VideoActivity.class);
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();
        // Malformed JSON is answered with the failure text instead of throwing.
        monitor.setup("{cameraName:", cb);
        assertEquals(Arrays.asList("7", "设备无响应"), cb.got);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressWritesTheSmallerImageOverTheFile() throws Exception {
        start(null);
        PictureCompress compress = AppFixture.module(PictureCompress.class);
        // 1200x1600 must shrink to at most 600x800, written back over the same file.
        File photo = jpeg("photo.jpg", 1200, 1600);
        File note = new File(photo.getParentFile(), "note.jpg");
        Files.write(note.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        Answers promise = new Answers();
        compress.compress("file://" + photo.getPath(), promise);
        // A file that is not an image is rejected with compress err; a null path is rejected with
        // a different code.
        compress.compress("file://" + note.getPath(), promise);
        compress.compress(null, promise);
        assertEquals(Arrays.asList("压缩成功", "reject compress err", "reject 压缩失败"), promise.got);
        String[] size = size(photo).split("x");
        assertTrue(size(photo), Integer.parseInt(size[0]) <= 600 && Integer.parseInt(size[1]) <= 800);
        // Only photo and note remain, so compressing leaves no extra file beside the original.
        assertEquals(2, photo.getParentFile().list().length);
        // The file is shared as a content URI through the app's FileProvider authority.
        Uri uri = compress.getUriFromFile(app(), photo);
        assertEquals("content", uri.getScheme());
        assertEquals("com.dradatro.yxm.fileprovider", uri.getAuthority());
    }

    // Rules and branches the modules rest on.

    @Test
    public void logoutWithoutLoginKeepsTheSessionAndOnlyRemovesTheAlias() {
        VideoCall vc = start("Xiaomi");
        // The name and alias are set without setup: logout removes the Xiaomi alias but keeps the
        // name, since no session was started.
        vc.updateStudentInfo("小红", null);
        vc.setUserId("51");
        vc.logout();
        assertEquals("小红", app().studentName);
        assertFalse(MiPushClient.getAllAlias(app()).contains("p_51"));
        onMaker("OPPO");
        // On OPPO, setUserId records the id but binds no Xiaomi or vivo alias.
        vc.setUserId("52");
        assertEquals("52", app().userId);
        assertFalse(MiPushClient.getAllAlias(app()).contains("p_52"));
        assertFalse("p_52".equals(PushClient.getInstance(app()).getAlias()));
    }

    @Test
    public void permissionAnswerRules() {
        VideoCall vc = start(null);
        Answers cb = new Answers();
        // With permissions missing and a request made, isRequesting is set and no answer is given
        // yet.
        vc.checkPermissions(1, 1, cb);
        assertTrue(MainActivity.isRequesting);
        // Code 7 is ignored; only code 30 completes the pending call.
        main.get().onRequestPermissionsResult(7, AV, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(cb.got.isEmpty());
        // One denial answers failure, and the empty result after it is answered with failure too.
        main.get().onRequestPermissionsResult(30, AV, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        main.get().onRequestPermissionsResult(30, new String[0], new int[0]);
        // Both flags are false once the request has been answered.
        assertFalse(MainActivity.isRequesting);
        assertFalse(MainActivity.isVideoCallOpen);
        // A first argument of 2 acts like 0 here: success, with 0 stored.
        vc.checkPermissions(2, 0, cb);
        assertEquals(Arrays.asList("failure", "failure", "success"), cb.got);
        assertEquals(0, videoCallSetting(1));
        onMaker("OPPO");
        // Without a registration id, OPPO's push token is an empty string.
        app().oppoRegId = null;
        assertEquals("", pushToken(vc));
    }

    @Test
    public void videoMonitorChoosesTheScreenByUrlAndCameraIp() {
        start(null);
        VideoMonitor monitor = AppFixture.module(VideoMonitor.class);
        Answers cb = new Answers();
        // An empty url counts as none, so the cameraIp decides.
        monitor.setup("{\"url\":\"\",\"cameraIp\":\"127.0.0.6\"}", cb);
        startedCamera(VideoActivity.class);
        // With neither field, the live-stream screen still opens.
        monitor.setup("{\"cameraName\":\"操场\"}", cb);
        assertEquals("操场", startedCamera(PLVideoTextureActivity.class).getCameraName());
        // An empty string and a JSON array are each answered once with the failure text.
        monitor.setup("", cb);
        monitor.setup("[1, 2]", cb);
        assertEquals(Arrays.asList("设备无响应", "设备无响应"), cb.got);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressSampleSizeIsTheSmallerRatioAndAtLeastTwo() throws Exception {
        start(null);
        PictureCompress compress = AppFixture.module(PictureCompress.class);
        Answers promise = new Answers();
        // 1080x1920 comes out at 270x480, a factor of 4 on both sides.
        File tall = jpeg("tall.jpg", 1080, 1920);
        // 300x400 comes out at 150x200, so even a small image is halved.
        File small = jpeg("small.jpg", 300, 400);
        compress.compress("file://" + tall.getPath(), promise);
        compress.compress("file://" + small.getPath(), promise);
        assertEquals("270x480", size(tall));
        assertEquals("150x200", size(small));
        // On Xiaomi the result is turned: 1080x1920 comes out as 480x270.
        onMaker("Xiaomi");
        File turned = jpeg("turned.jpg", 1080, 1920);
        compress.compress("file://" + turned.getPath(), promise);
        assertEquals("480x270", size(turned));
        // A missing file is rejected with the same code as a file that is not an image.
        compress.compress("file://" + new File(tall.getParentFile(), "gone.jpg").getPath(), promise);
        assertEquals(Arrays.asList("压缩成功", "压缩成功", "压缩成功", "reject compress err"), promise.got);
    }
}
