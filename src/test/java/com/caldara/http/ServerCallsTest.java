/*
 * Tests MyApplication.onCreate and HttpMethodUtil's calls against SchoolServer. The dispatcher
 * decodes each form body into a TreeMap, so recorded forms print with their keys sorted. It
 * appends "url form" to seen in arrival order, keeps the last form per URL in sent, and answers
 * through whatever answer function the test has set. Every call reports through cb, which records
 * "code id json"; start seeds the preferences and reruns onCreate, and await pumps the main looper
 * until the expected number of replies has arrived.
 */
package com.caldara.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.caldara.application.MyApplication;
import com.dradatro.yxm.agorapi.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The parent module's start and its school-server calls, over HTTPS to a local server reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerCallsTest {
    /**
     * Stored as md5Pwd and expected back as pwd in the silent login.
     */
    private static final String MD5 = "E10ADC3949BA59ABBE56E057F20F883E";
    private MockWebServer server;
    /**
     * Written on the server's dispatcher thread and read on the test thread, hence the concurrent
     * collections.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final Map<String, TreeMap<String, String>> sent = new ConcurrentHashMap<>();
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final AnsynHttpRequest.ObserverCallBack cb =
            (json, id, code, map) -> replies.add(code + " " + id + " " + json);
    /**
     * Set by the test thread and read by the dispatcher thread, hence volatile.
     */
    private volatile BiFunction<String, Map<String, String>, MockResponse> answer;
    private volatile String loginReply;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        server = SchoolServer.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                TreeMap<String, String> form = new TreeMap<>();
                // A pair without "=" is skipped, so an empty body gives an empty form, while
                // "studentId=" keeps an empty value. The limit of 2 leaves any later "=" inside
                // the value.
                for (String kv : r.getBody().readUtf8().split("&")) {
                    String[] p = kv.split("=", 2);
                    if (p.length == 2) form.put(decode(p[0]), decode(p[1]));
                }
                String url = SchoolServer.url(r);
                seen.add(url + " " + form);
                sent.put(url, form);
                return answer.apply(url, form);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Stops the queue's threads, empties the static activity list and the preferences, and
        // restores the proxy and TLS settings.
        MyApplication.mQueue.stop();
        MyApplication.listActivity.clear();
        prefs().edit().clear().commit();
        SchoolServer.stop(server);
    }

    @Test
    public void startReadsUserDataBuildsQueueAndInitsCalls() {
        RequestQueue first = MyApplication.mQueue;
        // onCreate reads the phone number and the parent id from the seeded preferences, and
        // builds a new request queue in place of the first one.
        start("token", "T1", "telNum", "13800000000", "parentId", "88");
        assertEquals("13800000000", app.getUserinfobean().getMobilePhone());
        assertEquals("88", app.getUserinfobean().getParentId());
        assertNotNull(MyApplication.mQueue);
        assertNotSame(first, MyApplication.mQueue);
        answer = (p, f) -> body("{\"result\":200}");
        HttpMethodUtil.Agree(cb);
        await(1);
        // Agree sends only token, platformType=1 and version=1.0.
        assertEquals(Arrays.asList(UrlConfig.AGREE + " {platformType=1, token=T1, version=1.0}"), seen);
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity(a);
        app.addActivity(b);
        // closeAllActivity finishes every added activity and empties the list.
        app.closeAllActivity();
        assertTrue(a.isFinishing() && b.isFinishing());
        assertTrue(MyApplication.listActivity.isEmpty());
    }

    @Test
    public void callsPostParamsWithTokenAndHandBackReplyUnderCode() {
        start("token", "T1", "parentId", "88");
        // The login answers with a new token; other calls echo the last path segment, so each
        // reply shows which call it answers.
        answer = (p, f) -> body(p.equals(UrlConfig.INLOGIN) ? "{\"result\":200,\"token\":\"T2\"}"
                : "{\"result\":200,\"at\":\"" + p.substring(p.lastIndexOf('/') + 1) + "\"}");
        Map<String, String> extra = new HashMap<>();
        extra.put("page", "2");
        extra.put("platformType", "9"); // a wrong platformType from the caller is replaced
        HttpMethodUtil.login(cb, "13800000000", "pw", "imei-1");
        HttpMethodUtil.child(cb, extra);
        HttpMethodUtil.listInteractMessage(cb, "3", 2);
        await(3);
        // The three calls may finish in any order, hence the sets. The caller's extras are merged
        // with parentId 88 and an empty studentId, and login sends type 2. Reply codes are 102,
        // 10001 and 10021, each with id 10000 for a reply received.
        assertEquals(new HashSet<>(Arrays.asList(
                UrlConfig.INLOGIN + " {imei=imei-1, platformType=1, pwd=pw, telNum=13800000000, token=T1, type=2, version=1.0}",
                UrlConfig.JXT_CHILD + " {page=2, parentId=88, platformType=1, studentId=, token=T1, version=1.0}",
                UrlConfig.JXT_LISTINTERACTMESSAGE + " {msgType=3, page=2, parentId=88, platformType=1, studentId=, token=T1, version=1.0}")),
                new HashSet<>(seen));
        assertEquals(new HashSet<>(Arrays.asList("102 10000 {\"result\":200,\"token\":\"T2\"}",
                "10001 10000 {\"result\":200,\"at\":\"child.do\"}",
                "10021 10000 {\"result\":200,\"at\":\"listInteractMessage.do\"}")), new HashSet<>(replies));
        // The token from the login reply replaces the stored one.
        assertEquals("T2", prefs().getString("token", ""));

        // With no active network the call fails before sending anything. The reply is already
        // there when the call returns, with id 40001 and the network message, and seen stays at 3.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HttpMethodUtil.listInteractMessage(cb, "3", 2);
        assertEquals("10021 40001 " + app.getString(com.caldara.parent.R.string.the_current_network), replies.get(3));
        assertEquals(3, seen.size());
    }

    @Test
    public void result400RenewsTokenSilentlyAndResends() {
        // A result of 400 sends a login built from telNum and md5Pwd, with no token field. Its
        // token NEW is stored and the first call is sent again with it. The caller gets one reply,
        // the resent call's; parentId is 0 because none is stored.
        start("token", "OLD", "telNum", "13800000000", "md5Pwd", MD5);
        answer = (p, f) -> body(p.equals(UrlConfig.INLOGIN) ? "{\"result\":200,\"token\":\"NEW\"}"
                : "NEW".equals(f.get("token")) ? "{\"result\":200,\"list\":[1,2]}" : "{\"result\":400}");
        HttpMethodUtil.listInteractMessage(cb, "1", 1);
        await(1);
        String list = UrlConfig.JXT_LISTINTERACTMESSAGE + " {msgType=1, page=1, parentId=0, platformType=1, studentId=, token=";
        assertEquals(Arrays.asList(list + "OLD, version=1.0}",
                UrlConfig.INLOGIN + " {platformType=1, pwd=" + MD5 + ", telNum=13800000000, type=2, version=1.0}",
                list + "NEW, version=1.0}"), seen);
        assertEquals(Arrays.asList("10021 10000 {\"result\":200,\"list\":[1,2]}"), replies);
        assertEquals("NEW", prefs().getString("token", ""));
        assertEquals("NEW", app.getUserinfobean().getToken());
    }

    @Test
    public void signedPaymentCallsCarrySignAndNoTokenFields() throws Exception {
        start("token", "T1");
        answer = (p, f) -> body("{\"result\":200}");
        // an empty product code is sent but left out of the signature
        HttpMethodUtil.wxPay(cb, "88", "5", "7", "13800000000", 3L, "流量包", "100", "");
        HttpMethodUtil.getChildInfo(cb, "7", "13800000000");
        await(2);
        assertEquals(new HashSet<>(Arrays.asList("10041 10000 {\"result\":200}", "10045 10000 {\"result\":200}")),
                new HashSet<>(replies));
        assertEquals("", sent.get(UrlConfig.WxPay).get("code"));
        assertEquals("流量包", sent.get(UrlConfig.WxPay).get("productName"));
        // Payment calls carry a sign and none of the common fields. The sign is rebuilt as the
        // test expects: non-empty fields except sign, in key order, joined as key=value&, then
        // "key=" and Constant.PRIVATE_KEY, hashed with MD5 and written as upper-case hex. With
        // a=1, code empty and b=2 the hashed text is "a=1&b=2&key=" followed by the private key.
        for (String url : Arrays.asList(UrlConfig.WxPay, UrlConfig.GETCHILDINFO)) {
            TreeMap<String, String> f = sent.get(url);
            assertFalse(f.containsKey("token") || f.containsKey("platformType") || f.containsKey("version"));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : f.entrySet())
                if (!e.getValue().isEmpty() && !e.getKey().equals("sign"))
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((sb + "key=" + Constant.PRIVATE_KEY).getBytes(StandardCharsets.UTF_8));
            // %032X keeps the leading zeros that BigInteger drops.
            assertEquals(String.format("%032X", new BigInteger(1, md5)), f.get("sign"));
        }
    }

    @Test
    public void renewalThatFailsGivesFirstReplyAndLoginResult300Gives401() {
        start("token", "OLD", "telNum", "13800000000", "md5Pwd", MD5);
        answer = (p, f) -> body(p.equals(UrlConfig.INLOGIN) ? loginReply : "{\"result\":400,\"msg\":\"expired\"}");
        // A login answered with 500 leaves the caller with the original 400 reply and no resend.
        loginReply = "{\"result\":500}";
        HttpMethodUtil.listInteractMessage(cb, "1", 1);
        await(1);
        // A login answered with 300 gives the caller a made-up {"result":401} under the first
        // call's code, 110 here.
        loginReply = "{\"result\":300}";
        HttpMethodUtil.getCallUs(cb);
        await(2);
        assertEquals(Arrays.asList("10021 10000 {\"result\":400,\"msg\":\"expired\"}", "110 10000 {\"result\":401}"), replies);
        assertEquals(4, seen.size()); // one login each, no resend
        // The failed renewals keep the old token.
        assertEquals("OLD", prefs().getString("token", ""));
    }

    @Test
    public void repliesOtherThan400ArePassedOnWithoutLogin() {
        start("token", "T1", "telNum", "13800000000", "md5Pwd", MD5);
        // Answers with HTTP 500 on AGREE, an HTML body on CALLUS, and result 401 everywhere else.
        answer = (p, f) -> p.equals(UrlConfig.AGREE) ? new MockResponse().setResponseCode(500)
                : body(p.equals(UrlConfig.CALLUS) ? "<html>busy</html>" : "{\"result\":401}");
        HttpMethodUtil.getCallUs(cb);
        await(1);
        HttpMethodUtil.listInteractMessage(cb, "1", 1);
        await(2);
        HttpMethodUtil.Agree(cb);
        await(3);
        // A non-JSON body and a 401 both reach the caller with id 10000. The HTTP 500 comes back
        // as id 40001 with "null" as its text, and no login is sent in any of the three cases.
        assertEquals(Arrays.asList("110 10000 <html>busy</html>", "10021 10000 {\"result\":401}", "10028 40001 null"), replies);
        assertEquals(3, seen.size());
    }

    /**
     * kv alternates key and value. The old queue is stopped before onCreate builds a new one.
     */
    private void start(String... kv) {
        SharedPreferences.Editor e = prefs().edit().clear();
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        e.commit();
        MyApplication.mQueue.stop();
        app.onCreate();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mtq_ownconfigure", Context.MODE_PRIVATE);
    }

    /**
     * Replies reach cb through the main looper, so it is idled every 10 ms for up to 10 seconds.
     * The final check fails on too few replies and on extra ones.
     */
    private void await(int n) {
        long end = System.currentTimeMillis() + 10_000;
        while (replies.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertEquals(n, replies.size());
    }

    private static MockResponse body(String s) {
        return new MockResponse().setBody(s);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
