/*
 * Holds the app's shared constants: string keys for request parameters, saved preferences and
 * passed parameters, integer request and result codes, chat and push message type codes, and a few
 * settings. Nothing here computes anything. Other classes read these names so that the code
 * writing a key and the code reading it use the same string. Fields declared static final with a
 * literal are compile-time constants, copied into every class that reads them, so changing one
 * needs those classes rebuilt. The plain static ones are read at runtime, any class can reassign
 * them, and every reader then sees the new value.
 */
package com.dradatro.yxm.agorapi;

public class Constant {

    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    //是否是测试环境
    public static boolean ISTEST = false;
    //请求客户端版本号
    public static String VERSION = "version";
    //来电方向键
    public static int CALL_IN = 1;
    /**
     * CALL_IN (1) and CALL_OUT (2) are not final, so they are not compile-time constants and
     * cannot be used as switch case labels; compare them with == instead.
     */
    public static int CALL_OUT = 2;

    //请求统一用的键
    public static final String ACCOUNT = "account";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String PHONE = "phone";
    public static final String SIZE = "size";
    public static final String COUNT = "count";
    public static final String PAGE = "page";
    /**
     * SMS is the one non-final key in this group, so unlike its neighbours it is read from this
     * class at runtime.
     */
    public static String SMS = "sms";
    /**
     * Holds the same string as MSGTYPE, so both names address one entry.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String TOKEN = "token";

    //是否保存密码
    public static String ISSAVEPWD = "isSavePwd";
    public static String md5Pwd = "md5Pwd";

    //sharedPreferences
    //欢迎页是否过
    public static final String ISFIRSTOPENAPP = "isfirstopenapp";
    public static final String ISLOGIN = "islogin";


    public static final String DATA = "data";
    public static final String DATATWO = "datatwo";

    //开启Activity的requestCode
    public static final int PHOTORESOULT = 3;// 结果

    //图片地址
    public static final String PATH = "path";

    public static final String TAG = "tag";


    //极光推送
    public static final String JPUSH_NAME = "jpush_name";
    public static final String JPUSH_HEADER = "jpush_header";
    public static final String JPUSH_STUDENTID = "jpush_studentId";


    /**
     * Each of these values spells its own constant name, so a stored key reads the same as the
     * code that uses it.
     */
    public final static String SP_UPDATE = "SP_UPDATE";
    public final static String SP_UPDATE_CHECK_TIME = "SP_UPDATE_CHECK_TIME";//上一次检测更新时间
    public final static String SP_UPDATE_WIFIONLY = "SP_UPDATE_WIFIONLY";
    public final static String SP_UPDATE_APP_VERSION = "SP_UPDATE_APP_VERSION";
    public final static String SP_UPDATE_SILENT = "SP_UPDATE_SILENT";//是否静默检测升级

    /**
     * Posting another notification with id 101 through the platform's NotificationManager replaces
     * the one already shown with that id.
     */
    public static final int UPGRADE_NOTIFY_ID = 101;
    public static final String BR_UPDATE_GROUPNAME = "com.llkj.updategroupname";

    //传递参数类
    public final static String JSONDATA = "jsonData";
    public final static String PTYPE = "ptype";
    public final static String USERNAME = "userName";
    public final static String USERLOGO = "userLogo";
    public final static String GROUPID = "groupId";
    public final static String REASON = "reason";

    /**
     * 最新的app版本
     */
    public final static String LASTVERSION = "lastVersion";

    //请求键
    public final static String MOBILEPHONE = "telNum";
    public static String EMAIL = "email";
    public static String SCHOOLNAME = "schoolName";
    public final static String CLASSINFO = "classInfo";
    public static String PARENTTELNUM = "parentTelnum";
    public static String TEACHERID = "teacherId";
    public final static String LIST = "list";
    public final static String STUDENTID = "studentId";
    public static String PWD = "pwd";
    public final static String RELATIONSHIP = "relationship";
    /**
     * Same string as MOBILEPHONE, so the two names address one parameter.
     */
    public final static String TELNUM = "telNum";
    public final static String STARTTIME = "startTime";
    public final static String ENDTIME = "endTime";
    public final static String GROUPNAME = "groupName";
    public final static String GROUPLOGO = "groupLogo";
    public static String SUGGESTION = "suggestion";
    public static String TITLE = "title";
    public static String QUESTIONID = "questionId";
    public final static String TYPE = "type";
    public static String CONFLICT = "conflict";
    public final static String USER_ID = "userId";
    public final static String USERTYPE = "userType";
    public final static String ADDRESS = "address";
    public final static String REGIONCODE = "regionCode";
    public final static String REGIONID = "regionId";
    public final static String PARENTID = "parentId";
    public final static String SIGN = "sign";
    public final static String AVATAR = "avatar";
    public final static String SEX = "sex";
    public static String ISCONFLICT = "isConflict";
    public final static String LEAVEID = "leaveId";

    public final static String FROMUSERID = "fromUserId";
    public final static String FROMNICKNAME = "fromNickName";
    public final static String FROMHEADIMAGEURL = "fromHeadImageUrl";
    public final static String FROMCLASSID = "fromClassId";
    public final static String TOUSERID = "toUserId";
    public final static String TONICKNAME = "toNickName";
    public final static String TOHEADIMAGEURL = "toHeadImageUrl";
    public final static String TOCLASSID = "toClassId";
    public final static String TOCHATUSERLOGO = "toChatUserLogo";
    public final static String AFTERMSGID = "afterMsgId";
    public final static String MSGID = "msgId";
    public final static String STUDENTIMG = "studentImg";
    public final static String ALIAS = "alias";
    public final static String CHILDNUM = "childNum";
    public final static String PARENTNAME = "parentName";
    public final static String PARENTTEL = "parentTel";

    public final static String STUDENTNAME = "studentName";
    public final static String GRADEID = "gradeId";
    public final static String SCHOOLID = "schoolId";
    public final static String CLASSID = "classId";
    public final static String NATIONID = "nationId";
    public final static String STUDENTCODE = "studentCode";
    public final static String SUPERREGIONID = "superRegionId";
    public final static String PRODUCTID = "productId";
    public final static String EID = "eId";
    public final static String EPWD = "ePwd";
    public final static String PRODUCTNAME = "productName";
    public final static String PRODUCTCODE = "productCode";
    public final static String PLATFORMTYPE = "platformType";
    public final static String OWNCONFIGURE = "mtq_ownconfigure";//当前用户设置属性

    public final static String TOTALFEE = "totalFee";
    public static String ORDERID = "orderId";
    public final static String CARDCODE = "cardcode";
    public final static String TRANSACTIONID = "transactionId";

    public final static String URL = "url";
    public final static String IDENTITY = "identity";
    public final static String HOURS = "hours";
    public final static String FILEEXT = "fileExt";
    public final static String SCHOOLINF = "schoolInf";
    public final static String EXAMID = "examId";
    public final static String COURSEID = "courseId";

    public final static String USER_NAME = "user_name";

    /**
     * Request codes from 2 to 21 run in order here, then 25, 24 and 23 follow; 22 is not used, and
     * every code is non-negative as startActivityForResult requires.
     */
    public final static int REQUEST_CODE_EMPTY_HISTORY = 2;
    /**
     * Holds 3, the same value as PHOTORESOULT, so a screen that starts requests with both cannot
     * tell their results apart by code alone.
     */
    public final static int REQUEST_CODE_CONTEXT_MENU = 3;
    public final static int REQUEST_CODE_MAP = 4;
    public final static int REQUEST_CODE_TEXT = 5;
    public final static int REQUEST_CODE_VOICE = 6;
    public final static int REQUEST_CODE_PICTURE = 7;
    public final static int REQUEST_CODE_LOCATION = 8;
    public final static int REQUEST_CODE_NET_DISK = 9;
    public final static int REQUEST_CODE_FILE = 10;
    public final static int REQUEST_CODE_COPY_AND_PASTE = 11;
    public final static int REQUEST_CODE_PICK_VIDEO = 12;
    public final static int REQUEST_CODE_DOWNLOAD_VIDEO = 13;
    public final static int REQUEST_CODE_VIDEO = 14;
    public final static int REQUEST_CODE_DOWNLOAD_VOICE = 15;
    public final static int REQUEST_CODE_SELECT_USER_CARD = 16;
    public final static int REQUEST_CODE_SEND_USER_CARD = 17;
    public final static int REQUEST_CODE_CAMERA = 18;
    public final static int REQUEST_CODE_LOCAL = 19;
    public final static int REQUEST_CODE_CLICK_DESTORY_IMG = 20;
    public final static int REQUEST_CODE_GROUP_DETAIL = 21;
    public final static int REQUEST_CODE_ADD_TO_BLACKLIST = 25;
    public final static int REQUEST_CODE_SELECT_FILE = 24;
    public final static int REQUEST_CODE_SELECT_VIDEO = 23;


    /**
     * Starting at 1 keeps these clear of Activity.RESULT_OK (-1) and RESULT_CANCELED (0), the
     * platform's own result codes.
     */
    public final static int RESULT_CODE_COPY = 1;
    public final static int RESULT_CODE_DELETE = 2;
    public final static int RESULT_CODE_FORWARD = 3;
    public final static int RESULT_CODE_OPEN = 4;
    public final static int RESULT_CODE_DWONLOAD = 5;
    public final static int RESULT_CODE_TO_CLOUD = 6;
    public final static int RESULT_CODE_EXIT_GROUP = 7;

    public static final String COPY_IMAGE = "EASEMOBIMG";
    public static final String BULKPASTEIMG = "bulkPasteImg";

    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static final String SELECT_SIZE = "select_size";
    public static final String NUMBER = "number";

    /**
     * Chat types as the ints 1 to 3; CHATTYPE below is a key string, not one of these values.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String CHATTYPE = "chatType";

    // 当前登录账户在服务器上的id
    public static final String HX_ID = "hx_id";
    public static final String HXSYSMSG = "hx_is_sys_msg";

    /** share即转发消息，需要读取分享消息的配置信息 */
    public static final String MSGTYPE = "msgtype";
    /**
     * Differs from MSGTYPE only by the capital T, and string comparison is case-sensitive, so a
     * value stored under one is not found under the other.
     */
    public static final String MSGTYPE_KEY = "msgType";
    public static final String MSGTYPE_SHARE = "share";

    /** 所有推送消息的类型 **/
    public static final String MESSAGE_TYPE_NOTIFICATION = "1";//通知公告
    /**
     * Push message types are digit strings, not ints, so they must match exactly with equals: "5"
     * matches MESSAGE_TYPE_ATTENDANCE but "05" does not.
     */
    public static final String MESSAGE_TYPE_HOMEWORK = "2";//作业
    public static final String MESSAGE_TYPE_ATTENDANCE = "5";//考勤
    public static final String MESSAGE_TYPE_CONSUME = "6";//消费


    /**
     * The codes skip 3, 4 and 7 to 10; no constant here covers those values.
     */
    public static final String MESSAGE_TYPE_LEAVE = "11";//请假
    public static final String MESSAGE_TYPE_OPEN_BUSINESS = "12";//开通业务
    public static final String MESSAGE_TYPE_NO_ONLINE = "13";
    public static final String MESSAGE_TYPE_OPEN_CALL = "14";



    public static final String PHONE_TYPE = "phone_type";
    public static final String SDCARD_PATH = "sdcard_path";
    //时长
    public static String TIMETYPE = "timeType";
    //收费模式
    public static String CONSUMETYPE = "consumeType";

    public static final String CONFIG_RESOLUTION_RATION = "config_resolution_ratio";
    public static final String CONFIG_RESOLUTION_RATION_POSITION = "config_resolution_ratio_position";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Red-dot flags are the strings "1" and "0", compared as text.
     */
    public static final String HAS_REDPOINT="1";
    public static final String NOHAS_REDPOINT="0";
    /**
     * A number kept as the string "10"; code needing the int must parse it, as
     * Integer.parseInt("10") gives 10.
     */
    public static final String NUMBER_VALUE="10";
}
