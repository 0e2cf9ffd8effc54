/*
 * Covers the agorapi screen base class, its dialogs, the HTTP helper and the image helper under
 * Robolectric. Page is a minimal BaseParentsActivity that records getParamts and the HTTP success
 * and failure hooks in its calls list, so tests can see which hooks ran and with what arguments.
 * Network requests and image loads finish off the main thread and post back, so waitFor idles the
 * main looper in a loop until a condition holds. MockWebServer answers requests in the order its
 * responses were queued, and tearDown destroys every started activity, shuts the server down and
 * restores the static showTitle.
 */
package com.dradatro.yxm.agorapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.yxm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgorapiTest {

    /** A small screen on the base activity; records the hooks it gets. */
    public static class Page extends BaseParentsActivity {
        /**
         * Static because controlTitle is read while the activity is being built; tests set it
         * before page() and tearDown puts it back.
         */
        static boolean showTitle = true;
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getViewId() {
            // Uses the call-hint dialog layout as content, and a test finds its call_hint_tv in
            // the page.
            return R.layout.dialog_call_hint;
        }

        @Override
        protected void initData() {
        }

        @Override
        public void onSuccess(String resultCode, BaseResponse response) {
        }

        @Override
        protected boolean controlTitle() {
            return showTitle;
        }

        @Override
        public void getParamts() {
            // Runs only when the screen is opened with extras: a page built without an intent
            // records nothing, and one built from startThisActivity records true.
            calls.add("params " + (baseExtraBean != null));
        }

        @Override
        public void backSuccessHttp(String result, int resultCode, Map<String, String> map) {
            // The base handling runs first; a test then checks that it has closed the wait dialog.
            super.backSuccessHttp(result, resultCode, map);
            calls.add("ok " + result + " " + resultCode);
        }

        @Override
        public void backFailureHttp(String result, int resultCode, Map<String, String> map) {
            super.backFailureHttp(result, resultCode, map);
            calls.add("fail " + result + " " + resultCode);
        }
    }

    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * One server per test, and each request takes the next queued response.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        server.shutdown();
        Page.showTitle = true;
    }

    private Page page(Intent intent) {
        ActivityController<Page> c = Robolectric.buildActivity(Page.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit; each round idles the main looper so posted callbacks run, then sleeps
        // 10 ms so background threads can move on.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("not reached in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static File png(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The red fill makes the file a real, non-blank PNG of the given size in the cache
        // directory.
        b.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static int loadedWidth(ImageView iv) {
        Drawable d = iv.getDrawable();
        // Returns -1 while the view holds no bitmap yet, so waits keep polling.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void dialogsShowTextsAndReachListeners() {
        Page page = page(null);
        List<String> clicks = new ArrayList<>();
        // The right listener gets true and the dialog, while the left gets false.
        CallPhoneDialog call = new CallPhoneDialog(page, R.style.dialog, "呼叫", "拨打老师电话?",
                (d, r) -> clicks.add("right " + r + " " + (d != null)), (d, r) -> clicks.add("left " + r));
        call.setPositiveButton("拨打").setNegativeButton("不了").show();
        assertSame(call, ShadowDialog.getLatestDialog());
        assertEquals("呼叫", text(call, R.id.title));
        assertEquals(View.VISIBLE, call.findViewById(R.id.title).getVisibility());
        assertEquals("拨打老师电话?", text(call, R.id.content));
        assertEquals("不了", text(call, R.id.leftBtn));
        assertEquals("拨打", text(call, R.id.rigltBtn));
        call.findViewById(R.id.leftBtn).performClick();
        call.findViewById(R.id.rigltBtn).performClick();
        // Both clicks leave the dialog showing, so closing it is left to the listeners.
        assertEquals(List.of("left false", "right true true"), clicks);
        assertTrue(call.isShowing());

        // The positive listener gets the dialog and true, and the negative button runs the close
        // callback with no arguments.
        OpenBusinessDialog open = new OpenBusinessDialog(page, R.style.dialog, "开通", "开通视频通话?",
                (d, c) -> clicks.add("open " + c + " " + (d != null)), () -> clicks.add("close"));
        open.setPositiveButton("开通").setNegativeButton("取消").show();
        assertEquals("开通", text(open, R.id.title));
        assertEquals("开通视频通话?", text(open, R.id.content));
        assertEquals("开通", text(open, R.id.rigltBtn));
        assertEquals("取消", text(open, R.id.leftBtn));
        open.findViewById(R.id.rigltBtn).performClick();
        open.findViewById(R.id.leftBtn).performClick();
        assertEquals(List.of("left false", "right true true", "open true true", "close"), clicks);

        CallHintDialog hint = new CallHintDialog(page, R.style.dialog, "通话时间还有一分钟");
        hint.show();
        assertEquals("通话时间还有一分钟", text(hint, R.id.call_hint_tv));
    }

    @Test
    public void baseActivityTitleWaitDialogRepliesAndExtras() throws Exception {
        Page page = page(null);
        // Opened without an intent, so getParamts has not been called.
        assertTrue(page.calls.isEmpty());
        assertNotNull(page.findViewById(R.id.call_hint_tv));
        assertEquals(View.VISIBLE, page.baseTitleRl.getVisibility());
        page.middleText("我的孩子");
        page.rightText("编辑");
        page.rightImg(R.drawable.def_avatar);
        assertEquals("我的孩子", page.baseTitleTv.getText().toString());
        assertEquals("编辑", page.baseTitleRightTv.getText().toString());
        assertEquals(View.VISIBLE, page.baseTitleRightTv.getVisibility());
        assertEquals(View.VISIBLE, page.baseTitleRightIv.getVisibility());
        assertNotNull(page.baseTitleRightIv.getDrawable());

        // The idle lets any posted show run before the dialog is looked up.
        page.showWaitDialog(true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Queued in order: the first POST gets 200 with a body and the second gets a bare 500.
        server.enqueue(new MockResponse().setBody("{\"result\":\"200\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tel", "13800000000");
        params.put("name", "小明");
        // Request code 7 comes back unchanged in the success hook, and by then the wait dialog has
        // closed.
        AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.POST, server.url("/x").toString(), params, page, 7);
        waitFor(() -> page.calls.size() == 1);
        assertEquals("ok {\"result\":\"200\"} 7", page.calls.get(0));
        assertFalse(wait.isShowing());
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        // Parameters are form-encoded in LinkedHashMap order, with the name as UTF-8 percent
        // escapes; startsWith allows for anything appended after them.
        assertTrue(sent.getBody().readUtf8().startsWith("tel=13800000000&name=%E5%B0%8F%E6%98%8E"));
        AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.POST, server.url("/x").toString(), params, page, 8);
        waitFor(() -> page.calls.size() == 2);
        // A 500 reaches the failure hook with a null result and the request's code 8.
        assertEquals("fail null 8", page.calls.get(1));

        // Starts Page with a BaseExtraBean; building the next screen from the captured intent
        // shows that getParamts sees the bean and that showTitle false hides the title bar.
        page.startThisActivity(Page.class, new BaseExtraBean());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Page.class.getName(), next.getComponent().getClassName());
        Page.showTitle = false;
        Page second = page(next);
        assertEquals(List.of("params true"), second.calls);
        assertEquals(View.GONE, second.baseTitleRl.getVisibility());
    }

    @Test
    public void bitmapUtilDisplaysCachesAndSaves() throws Exception {
        Page page = page(null);
        String uri = "file://" + png("red.png", 6, 4).getAbsolutePath();
        ImageView plain = new ImageView(page);
        ImageView header = new ImageView(page);
        ImageView named = new ImageView(page);
        BitmapUtil.display(page, plain, uri);
        BitmapUtil.displayHeader(page, header, uri);
        // The overload that takes a name also saves the image as image/kid1.jpg under the files
        // directory.
        BitmapUtil.display(page, named, uri, "kid1");
        File saved = new File(page.getFilesDir(), "image/kid1.jpg");
        waitFor(() -> loadedWidth(plain) == 6 && loadedWidth(header) == 6 && saved.exists());
        // The file can exist before it is fully written, so the test waits until it decodes.
        waitFor(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
        assertEquals(6, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // a second display under that name uses the saved file, not the new address
        ImageView again = new ImageView(page);
        // This address does not exist, so a 6-pixel image can only come from the saved kid1.jpg.
        BitmapUtil.display(page, again, "file:///nowhere.png", "kid1");
        waitFor(() -> loadedWidth(again) == 6);

        Bitmap b = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        // saveBitmap returns the path of image/<name>.jpg under the files directory, and the
        // decoded height of 3 proves the bitmap was written.
        String path = BitmapUtil.saveBitmap(page, b, "cut");
        assertEquals(new File(page.getFilesDir(), "image/cut.jpg").getPath(), path);
        assertEquals(3, BitmapFactory.decodeFile(path).getHeight());
    }

    @Test
    public void urlHelpersAndGetRequests() throws Exception {
        // Only non-ASCII characters are escaped, as UTF-8 bytes: é becomes %C3%A9, while ?, = and
        // & stay as they are.
        assertEquals("http://h/a?x=1&c=%C3%A9", AnsynHttpRequest.Utf8URLencode("http://h/a?x=1&c=é"));
        assertEquals("/%E6%9F%A5?q=%E4%BA%8C", AnsynHttpRequest.Utf8URLencode("/查?q=二"));
        LinkedHashMap<String, String> q = new LinkedHashMap<>();
        // A null or empty map returns the address unchanged.
        assertEquals("http://h/p?a=1", AnsynHttpRequest.getUrl("http://h/p?a=1", null));
        assertEquals("http://h/p?a=1", AnsynHttpRequest.getUrl("http://h/p?a=1", q));
        q.put("k w", "a b");
        q.put("名", "&=");
        // With entries, each key and value is form-encoded and appended with &, since the address
        // already has a query; spaces become +, and & and = become %26 and %3D.
        assertEquals("http://h/p?a=1&k+w=a+b&%E5%90%8D=%26%3D", AnsynHttpRequest.getUrl("http://h/p?a=1", q));

        // GET: the map is not sent, only handed back; the path is encoded
        server.enqueue(new MockResponse().setBody("好"));
        List<String> got = new ArrayList<>();
        // The callback gets the body, 10000, request code 3 and the very map that was passed in.
        AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.GET, server.url("/").toString() + "查?x=1", q,
                (result, no, code, map) -> got.add(result + " " + no + " " + code + " " + (map == q)), 3);
        // any other way sends nothing
        AnsynHttpRequest.requestGetOrPost(9, server.url("/none").toString(), q,
                (result, no, code, map) -> got.add("other"), 4);
        // The GET has answered, and the request count of one shows that method 9 sent nothing and
        // its callback never added to got.
        waitFor(() -> !got.isEmpty());
        assertEquals("GET /%E6%9F%A5?x=1", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        assertEquals(List.of("好 10000 3 true"), got);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void dialogDefaultsAndWaitDialogRules() {
        Page page = page(null);
        // The one-argument constructors take only content: the title is hidden, the buttons show
        // the default texts, and clicks with no listener leave the dialog open.
        CallPhoneDialog call = new CallPhoneDialog(page, R.style.dialog, "无标题");
        OpenBusinessDialog open = new OpenBusinessDialog(page, R.style.dialog, "无标题");
        for (Dialog d : new Dialog[] {call, open}) {
            d.show();
            assertEquals(View.GONE, d.findViewById(R.id.title).getVisibility());
            assertEquals("取消", text(d, R.id.leftBtn));
            assertEquals("确定", text(d, R.id.rigltBtn));
            d.findViewById(R.id.leftBtn).performClick();
            d.findViewById(R.id.rigltBtn).performClick();
            assertTrue(d.isShowing());
        }
        // setGoneView hides the left button.
        call.setGoneView();
        assertEquals(View.GONE, call.findViewById(R.id.leftBtn).getVisibility());

        page.showWaitDialog(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        // A second showWaitDialog reuses the same dialog instead of creating another one.
        page.showWaitDialog(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(wait, ShadowDialog.getLatestDialog());
        // back closes the wait dialog without reaching either Page hook.
        page.back(null, 30000, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertTrue(page.calls.isEmpty());
    }

    @Test
    public void imagePlaceholders() {
        Page page = page(null);
        ImageView plain = new ImageView(page);
        ImageView header = new ImageView(page);
        // An empty or null address falls back to a placeholder: the launcher icon for display and
        // the default avatar for displayHeader.
        BitmapUtil.display(page, plain, "");
        BitmapUtil.displayHeader(page, header, null);
        Bitmap launcher = BitmapFactory.decodeResource(page.getResources(), R.mipmap.ic_launcher);
        Bitmap avatar = BitmapFactory.decodeResource(page.getResources(), R.drawable.def_avatar);
        assertTrue(launcher.sameAs(((BitmapDrawable) plain.getDrawable()).getBitmap()));
        assertTrue(avatar.sameAs(((BitmapDrawable) header.getDrawable()).getBitmap()));
        // The two placeholders differ, so each sameAs match shows which one was used.
        assertFalse(avatar.sameAs(launcher));
    }
}
