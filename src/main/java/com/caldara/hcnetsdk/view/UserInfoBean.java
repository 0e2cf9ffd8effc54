/*
 * Keeps the signed-in user's profile and settings for an Android app as fields mirrored from a
 * private preferences file. The constructor only opens that file, so the fields keep their initial
 * values until getAccess or setAccess runs. setAccess writes a login bundle into preferences and
 * then calls getAccess, which reloads the fields, moves a student stored in preferences into the
 * database once, and reselects the current student. The student list comes from DataManager by
 * parent id and is cached alongside the selected student, with several methods locking on the
 * instance while they change that cache.
 */
package com.caldara.hcnetsdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.caldara.dao.DataManager;
import com.caldara.dao.InteractMessageDao;
import com.caldara.dao.StudentBean;
import com.dradatro.yxm.agorapi.Constant;
import com.caldara.utils.StringUtil;
import com.caldara.utils.Utils;

import java.util.Iterator;
import java.util.List;

/**
 * 此类包含用户信息
 */
public class UserInfoBean {

	/**
	 * Every setter but setePwd writes through to the "mtq_ownconfigure" preferences with a
	 * synchronous commit. The fields are an in-memory copy filled by getAccess.
	 */
	private SharedPreferences sp;
	/**
	 * One editor shared by the setters; each commit writes synchronously, so setters block on
	 * disk.
	 */
	private SharedPreferences.Editor editor;
	private Context context;
	private String user_id = ""; 
	private String token = ""; 
	/**
	 * Defaults to true, matching the default getAccess uses when the key is absent, for example
	 * right after clearUserInfo.
	 */
	private boolean isFirstOpenApp = true;
	// 版本号
	private String lastVersion = "";
	// 手机号
	private String mobilePhone = "";
	// 账号，无昵称时用以显示
	private String account = ""; 
	
	// 头像
	private String avatar = "";
	// 登录用户昵称
	private String user_name = "";
	
	/**
	 * Held in memory only: setTenQinPhone does not store it and getAccess does not read it, so it
	 * is lost with the instance.
	 */
	private String tenQinPhone = "";
	
	// 家长id
	private int parentId = 0;
	// 孩子数
	private int childNum = 0; 

	// 用户类型
	private String type = "";
	// 易成账号
	private String eId = "";
	// 易成账号密码
	private String ePwd = "";
	// 电子邮箱
	private String email = "";
	/**
	 * 当前孩子的id
	 */
	private int curStudentId = 0;
	/**
	 * Returns the cached field, which getAccess, refreshStudents, setCurStudentId and
	 * getCurStudentIdString update.
	 */
	public int getCurStudentId() {
		return curStudentId;
	}
	
	public String getCurStudentIdString() {
		// This re-reads the stored id on every call and overwrites the cached field. A stored "0",
		// or one that is not a number, comes back as "".
		String cs = sp.getString("studentId", "0");
		curStudentId = StringUtil.strToInt(cs);
		return curStudentId == 0 ? "" : String.valueOf(curStudentId);
	}
	
	/**
	 * The field must be set before findCurStudent, which matches list entries against it; an id
	 * absent from the list leaves curStudent null, and findCurStudent may query the database if
	 * the list is not loaded yet.
	 */
	public void setCurStudentId(int curStudentId) {
		this.curStudentId = curStudentId;
		curStudent = findCurStudent();
		editor.putString("studentId", String.valueOf(curStudentId));
		editor.commit();
	}
	
	public void setCurStudentId(String curStudentIdS) {
		setCurStudentId(StringUtil.strToInt(curStudentIdS));
	}
	
	/**
	 * Linear search over getStudentList, which may load the list first; returns null when the list
	 * is null or no entry has the id, and the first match when ids repeat.
	 */
	public StudentBean getStudentById(int id) {
		StudentBean result = null;
		List<StudentBean> beans = getStudentList();
		if (beans != null) {
			for (StudentBean sb : beans) {
				if (sb.getStudentId() == id) {
					result = sb;
					break;
				}
			}
		}
		return result;
	}
	
	public String getTenQinPhone() {
		return tenQinPhone;
	}

	public void setTenQinPhone(String tenQinPhone) {
		this.tenQinPhone = tenQinPhone;
	}
	
	// 是否提醒考勤记录
	private boolean kaoqinjiluTiXing = true;
	// 是否提醒消费记录
	private boolean xiaofeijiluTiXing = true;
	public String getMd5Pwd() {
		return md5Pwd;
	}

	public void setMd5Pwd(String md5Pwd) {
		this.md5Pwd = md5Pwd;
		editor.putString(Constant.md5Pwd, md5Pwd);
		editor.commit();
	}

	private boolean isSavePwd = false;
	private String md5Pwd = "";
	private String phoneType;

	public boolean isSavePwd() {
		return isSavePwd;
	}

	public void setSavePwd(boolean isSavePwd) {
		this.isSavePwd = isSavePwd;
		editor.putBoolean(Constant.ISSAVEPWD, isSavePwd);
		editor.commit();
	}

	private boolean isLogin;
	/**
	 * Null means no student is selected yet; getCurStudent fills it lazily, refreshStudents
	 * replaces it, clearUserInfo resets it.
	 */
	private StudentBean curStudent;
	/**
	 * Null means not loaded; once loaded it stays tied to the parentId current at load time until
	 * refreshStudents or clearUserInfo runs.
	 */
	private List<StudentBean> studentList;
	
	public UserInfoBean(Context context) {
		init(context);
	}

	/**
	 * The editor is taken from the same preferences file, so calling init again rebinds both to
	 * the new context.
	 */
	public void init(Context context) {
		sp = context.getSharedPreferences("mtq_ownconfigure",
				Context.MODE_PRIVATE);
		this.context = context;
		editor = sp.edit();
	}
	
	/**
	 * Unlike refreshStudents there is no fallback to the first student: with no matching id this
	 * returns null and retries the lookup on the next call.
	 */
	public StudentBean getCurStudent() {
		synchronized (this) {
			if (null == curStudent) {
				getStudentList();
				curStudent = findCurStudent();
			}
			return curStudent;
		}
	}
	
	/**
	 * Checked again inside the lock so two threads do not both query the database; a null result
	 * from the query leaves the field null and the next call queries again.
	 */
	public List<StudentBean> getStudentList() {
		if(studentList == null) {
			synchronized (this) {
				if (studentList == null) {
					// 家长
					studentList = DataManager.getInstance().queryStudentsByParent(parentId);
				}
			}
		}
		return studentList;
	}

	/**
	 * 将用户信息清空
	 * 
	 * @param context
	 */
	public void clearUserInfo(Context context) {
		// This local editor hides the field; clear removes every key, including the migration flag
		// and first-open flag, so later reads fall back to their defaults.
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		// The cached list, selection and password belong to the user who leaves; the next one
		// loads his own.
		studentList = null;
		curStudent = null;
		ePwd = "";
		DataManager.getInstance().deleteAllStudent();
		new InteractMessageDao().deleteAll();
		// With preferences empty, getAccess sets parentId and curStudentId to 0 and the first-open
		// flag back to true, and skips the migration and student refresh.
		getAccess();
	}

	public boolean isFirstOpenApp() {
		return isFirstOpenApp;
	}

	public void setFirstOpenApp(boolean isFirstOpenApp) {
		this.isFirstOpenApp = isFirstOpenApp;
		editor.putBoolean("isfirstopenapp", isFirstOpenApp);
		editor.commit();
	}

	public String getLastVersion() {
		return lastVersion;
	}

	/**
	 * An empty value is replaced by the running app's version name, so setLastVersion("") stores
	 * the current version.
	 */
	public void setLastVersion(String lastVersion) {
		if (StringUtil.isEmpty(lastVersion)) {
			lastVersion = Utils.getVersionName(context);
		}
		this.lastVersion = lastVersion;
		editor.putString("lastVersion", lastVersion);
		editor.commit();
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
		editor.putBoolean("islogin", isLogin);
		editor.commit();
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
		editor.putString("userId", user_id);
		editor.commit();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		editor.putString("token", token);
		editor.commit();
	}
	
	/**
	 * Falls back to the account and caches that in the field without storing it, so a later
	 * setAccount does not change a name already cached.
	 */
	public String getUser_name() {
		if (TextUtils.isEmpty(this.user_name)) {
			this.user_name = account;
		}
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
		editor.putString("user_name", user_name);
		editor.commit();
	}

	public String getAvatar() {
		return avatar;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
		editor.putString("avatar", avatar);
		editor.commit();
	}
	
	public String getMobilePhone() {
		return mobilePhone;
	}
	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
		editor.putString("telNum", mobilePhone);
		editor.commit();
	}
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
		editor.putString("account", account);
		editor.commit();
	}
	
	/**
	 * Returns "0" when no parent id is set.
	 */
	public String getParentId() {
		return String.valueOf(parentId);
	}
	
	public int getParentIntId() {
		return parentId;
	}
	
	/**
	 * A non-numeric id such as "12a" becomes 0 and is stored as "0"; the cached student list is
	 * not reloaded here.
	 */
	public void setParentId(String paId) {
		try {
			parentId = Integer.parseInt(paId);
		} catch (NumberFormatException e) {
			parentId = 0;
		}
		editor.putString("parentId", String.valueOf(parentId));
		editor.commit();
	}
	
	public int getChildNum() {
		return childNum;
	}
	
	public void setChildNum(int childNum) {
		this.childNum = childNum;
		// Stored as a string because getAccess parses it and setAccess copies it from the bundle
		// as a string.
		editor.putString("childNum", String.valueOf(childNum));
		editor.commit();
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
		editor.putString("type", type);
		editor.commit();
	}
	
	public String geteId() {
		return eId;
	}
	
	public void seteId(String eId) {
		this.eId = eId;
		editor.putString("eId", eId);
		editor.commit();
	}
	
	public String getePwd() {
		return ePwd;
	}
	
	public void setePwd(String ePwd) {
		// The password is kept in memory only; a copy stored in plain text before is removed.
		this.ePwd = ePwd;
		editor.remove("ePwd");
		editor.commit();
	}
	
	public boolean isKaoqinjiluTiXing() {
		return kaoqinjiluTiXing;
	}
	
	public void setKaoqinjiluTiXing(boolean kaoqinjiluTiXing) {
		this.kaoqinjiluTiXing = kaoqinjiluTiXing;
		editor.putBoolean("kaoqinjiluTiXing", kaoqinjiluTiXing);
		editor.commit();
	}
	
	public boolean isXiaofeijiluTiXing() {
		return xiaofeijiluTiXing;
	}
	
	public void setXiaofeijiluTiXing(boolean xiaofeijiluTiXing) {
		this.xiaofeijiluTiXing = xiaofeijiluTiXing;
		editor.putBoolean("xiaofeijiluTiXing", xiaofeijiluTiXing);
		editor.commit();
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
		editor.putString("email", email);
		editor.commit();
	}
	
	/**
	 * Retrieve data from sp if data exists
	 */
	public void getAccess() {
		// Account info
	 	user_id = sp.getString("userId", "");
	 	token = sp.getString("token", "");
	 	isLogin =  sp.getBoolean("islogin", false);
	 	isSavePwd = sp.getBoolean(Constant.ISSAVEPWD, false);
	 	isFirstOpenApp = sp.getBoolean("isfirstopenapp", true);
		lastVersion = sp.getString("lastVersion", "");
		
		account = sp.getString("account", "");
		user_name = sp.getString("user_name", "");
		try {
			// Stored as a string; a value that does not parse becomes 0.
			parentId = Integer.parseInt(sp.getString("parentId", "0"));
		} catch (NumberFormatException e) {
			parentId = 0;
		}
		childNum = StringUtil.strToInt(sp.getString("childNum", "0"));
		type = sp.getString("type", "");
		eId = sp.getString("eId", "");
		if (sp.contains("ePwd"))	// a plain-text password stored before; ePwd stays in memory
			editor.remove("ePwd").commit();
		avatar = sp.getString("avatar", "");
		xiaofeijiluTiXing = sp.getBoolean("xiaofeijiluTiXing", true);
		kaoqinjiluTiXing = sp.getBoolean("kaoqinjiluTiXing", true);
		email = sp.getString("email", "");
		mobilePhone = sp.getString("telNum", "");
		phoneType = sp.getString("phone_type", "");
		md5Pwd = sp.getString("md5Pwd", "");
		
		// current student info
		try {
			// A stored id that does not parse is treated as no selected student.
			curStudentId = Integer.parseInt(sp.getString("studentId", "0"));
		} catch (NumberFormatException e) {
			curStudentId = 0;
		}
		
		/*
		 * data migration: move the student stored in sp into the database once
		 */
		if (curStudentId != 0) {
			// The flag keeps this migration to one run per preferences file; clearUserInfo removes
			// it, so it can run again after a later login. For example, a first setAccess with
			// studentId "57" and classId "3" writes a student 57 with class 3.
			boolean accessed = sp.getBoolean("first_db_accessed", false);
			if (!accessed) {
				StudentBean student = new StudentBean(curStudentId);
				student.setParentId(parentId);
				student.setAlias(sp.getString("alias", ""));
				try {
					student.setClassId(Integer.parseInt(sp.getString("classId", "0")));
				} catch (NumberFormatException e) {
					student.setClassId(0);
				}
				student.setStudentName(sp.getString("studentName", ""));
				student.setStudentImg(sp.getString("studentImg", ""));
				student.setStudentCode(sp.getString("cardcode", ""));
				student.setClassInfo(sp.getString("classInfo", ""));
				try {
					student.setSchoolId(Integer.parseInt(sp.getString("schoolId", "0")));
				} catch (NumberFormatException e) {
					student.setSchoolId(0);
				}
				student.setSchoolInf(sp.getString("schoolInf", ""));
				student.setTag(sp.getString("tag", ""));
				student.setRelationship(sp.getString("relationship", ""));
				
				// Clearing the table first leaves the migrated student as the only row.
				DataManager.getInstance().deleteAllStudent();
				DataManager.getInstance().createOrUpdateStudent(student);
				editor.putBoolean("first_db_accessed", true);
				editor.commit();
			}
			
			// Runs whenever a student id is stored, not only after migration, so the list is
			// re-queried with the freshly loaded parentId.
			refreshStudents();
		}
	}
	
	/**
	 * Re-queries by parent id, keeps the selected student if still present, otherwise selects the
	 * first one. With stored id 57 and students [12, 30] the selection becomes 12 and "12" is
	 * stored; an empty list stores "0".
	 */
	public void refreshStudents() {
		synchronized (this) {
			studentList = DataManager.getInstance().queryStudentsByParent(parentId);
			curStudent = findCurStudent();
			if (curStudent == null && studentList.size() > 0) {
				curStudent = studentList.get(0);
			}
			curStudentId = curStudent != null ? curStudent.getStudentId() : 0;
			editor.putString("studentId", String.valueOf(curStudentId));
			editor.commit();
		}
	}
	
	/**
	 * Returns the first list entry whose id equals curStudentId, or null; it loads the list if
	 * needed.
	 */
	private StudentBean findCurStudent() {
		StudentBean rc = null;
		if (studentList == null) {
			studentList = getStudentList();
		}
		if (studentList != null) {
			for (StudentBean sb : studentList) {
				if (curStudentId == sb.getStudentId()) {
					rc = sb;
					break;
				}
			}
		}
		return rc;
	}

	/**
	 * Update user information and save into sp
	 * 
	 * @param bundle
	 */
	public void setAccess(Bundle bundle) {
		// Account info
		// 用户登录了应用就直接为已登录状态
		editor.putBoolean("islogin", true);
		// 用户信息
		if (bundle.containsKey("userId")) {
			// Login is marked true whatever the bundle holds; keys absent from the bundle keep
			// their stored values. Values are read with getString, so ids and counts are expected
			// as strings.
			editor.putString("userId", bundle.getString("userId"));
		}
		if (bundle.containsKey("token")) {
			editor.putString("token", bundle.getString("token"));
		}
		if (bundle.containsKey("account")) {
			editor.putString("account", bundle.getString("account"));
		}
		if (bundle.containsKey("user_name")) {
			editor.putString("user_name", bundle.getString("user_name"));
		}
		if (bundle.containsKey("avatar")) {
			editor.putString("avatar", bundle.getString("avatar"));
		}
		if (bundle.containsKey("parentId")) {
			editor.putString("parentId", bundle.getString("parentId"));
		}
		if (bundle.containsKey("studentId")) {
			editor.putString("studentId", bundle.getString("studentId"));
		}
		if (bundle.containsKey("classId")) {
			editor.putString("classId", bundle.getString("classId"));
		}
		if (bundle.containsKey("studentName")) {
			editor.putString("studentName", bundle.getString("studentName"));
		}
		if (bundle.containsKey("studentImg")) {
			editor.putString("studentImg", bundle.getString("studentImg"));
		}
		if (bundle.containsKey("cardcode")) {
			editor.putString("cardcode", bundle.getString("cardcode"));
		}
		if (bundle.containsKey("classInfo")) {
			editor.putString("classInfo", bundle.getString("classInfo"));
		}
		if (bundle.containsKey("schoolInf")) {
			editor.putString("schoolInf", bundle.getString("schoolInf"));
		}
		if (bundle.containsKey("childNum")) {
			editor.putString("childNum", bundle.getString("childNum"));
		}
		if (bundle.containsKey("alias")) {
			editor.putString("alias", bundle.getString("alias"));
		}
		if (bundle.containsKey("tag")) {
			editor.putString("tag", bundle.getString("tag"));
		}
		if (bundle.containsKey("type")) {
			editor.putString("type", bundle.getString("type"));
		}
		if (bundle.containsKey("eId")) {
			editor.putString("eId", bundle.getString("eId"));
		}
		if (bundle.containsKey("ePwd")) {
			ePwd = bundle.getString("ePwd");	// in memory only, never stored
		}
		if (bundle.containsKey("schoolId")) {
			editor.putString("schoolId", bundle.getString("schoolId"));
		}
		// All keys are committed in one write before getAccess so that it reads the new values,
		// then migrates and refreshes students.
		editor.commit();
		getAccess();
	}
	
	/**
	 * 更新孩子信息
	 * 
	 * @param childs
	 */
	public void updateStudents(List<ChildBean> childs) {
		// Each child is updated if its id exists in the database or created otherwise; students
		// missing from the list are not removed, and the refresh runs once after all saves.
		for (ChildBean cb : childs) {
			try {
				int studentId = Integer.parseInt(cb.studentId);
				StudentBean student = DataManager.getInstance().queryStudentById(studentId);
				if (student != null) {
					student.updateInfo(cb);
				} else {
					student = new StudentBean(cb);
				}
				// Tagging with the current parent lets refreshStudents' query by parent id find
				// these students.
				student.setParentId(getParentIntId());
				DataManager.getInstance().createOrUpdateStudent(student);
			} catch (NumberFormatException e) {
				// skip children with a non-numeric id
			}
		}
		refreshStudents();
	}
	
	public String getClassInfo() {
		// Empty string when no student is selected; the same holds for the class and school id
		// getters below, which otherwise return the number as text.
		return getCurStudent() == null ? "" : getCurStudent().getClassInfo();
	}
	
	public String getClassIdString() {
		return getCurStudent() == null ? "" : String.valueOf(getCurStudent().getClassId());
	}
	
	public String getSchoolIdString() {
		return getCurStudent() == null ? "" : String.valueOf(getCurStudent().getSchoolId());
	}
	
	public void setPhoneType(String type) {
		phoneType = type;
		editor.putString("phone_type", phoneType);
		editor.commit();
	}
	
	/**
	 * Reads preferences directly with a default of "1", so it can differ from the field, which
	 * getAccess fills with a default of "".
	 */
	public String getPhoneType() {
		return sp.getString("phone_type", "1");
	}
}
