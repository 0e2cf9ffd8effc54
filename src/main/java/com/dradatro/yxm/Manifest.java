/*
 * Holds three custom permission names, each prefixed with the app package, as constants that Java
 * code can reference instead of literal strings.
 */
package com.dradatro.yxm;

//declaring "com.dradatro.yxm.permission.JPUSH_MESSAGE"
public final class Manifest {

    /**
     * Nested like the platform's Manifest.permission class, so references read
     * Manifest.permission.NAME.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dradatro.yxm.permission.JPUSH_MESSAGE";
        //declaring "com.dradatro.yxm.permission.MIPUSH_RECEIVE"
        public static final String MIPUSH_RECEIVE = "com.dradatro.yxm.permission.MIPUSH_RECEIVE";
        //declaring "com.dradatro.yxm.permission.PROCESS_PUSH_MSG"
        public static final String PROCESS_PUSH_MSG = "com.dradatro.yxm.permission.PROCESS_PUSH_MSG";
    }

}
