package com.caldara.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 管理: 记录打开过的 Activity。
 */
public class AppManager {
    private static AppManager instance;
    private static Stack<Activity> activityStack;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<Activity>();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
