/*
 * Drives a parent login end to end against the local school server. The dispatcher answers the
 * login with a token and a parent id, and it answers the children list only when the list's form
 * carries that token. The login callback stores the parent id in the shared UserInfoBean and only
 * then asks for the children; that callback saves them and raises the done flag. The test thread
 * pumps the main looper until the flag is set, prints what the user object and the database now
 * hold, and the finally block undoes the global state.
 */
package com.caldara;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.caldara.application.MyApplication;
import com.caldara.dao.DataManager;
import com.caldara.dao.StudentBean;
import com.caldara.hcnetsdk.view.ChildBean;
import com.caldara.hcnetsdk.view.UserInfoBean;
import com.caldara.http.HttpMethodUtil;
import com.caldara.http.SchoolServer;
import com.caldara.http.UrlConfig;
import com.caldara.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Example of a host of the parent module: MyApplication as the application and a local server playing the
 * school server. Logs in, stores the children of the reply and prints them. Run with
 * mvn -B test -Dtest=ParentExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ParentExample {
    /** Reply of the login and of the children list; a child has the fields of ChildBean. */
    static class Reply { int result; String parentId; List<ChildBean> data; }

    @Test
    public void loginAndListChildren() throws Exception {
        MockWebServer server = SchoolServer.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String url = SchoolServer.url(r);
                // The conditions are tried in order and && short-circuits, so the request body is
                // read only for the children-list URL. Any other address, or a list request
                // without token=TK-1, gets result 404.
                String body = url.equals(UrlConfig.INLOGIN) ? "{\"result\":200,\"token\":\"TK-1\",\"parentId\":\"88\"}"
                        : url.equals(UrlConfig.JXT_LISTCHILDREN) && r.getBody().readUtf8().contains("token=TK-1")
                        ? "{\"result\":200,\"data\":[{\"studentId\":\"11\",\"studentName\":\"王小明\",\"className\":\"一年级1班\","
                          + "\"classId\":\"3\",\"schoolId\":\"5\"},{\"studentId\":\"12\",\"studentName\":\"王小红\","
                          + "\"className\":\"三年级2班\",\"classId\":\"7\",\"schoolId\":\"5\"}]}"
                        : "{\"result\":404}";
                return new MockResponse().setBody(body);
            }
        });
        UserInfoBean user = MyApplication.getInstance().getUserinfobean();
        AtomicBoolean done = new AtomicBoolean();
        try {
            HttpMethodUtil.login((json, id, code, map) -> {
                Bundle login = new Bundle(); // the token itself is kept by HttpMethodUtil
                login.putString("parentId", GsonUtil.GsonToBean(json, Reply.class).parentId);
                user.setAccess(login);
                // The list call is made inside the login callback, so it goes out only after the
                // parent id from the reply has been stored with setAccess.
                HttpMethodUtil.listChildren((json2, id2, code2, map2) -> {
                    user.updateStudents(GsonUtil.GsonToBean(json2, Reply.class).data);
                    done.set(true);
                }, null);
            }, "13800000000", "E10ADC3949BA59ABBE56E057F20F883E", "example-device");
            // Replies reach the callbacks through the main looper, which Robolectric keeps paused.
            // The loop therefore idles it every 10 ms while the network thread works, for at most
            // 10 seconds.
            for (long end = System.currentTimeMillis() + 10_000; !done.get() && System.currentTimeMillis() < end; Thread.sleep(10))
                shadowOf(Looper.getMainLooper()).idle();
            if (!done.get()) throw new AssertionError("the school server did not answer");
            System.out.println("token " + user.getToken() + ", parent " + user.getParentId()
                    + ", current child " + user.getCurStudent().getStudentName());
            // Parent id 88 from the login reply selects the rows; the loop takes each element as
            // Object, hence the cast.
            for (Object o : DataManager.getInstance().queryStudentsByParent(user.getParentIntId())) {
                StudentBean s = (StudentBean) o;
                System.out.println("child " + s.getStudentId() + " " + s.getStudentName() + " " + s.getClassInfo()
                        + " class " + s.getClassId() + " school " + s.getSchoolId());
            }
        } finally {
            // Stopping the request queue, clearing the stored user and restoring the proxy and TLS
            // settings keep this run from leaking into later tests in the same JVM.
            MyApplication.mQueue.stop();
            user.clearUserInfo(MyApplication.getInstance());
            SchoolServer.stop(server);
        }
    }
}
