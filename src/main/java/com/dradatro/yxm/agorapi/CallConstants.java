package com.dradatro.yxm.agorapi;

/**
 * String keys for call events. Interface fields are implicitly public static final, so callers
 * reference them as CallConstants.NAME without implementing it.
 */
public interface CallConstants {

    /*更新学生信息*/
    public static final String UPDATE_STUDENT_INFO = "updateStudentInfo";

    /*时间结束*/
    public static final String TIME_IS_OVER = "timeIsOver";
    public static final String TIME_IS_OVER_SELF = "timeIsOverSelf";

    /*家长挂断 结束*/
    public static final String INVITE_PARENT_OUT_END = "parentOutEnd";
    /*学生挂断 结束*/
    public static final String INVITE_MYSELF_OUT_END = "mySelfOutEnd";
}
