/*
 * Holds process-wide state for the app: the Volley request queue, the application context, a
 * shared Handler, location strings and a static list of activities. onCreate stores the instance
 * and context first, loads the user info, then builds the queue and hands it to HttpMethodUtil.
 * The user info object is created lazily and reused, and every student lookup goes through it.
 */
package com.caldara.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.caldara.dao.StudentBean;
import com.caldara.hcnetsdk.view.UserInfoBean;
import com.caldara.http.HttpMethodUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application{
	private static MyApplication instance;//单例
	public static RequestQueue mQueue;
	/**
	 * Read by DatabaseHelper.getHelper, so it is null until onCreate has set it.
	 */
	public static Context applicationContext;
    public static Handler handler=new Handler();
    public static String longitude="";
    public static String latitude="";

	public static boolean initHuanXinSucuess=false;// 环信是否初始化成功
	public static int selectimages=0;//选中的照片数量
	public final String PREF_USERNAME = "username";
	private UserInfoBean userinfobean;//用户信息

	public StudentBean getCurStudent(){
		return getUserinfobean().getCurStudent();
	}

	public List<StudentBean> getAllStudent(){
		return getUserinfobean().getStudentList();
	}


	/**
	 * Creates the UserInfoBean on the first call and returns that same object afterwards, so it
	 * never returns null.
	 */
	public UserInfoBean getUserinfobean() {
		if (userinfobean == null) {
			userinfobean = new UserInfoBean(getApplicationContext());
		}
		return userinfobean;
	}

	public StudentBean getStudentById(int studentId) {
		if(getUserinfobean()!=null){
			return getUserinfobean().getStudentById(studentId);
		}
		return null;
	}



	/**
	 * 存储Activity
	 */
	public static List<Activity>  listActivity=new ArrayList<Activity>();
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化
		instance = this;
		applicationContext=this;
		getUserinfobean().getAccess();

		mQueue = Volley.newRequestQueue(getApplicationContext());
		HttpMethodUtil.initHttpMethodUtil(mQueue, getApplicationContext());
	}
	public static synchronized MyApplication getInstance() {
		return instance;
	}
	/**
	 * Falls back to building the queue from applicationContext when onCreate has not yet created
	 * it.
	 */
	public static RequestQueue getRequestQueue() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(applicationContext);
		}
		return mQueue;
	}
	public void addActivity(Activity activity){
		listActivity.add(activity);
	}
	/**
	 * Finishes each stored activity in list order, then empties the list.
	 */
	public void closeAllActivity(){
		for(int i=0;i<listActivity.size();i++){
			listActivity.get(i).finish();
		}
		listActivity.clear();
	}
}
