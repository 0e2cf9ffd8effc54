/*
 * Collects integer constants that name requests and mark results, plus the server address parts IP
 * and PORT as strings. Codes in the 10000s tag individual requests, with SUCCESS_HTTP and
 * FAILURE_HTTP beside them as outcome markers. A second series from 101 to 124 tags another set of
 * requests, and 200, 300, 400 and 401 are matched against the status the server returns. Each
 * value is a compile-time constant, so it is copied into the classes that read it and is usable as
 * a switch case label.
 */
package com.dradatro.yxm.agorapi;

public class HttpStaticApi {

    public  final static int FAILURE_HTTP = 40001;//请求失败
    /**
     * SUCCESS_HTTP equals 10000, one below HTTP_CHILD, and HTTP_TEST uses 10000000 so it stays far
     * from the request series.
     */
    public  final static int SUCCESS_HTTP = 10000;//请求成功
    public final static String IP= "192.168.0.0.1";
    public final static String PORT= "8008";
    public  final static int HTTP_TEST = 10000000;//测试
    public  final static int HTTP_CHILD = 10001;
    public  final static int HTTP_OTHERCHILD = 10002;//切换孩子
    public  final static int HTTP_CHILDMSG = 10003;//获取当前孩子信息
    public  final static int HTTP_NAVI = 10004;
    public  final static int HTTP_LISTCOURSE = 10005;
    public  final static int HTTP_LISTEXAM = 10006;
    public  final static int HTTP_EXAM = 10007;
    public  final static int HTTP_EXAMCURVE = 10008;
    /**
     * HTTP_LISTCHILDREN uses 10055, out of step with its neighbours, which run 10008 then 10009.
     */
    public  final static int HTTP_LISTCHILDREN = 10055;
    public  final static int HTTP_ADDCHILDREN = 10009;
    public  final static int HTTP_LISTSCHOOL = 10010;
    public  final static int HTTP_LISTGRADE = 10011;
    public  final static int HTTP_LISTCLASS = 10012;
    public  final static int HTTP_LISTPROVINCE = 10013;
    public  final static int HTTP_LISTCITY = 10014;
    public  final static int HTTP_LISTREGION = 10015;
    public  final static int HTTP_LISTPARENTBYSTUDENTID = 10016;
    public  final static int HTTP_ADDPARENT = 10017;
    public  final static int HTTP_LISTORIGINAL = 10018;
    public  final static int HTTP_CHILDRENINFO = 10019;
    public  final static int HTTP_UPDATECHILDREN = 10020;
    public  final static int HTTP_LISTINTERACTMESSAGE = 10021;
    public  final static int HTTP_DETAILINTERACTMESSAGE = 10022;
    public  final static int HTTP_LISTCONSUME = 10023;
    public  final static int HTTP_UPDATEPARENTINFO = 10024;
    public  final static int HTTP_BALANCE = 10025;
    public  final static int HTTP_DELETECHILDREN = 10026;
    public  final static int HTTP_CHECKAPPVERSION = 10027;
    public  final static int AGREE_CODE=10028;
    public  final static int PARENTINFO_CODE=10029;
    public  final static int QUERYBIZINFO_CODE=10030;
    public  final static int HTTP_LISTINTERACTMESSAGEBEFOREMSG = 10031;
    //请假详情
    public  final static int LEAVEDETAIL_CODE = 10032;
    //请假记录(全部记录)
    public  final static int LEAVERECORD_CODE = 10033;
    public  final static int HURRYUP_CODE = 10034;
    public  final static int ADDLEAVE_CODE = 10035;
    public  final static int PENDINGAUDITLIST_CODE = 10036;
    public  final static int LEAVE_PROCESS_CODE = 10036;
    public  final static int MobileProductList_CODE = 10037;
    /**
     * CHECKMOBILE_CODDE sits between 10037 and 10038 in the file but holds 10043, after
     * WxPayQuery_CODE's 10042, so values cannot be read off line order.
     */
    public  final static int CHECKMOBILE_CODDE = 10043;
    public  final static int OpenBusiness_CODE = 10038;
    public  final static int PayPlatformList_CODE = 10039;
    public  final static int PayOrderList_CODE = 10040;
    public  final static int WxPay_CODE = 10041;
    public  final static int WxPayQuery_CODE = 10042;
    public  final static int GETPHOTO_CODDE = 10044;
    public  final static int GETCHILDINFO_CODDE = 10045;
    public  final static int GETURLCODE_CODE = 10046;
    public  final static int GETPAYRESULT_CODE = 10047;
    public  final static int GETBANNERWEB_CODE = 10048;
    public  final static int GETCHILDMSG_CODE = 10049;
    public  final static int SAVECHILDMSG_CODE = 10050;
    public  final static int GET_VIDEO_AUTH_CODE = 10051;
    public  final static int GET_VIDEO_LIST_CODE = 10052;
    public  final static int SAVE_VIDEO_MSG_CODE = 10053;

    /**
     * A separate series starting at 101; here INLOGIN (102) follows REGISTERED (103), so order on
     * the page does not match numeric order.
     */
    public static final int SENDCODE = 101;
    public static final int REGISTERED = 103;
    public static final int INLOGIN = 102;
    public static final int FINDPWD = 104;
    public static final int LOGOUT = 105;
    public static final int ATTENDANCERECORD = 106;
    public static final int ATTENDANCETYPE = 107;
    public static final int GETTELRECORD = 108;
    public static final int RENEWPASSWORD = 109;
    public static final int CALLUS = 110;
    public static final int GETQUESTION = 111;
    public static final int GETQUESTIONDETIL = 112;
    public static final int GETQINIUTOKEN = 113;
    public static final int GETSYSMES = 114;
    public static final int ABOUTUS = 115;
    public static final int BUSINESSOPEN = 116;
    public static final int BUSINESS = 117;
    public static final int REPHONE = 118;
    public static final int GETIDEACALLBACK = 119;

    public static final int TEACHLIST = 120;
    public static final int TEACHDETIL = 121;
    public static final int STUDENTLIST = 122;
    public static final int STUDENTDETIL = 123;
    public static final int CLASSLIST = 124;


    //*********后台返回String类型的status值用的常量
    public static final int REQUESTSUCCESS = 200;
    public static final int REQUESTTOKENINVALID = 400;
    public static final int REQUESTTOKENCONFLICT = 401;
    public static final int REQUESTFAILURE = 300;
}
