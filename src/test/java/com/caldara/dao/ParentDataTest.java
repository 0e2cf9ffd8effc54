/*
 * Exercises the module's local storage: students in t_student through DataManager and StudentDao,
 * messages and their per-child links through InteractMessageDao, and UserInfoBean. UserInfoBean
 * keeps the login in the mtq_ownconfigure preferences and the children in the database.
 * freshDatabase runs before and after every test so no rows, cached DAOs or preferences carry
 * over. Small helpers build beans with only the fields a test reads, and map query results to
 * names or message ids.
 */
package com.caldara.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.caldara.application.MyApplication;
import com.caldara.hcnetsdk.view.ChildBean;
import com.caldara.hcnetsdk.view.UserInfoBean;
import com.j256.ormlite.dao.DaoManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The children database, the message store and the user data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ParentDataTest {

    /** The helper and DataManager are static singletons: close and drop them so each test opens its own file. */
    @Before
    @After
    public void freshDatabase() throws Exception {
        // The private static instance fields are reached by reflection. The old helper is closed
        // before its reference is dropped, so its connection does not stay open beside the next
        // one.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DatabaseHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        Field manager = DataManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // ORMLite caches DAOs per connection source; clearing the cache keeps the next DataManager
        // from being handed DAOs bound to the closed helper.
        DaoManager.clearCache();
        // commit is synchronous, so the preferences are empty before the test body starts.
        prefs().edit().clear().commit();
    }

    @Test
    public void childrenAreSavedListedAndGetTheirBalance() {
        DataManager dm = DataManager.getInstance();
        // studentId is the key. The first save of 101 is a create, and the second save of 101 is
        // an update that renames it. Parent 7 then lists 101 and 102 in that order, and not 201,
        // which belongs to parent 8.
        assertTrue(dm.createOrUpdateStudent(child(101, 7, "小明")).isCreated());
        dm.createOrUpdateStudent(child(102, 7, "小红"));
        dm.createOrUpdateStudent(child(201, 8, "小刚"));
        assertTrue(dm.createOrUpdateStudent(child(101, 7, "明明")).isUpdated());
        assertEquals(Arrays.asList("明明", "小红"), names(dm.queryStudentsByParent(7)));
        long before = System.currentTimeMillis();
        // updateStudentBalance sets the balance and stamps balanceTime with the current time,
        // checked here with a one-second margin. An unknown id such as 999 creates no row.
        dm.updateStudentBalance(102, 12.5);
        dm.updateStudentBalance(999, 3);
        StudentBean red = dm.queryStudentById(102);
        assertEquals(12.5, red.getBalance(), 0);
        assertTrue(red.getBalanceTime().getTime() >= before - 1000);
        assertNull(dm.queryStudentById(999));
    }

    @Test
    public void childrenAreDeletedByIdAllButOneByParentAndAll() {
        DataManager dm = DataManager.getInstance();
        for (int id : new int[] {101, 102, 103}) {
            dm.createOrUpdateStudent(child(id, 7, "c" + id));
        }
        dm.createOrUpdateStudent(child(201, 8, "c201"));
        // Each delete narrows a different set: one id, then every parent-7 child but 102, then all
        // of parent 7, then the whole table. Parent 8's row survives until the last step.
        dm.deleteStudentById(103);
        new StudentDao().deleteAllExcept(7, 102);
        assertEquals(Arrays.asList("c102"), names(dm.queryStudentsByParent(7)));
        assertEquals(Arrays.asList("c201"), names(dm.queryStudentsByParent(8)));
        dm.deleteStudentByParent(7);
        assertTrue(dm.queryStudentsByParent(7).isEmpty());
        assertEquals(1, dm.queryStudentsByParent(8).size());
        dm.deleteAllStudent();
        assertTrue(dm.queryStudentsByParent(8).isEmpty());
    }

    @Test
    public void versionOneDatabaseGainsBalanceColumnsAndKeepsRows() {
        // t_student as StudentBean maps it, less the two columns that onUpgrade adds
        SQLiteDatabase old = MyApplication.applicationContext.openOrCreateDatabase(
                DatabaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
        // Builds the older file by hand under the helper's own database name, so the helper opens
        // this file rather than a new one.
        old.execSQL("CREATE TABLE `t_student` (`studentId` INTEGER, `classId` INTEGER, `studentName` VARCHAR,"
                + " `studentImg` VARCHAR, `studentCode` VARCHAR, `classInfo` VARCHAR, `schoolId` INTEGER,"
                + " `schoolInf` VARCHAR, `alias` VARCHAR, `tag` VARCHAR, `relationship` VARCHAR,"
                + " `memberSchool` VARCHAR, `parentId` INTEGER, `msgNoti` SMALLINT, `course` SMALLINT,"
                + " `exam` SMALLINT, `kaoqin` SMALLINT, `consume` SMALLINT, `homework` INTEGER, `noti` INTEGER,"
                + " `hxMsg` INTEGER, `home` SMALLINT, `me` SMALLINT, `address` SMALLINT, PRIMARY KEY (`studentId`))");
        old.execSQL("INSERT INTO t_student (studentId, parentId, studentName, classId) VALUES (?, ?, ?, ?)",
                new Object[] {101, 7, "小明", 3});
        // Marking the file as version 1 makes the helper, which is at version 2, run its upgrade
        // on first open.
        old.setVersion(1);
        old.close();

        // The first DataManager use opens the helper and so runs the upgrade; the row of 101 must
        // come through with its name and classId 3.
        DataManager dm = DataManager.getInstance();
        assertEquals(Arrays.asList("小明"), names(dm.queryStudentsByParent(7)));
        SQLiteDatabase db = DatabaseHelper.getHelper().getWritableDatabase();
        assertEquals(2, db.getVersion());
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(t_student)", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        assertTrue(columns.containsAll(Arrays.asList("balance", "balanceTime", "studentName")));
        // The added balance column must accept writes on an upgraded row.
        dm.updateStudentBalance(101, 8.5);
        assertEquals(8.5, dm.queryStudentById(101).getBalance(), 0);
        assertEquals(3, dm.queryStudentById(101).getClassId());
    }

    @Test
    public void messagesPageNewestFirstWithReadFlags() {
        InteractMessageDao store = new InteractMessageDao();
        for (int id : new int[] {10, 20, 30}) {
            // Each message gets a link to child 5 that is unread with next id 0. A link's id is
            // child and message joined by a dash, as "5-20" shows below.
            store.createOrUpdateInteractMessage(message(id, 1));
            store.createOrUpdateInteractMessageEntity(5, id, false, 0);
        }
        // queryByPage(child, page size, type) returns links newest first, so with size 2 the ids
        // are 30 then 20. The extra argument pages backwards from a message id: starting at 20
        // leaves only 10, and starting at 30 with size 1 gives the link of 20.
        assertEquals(Arrays.asList(30, 20), ids(store.queryByPage(5, 2, 1)));
        assertEquals(Arrays.asList(10), ids(store.queryByPage(5, 2, 1, 20)));
        // Saving the link of 5 and 20 again updates it in place with the read flag and next id 10,
        // while the link of 30 stays unread.
        assertTrue(store.createOrUpdateInteractMessageEntity(5, 20, true, 10).isUpdated());
        InteractMessageEntity read = store.queryByPage(5, 1, 1, 30).get(0);
        assertEquals("5-20", read.getId());
        assertTrue(read.isRead());
        assertEquals(10, read.getNextMsgId());
        assertFalse(store.queryEntityById("5-30").isRead());
    }

    @Test
    public void pagesKeepToChildAndTypeAndDeletesFollowTheChild() {
        InteractMessageDao store = new InteractMessageDao();
        store.createOrUpdateInteractMessage(message(10, 1));
        store.createOrUpdateInteractMessage(message(11, 2));
        store.createOrUpdateInteractMessage(message(12, 1));
        store.createOrUpdateInteractMessage(message(13, 1)); // sent to both children
        store.createOrUpdateInteractMessageEntity(5, 10, false, 0);
        store.createOrUpdateInteractMessageEntity(5, 11, false, 0);
        store.createOrUpdateInteractMessageEntity(6, 12, false, 0);
        store.createOrUpdateInteractMessageEntity(5, 13, false, 0);
        store.createOrUpdateInteractMessageEntity(6, 13, false, 0);
        // Pages keep to the child and the type. Child 5 with type 1 gets 13 and 10, while 11 (type
        // 2) and 12 (child 6) stay out.
        assertEquals(Arrays.asList(13, 10), ids(store.queryByPage(5, 10, 1)));
        assertEquals(Arrays.asList(11), ids(store.queryByPage(5, 10, 2)));
        // Deleting child 5 removes its links and message 10, which only it had. Message 13 stays
        // on child 6's page because child 6 still links it.
        store.deleteAllByStudentId(5);
        assertNull(store.queryMessageById(10));
        assertNull(store.queryEntityById("5-11"));
        assertEquals(Arrays.asList(13, 12), ids(store.queryByPage(6, 10, 1)));
        store.deleteAll();
        assertNull(store.queryMessageById(12));
        assertTrue(store.queryByPage(6, 10, 1).isEmpty());
    }

    @Test
    public void loginThenChildrenFromServerAndCurrentChildKept() {
        UserInfoBean user = MyApplication.getInstance().getUserinfobean();
        Bundle login = new Bundle();
        login.putString("userId", "u1");
        login.putString("token", "tk1");
        login.putString("parentId", "7");
        login.putString("studentId", "");
        login.putString("ePwd", "secret");
        // setAccess takes the login fields from the Bundle; an empty studentId leaves no child
        // chosen.
        user.setAccess(login);
        assertEquals("", user.getCurStudentIdString());
        assertEquals("secret", user.getePwd());
        // The password comes back from getePwd, yet no stored preference value equals it.
        assertFalse(prefs().getAll().containsValue("secret")); // no password in plain text
        assertTrue(user.isLogin());
        assertEquals("tk1", user.getToken());
        assertEquals(7, user.getParentIntId());
        // The first update from the server picks 101, the first entry, as the current child. The
        // entry with the non-numeric id "x" never shows up in the list.
        user.updateStudents(Arrays.asList(server("101", "小明"), server("102", "小红"), server("x", "bad")));
        assertEquals("101", user.getCurStudentIdString());
        user.setCurStudentId(102);
        // An update that lacks the current child 102 keeps 102 both current and listed, while 101
        // takes its new name.
        user.updateStudents(Arrays.asList(server("101", "明明")));
        assertEquals("小红", user.getCurStudent().getStudentName());
        assertEquals(Arrays.asList("明明", "小红"), names(user.getStudentList()));
        // clearUserInfo ends the login and empties the token, the current id and the password. It
        // also deletes parent 7's children from the database.
        user.clearUserInfo(MyApplication.applicationContext);
        assertFalse(user.isLogin());
        assertEquals("", user.getToken());
        assertEquals("", user.getCurStudentIdString());
        assertTrue(DataManager.getInstance().queryStudentsByParent(7).isEmpty());
        assertEquals("", user.getePwd());
        Bundle next = new Bundle(); // another parent, no child chosen yet
        next.putString("parentId", "8");
        user.setAccess(next);
        // Nothing of parent 7 carries over: the list is empty and there is no current child.
        assertTrue(user.getStudentList().isEmpty());
        assertNull(user.getCurStudent());
    }

    @Test
    public void legacySingleChildMovesIntoTheDatabaseOnce() {
        // Seeds the older single-child layout straight into the preferences, plus a stale row 999
        // for the same parent in the database.
        prefs().edit().putString("parentId", "7").putString("studentId", "101").putString("studentName", "小明")
                .putString("classId", "3").putString("cardcode", "C1").commit();
        DataManager.getInstance().createOrUpdateStudent(child(999, 7, "stale"));
        UserInfoBean user = new UserInfoBean(MyApplication.applicationContext);
        // getAccess moves the single child into the database. The stale row is gone, classId "3"
        // becomes 3, and cardcode becomes the student code.
        user.getAccess();
        assertEquals("101", user.getCurStudentIdString());
        assertEquals(Arrays.asList("小明"), names(user.getStudentList()));
        assertEquals(3, user.getCurStudent().getClassId());
        assertEquals("C1", user.getCurStudent().getStudentCode());
        // A later change in the preferences is not copied again, so the move happens only once.
        prefs().edit().putString("studentName", "改名").commit();
        user.getAccess();
        assertEquals("小明", user.getCurStudent().getStudentName());
    }

    /**
     * The preference file the user data is written to and cleared from.
     */
    private static SharedPreferences prefs() {
        return MyApplication.applicationContext.getSharedPreferences("mtq_ownconfigure", Context.MODE_PRIVATE);
    }

    private static StudentBean child(int id, int parentId, String name) {
        StudentBean s = new StudentBean(id);
        s.setParentId(parentId);
        s.setStudentName(name);
        return s;
    }

    /**
     * The server's children carry their ids as strings, so a non-numeric one such as "x" can
     * arrive.
     */
    private static ChildBean server(String id, String name) {
        ChildBean c = new ChildBean();
        c.studentId = id;
        c.studentName = name;
        return c;
    }

    private static InteractMessage message(int id, int type) {
        InteractMessage m = new InteractMessage(id);
        m.setMsgType(type);
        m.setMsgName("m" + id);
        return m;
    }

    /**
     * The list's element type is unknown here, so each entry is cast to StudentBean.
     */
    private static List<String> names(List<?> students) {
        List<String> n = new ArrayList<>();
        for (Object s : students) {
            n.add(((StudentBean) s).getStudentName());
        }
        return n;
    }

    private static List<Integer> ids(List<InteractMessageEntity> page) {
        List<Integer> n = new ArrayList<>();
        for (InteractMessageEntity e : page) {
            n.add(e.getInteractMessage().getMsgId());
        }
        return n;
    }
}
