/*
 * Wraps android.util.Log with static helpers that drop blank messages and gate some levels on one
 * global flag set through setDebugMode. d and v log only when the flag is on, and then at warning
 * level. i logs at warning level when the flag is on and at info level otherwise, while w and e
 * log whatever the flag. The single-argument forms tag the message with LogUtil.
 */
package com.dradatro.yxm.agorapi;

import android.util.Log;

public class LogUtil{
    private static boolean isDebug=false;
    /**
     * flag 调试模式标志位  true 为显示日志
     * @param debug
     */
    public static void setDebugMode(boolean debug){
        isDebug=debug;
    }

    public static void d( Class<?> cls,String debugInfo){
        if(isEmptyOrNull(debugInfo)){//不显示null日志
            return;
        }
        if(isDebug){
            /** 标志位为true为显示日志 */
            Log.w(cls.getSimpleName(), debugInfo);
        }

    }

    public static void d( String debugInfo){
        d(LogUtil.class,debugInfo);
    }

    public static void v( Class<?> cls,String debugInfo){
        if(isEmptyOrNull(debugInfo)){//不显示null日志
            return;
        }
        if(isDebug){
            /** 标志位为true为显示日志 */
            Log.w(cls.getSimpleName(), debugInfo);
        }
    }
    public static void v( String debugInfo){
        LogUtil.v(LogUtil.class,debugInfo);
    }

    public static void i(String infoMsg){
        LogUtil.i(LogUtil.class,infoMsg);
    }

    public static void e(String info){
        LogUtil.e(LogUtil.class,info);
    }

    public static void w(String warningMsg){
        LogUtil.w(LogUtil.class,warningMsg);
    }

    public static void i( Class<?> cls,String infoMsg){
        if(isEmptyOrNull(infoMsg)){//不显示null日志
            return;
        }
        if(isDebug){
            /** 标志位为true为显示日志 */
            Log.w(cls.getSimpleName(), infoMsg);
        }else{
            Log.i(cls.getSimpleName(), infoMsg);
        }
    }

    public static void w(Class<?> cls,String warningMsg){
        if(isEmptyOrNull(warningMsg)){//不显示null日志
            return;
        }
        Log.w(cls.getSimpleName(), warningMsg);
    }

    public static void e(Class<?> cls,String errorMsg){
        if(isEmptyOrNull(errorMsg)){//不显示null日志
            return;
        }
        Log.e(cls.getSimpleName(), errorMsg);
    }
    public static void e(String tag,String errorMsg){
        if(isEmptyOrNull(errorMsg)){//不显示null日志
            return;
        }
        Log.e(tag, errorMsg);
    }




    /**
     * Returns true for null, "", the text "null", or text made only of spaces, tabs, CR and LF: "
     * \n" is blank, " a" is not. The two equals tests match only String arguments, so a
     * StringBuilder holding "null" is not treated as blank.
     */
    public static boolean isEmptyOrNull(CharSequence charSequence){
        if(charSequence==null||"".equals(charSequence)||"null".equals(charSequence)){
            return true;
        }
        char ch;
        for (int i = 0, l = charSequence.length(); i < l; i++){
            ch = charSequence.charAt(i);
            if (ch != ' ' && ch != '\t'
                    && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }


}
