/*
 * Integer codes that tag requests and their outcomes for AnsynHttpRequest. A caller passes one of
 * the request codes as resultCode and gets it back as caller_id in ObserverCallBack.back, while
 * SUCCESS_HTTP or FAILURE_HTTP arrives as param_id. Most request codes share a name with an
 * address in UrlConfig, but nothing in the code links the two, so the caller picks both.
 */
package com.caldara.http;

public class HttpStaticApi {
	//http api start
	public static final int HTTP_TEST=10000000;
	/**
	 * Request codes in this block count up from 10001. A new code needs a value not already listed
	 * anywhere in the class, since callbacks tell requests apart only by this number.
	 */
	public static final int HTTP_CHILD=10001;// 孩子信息
	public static final int HTTP_OTHERCHILD=10002;// 切换孩子
	public static final int HTTP_CHILDMSG=10003;// 孩子详细信息
	public static final int HTTP_NAVI=10004;// 首页滚动新闻
	public static final int HTTP_LISTCOURSE=10005;// 课程表列表
	public static final int HTTP_LISTEXAM=10006;// 考试列表
	public static final int HTTP_EXAM=10007;//考试成绩
	public static final int HTTP_EXAMCURVE=10008;//考试曲线
	/**
	 * Out of sequence with its neighbours; the value comes after the video codes 10051 to 10054.
	 */
	public static final int HTTP_LISTCHILDREN=10055;//家长孩子列表
	public static final int HTTP_ADDCHILDREN=10009;	//添加孩子
	public static final int HTTP_LISTSCHOOL=10010;	//学校
	public static final int HTTP_LISTGRADE=10011;	//年级
	public static final int HTTP_LISTCLASS=10012;	//班级
	public static final int HTTP_LISTPROVINCE=10013;//省份
	public static final int HTTP_LISTCITY=10014;	//市
	public static final int HTTP_LISTREGION=10015;	//区
	public static final int HTTP_ADDPARENT=10017;	//添加家庭成员
	public static final int HTTP_LISTORIGINAL=10018;//计算出生天数
	public static final int HTTP_CHILDRENINFO=10019;//孩子详情
	public static final int HTTP_UPDATECHILDREN=10020;//修改孩子信息	
	public static final int HTTP_LISTINTERACTMESSAGE=10021;//老师家长互动消息列表
	public static final int HTTP_LISTINTERACTMESSAGEBEFOREMSG=10031;//老师家长以前的互动消息列表
	public static final int HTTP_DETAILINTERACTMESSAGE=10022;//老师家长互动消息詳情
	public static final int HTTP_LISTCONSUME=10023;	//消费记录
	public static final int HTTP_UPDATEPARENTINFO=10024;	//修改老人
	public static final int HTTP_BALANCE=10025;			//孩子一卡通余额
	public static final int HTTP_DELETECHILDREN=10026;//删除小孩
	public static final int HTTP_CHECKAPPVERSION=10027;//更新
	public static final int AGREE_CODE=10028;			//协议
	public static final int PARENTINFO_CODE=10029;		//家长信息
	public static final int QUERYBIZINFO_CODE=10030;	//业务信息
	public static final int LEAVEDETAIL_CODE=10032;		//假条详情
	public static final int LEAVERECORD_CODE=10033;		//假条列表
	public static final int ADDLEAVE_CODE=10035;		//请假
	public static final int HURRYUP_CODE=10034;			//催一催
	public static final int PENDINGAUDITLIST_CODE=10036;	//假条审批列表
	// http api end 	
	
	public static final int HTTP_LISTPARENTBYSTUDENTID=10016;//根据孩子id获取到父母信息
    public static final String IP = "192.168.0.0.1";
    public static final String PORT = "8008";
    
    
	/**
	 * Video request codes; the matching addresses in UrlConfig run from GET_VIDEO_AUTH to
	 * UPDATE_VIDEO_MSG.
	 */
	public static final int GET_VIDEO_AUTH_CODE = 10051;
	public static final int GET_VIDEO_LIST_CODE = 10052;
	public static final int SAVE_VIDEO_MSG_CODE= 10053;
	public static final int UPDATE_VIDEO_MSG_CODE= 10054;

    
    /**
     * Belongs to the three-digit series 101 to 124 further down, which covers account, settings
     * and class-directory requests.
     */
    public static final int STUDENTLIST=122;       	//同班同学------同学列表
    public static final int STUDENTDETIL=123;       //同班同学------查看同学资料
    
    /**
	 * 请求URL成功
	 */
	public final static int REQUESTSUCCESS=200;
    /**
	 * 请求URL失败
	 */
	public final static int REQUESTFAILURE=300;
	/**
	 * 请求URL token 非法
	 */
	public final static int REQUESTTOKENINVALID=400;
	/**
	 * 同一个登录地址 多个设备登录
	 */
	public final static int REQUESTTOKENCONFLICT=401;
    
    public static final int SENDCODE=101;           //获取验证码
    public static final int INLOGIN=102;            //登陆
    public static final int REGISTERED=103;         //注册
    public static final int FINDPWD=104;            //找回密码
    public static final int LOGOUT=105;             //退出登录
    public static final int ATTENDANCERECORD=106;   //考勤记录
    public static final int ATTENDANCETYPE=107;   //考勤类型
    public static final int GETTELRECORD=108;       //获取通话记录
    public static final int RENEWPASSWORD=109;      //修改密码
    public static final int CALLUS=110;             //呼叫我们
    public static final int GETQUESTION=111;        //常见问题
    public static final int GETQUESTIONDETIL=112;   //问题详情
    public static final int GETQINIUTOKEN=113;      //获取七牛图片上传token
    public static final int GETSYSMES=114;          //系统消息(个人中心小红点)
    public static final int ABOUTUS=115;            //关于我们
    public static final int BUSINESSOPEN=116;       //各个分校业务开通详情
    public static final int BUSINESS=117;           //业务开通
    public static final int REPHONE=118;            //数据模块--------->设置--------->修改手机号
    public static final int GETIDEACALLBACK=119;    //设置------>意见反馈
    public static final int TEACHLIST=120;      	//同班同学------老师列表
    public static final int TEACHDETIL=121;    		//同班同学------查看老师资料
    public static final int CLASSLIST=124;          //同班同学------班级列表
    /**
     * These values fill gaps in the 100xx series, so the numbers are not in declaration order.
     */
    public static final int GETPHOTO_CODDE=10044;
    public static final int GETCHILDINFO_CODDE=10045;
    public static final int GETURLCODE_CODE=10046;
    public static final int CHECKMOBILE_CODDE=10043;
    /**
     * Sent as param_id when the device is offline or Volley reports an error; json then holds the
     * offline message or null.
     */
    public static final int FAILURE_HTTP=40001;
    public static final int GETPAYRESULT_CODE=10047;
    /**
     * Sent as param_id only from onResponse, with the decoded body as json. It is a status value,
     * not a request code, even though it sits just below the 10001 series.
     */
    public static final int SUCCESS_HTTP=10000;
    public static final int GETBANNERWEB_CODE=10048;
    public static final int LEAVE_PROCESS_CODE=10036;
    public static final int GETCHILDMSG_CODE=10049;
    public static final int SAVECHILDMSG_CODE=10050;
    
    /**
     * 缴费
     */
    public static final int MobileProductList_CODE=10037;
    public static final int OpenBusiness_CODE=10038;			
    public static final int PayPlatformList_CODE=10039;			
    public static final int PayOrderList_CODE=10040;			
    public static final int WxPay_CODE=10041;			
    public static final int WxPayQuery_CODE=10042;			
}
