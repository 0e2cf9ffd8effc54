package com.caldara.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * 当前应用的版本名; 读不到时返回 "" (请求参数里不能有 null)。
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用自己的文件目录
     */
    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
