package com.caldara.utils;

import android.app.Activity;

import com.caldara.application.MyApplication;

/**
 * Activity 管理: 打开过的 Activity 记入 MyApplication.listActivity, closeAllActivity 关闭它们。
 */
public class AppManager {
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到 MyApplication.listActivity
     */
    public void addActivity(Activity activity) {
        MyApplication.listActivity.add(activity);
    }
}
