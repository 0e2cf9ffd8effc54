/*
 * Fixed service addresses for the app's HTTP calls, each a root joined to a relative path and
 * passed as the url argument of AnsynHttpRequest.requestGetOrPost. Every field is a compile-time
 * constant built only from string literals, so the compiler inlines the values into the classes
 * that use them, and those classes must be recompiled after a root changes. The paths hold only
 * ASCII, so Utf8URLencode passes them through unchanged.
 */
package com.caldara.http;

public class UrlConfig {

	/**
	 * A complete literal not built from any root, so changing the roots leaves it as it is.
	 */
	public static final String JXT_TEST="http://www.devhost.example:81/service/locationAll";
	
    public static final String PIC_ROOT_URL = "";
    /**三个项目, 三个域名 ,ROOT_URL:用户登录,获取验证码,修改密码  PAYSERVER_ROOT: 缴费 UM_URL:考勤*/
    public static final String UM_URL = "https://um.schoolapp.example/";
    /**
     * Each root ends with '/' and the concatenation adds no separator of its own, so relative
     * paths are written without a leading slash.
     */
    public static final String ROOT_URL = "https://api.schoolapp.example/";
    public static final String PAYSERVER_ROOT = "https://pay.schoolapp.example/";

    
    /**
     * Paired by name with HttpStaticApi.GETSYSMES, code 114.
     */
    public static final String GETSYSMES = ROOT_URL+"parent/my/listSysMsg.do";//获取系统消息

    /**
     * Names here mirror HttpStaticApi, with JXT_ standing where those use HTTP_, for example
     * JXT_CHILD beside HTTP_CHILD (10001); the match is by name only.
     */
    public static final String JXT_CHILD = ROOT_URL+"parent/home/child.do";//孩子信息
    /**
     * The code, registration, login and password addresses sit directly under the root, not under
     * parent/.
     */
    public static final String SENDCODE = ROOT_URL+"sms.do";//获取验证码
    public static final String REGISTERED = ROOT_URL+"reg.do";//注册
    /**
     * Sent with code INLOGIN (102): the callback then gets caller_id 102 and the response body as
     * json.
     */
    public static final String INLOGIN = ROOT_URL+"login.do";//登录
    public static final String FINDPWD = ROOT_URL+"findPwd.do";//找回密码
    public static final String LOGOUT = ROOT_URL+"logout.do";//退出登录
    //考勤模块
    public static final String ATTENDANCERECORD = ROOT_URL+"parent/kaoqin/listKaoqinCardDetail.do";//考勤记录
    /**
     * Built on the teacher/ path rather than parent/, like BUSINESSOPEN further down.
     */
    public static final String ATTENDANCETYPE = ROOT_URL+"teacher/kaoqin/listAllKaoqinType.do";//考勤类型
    public static final String JXT_OTHERCHILD = ROOT_URL+"parent/home/otherChild.do";
    public static final String GETTELRECORD =  ROOT_URL +  "parent/call/listCall.do";//获取通话记录
    public static final String JXT_CHILDMSG = ROOT_URL+"parent/home/childMsg.do";
    public static final String JXT_NAVI = ROOT_URL+"parent/home/navi.do";
    public static final String JXT_LISTCOURSE = ROOT_URL+"parent/course/listCourse.do";//列出课程表
    public static final String JXT_LISTEXAM =  ROOT_URL+"parent/exam/listExam.do";//列出考试信息
    public static final String JXT_EXAM =  ROOT_URL+"parent/exam/exam.do";//考试分数与排名
    public static final String JXT_EXAMCURVE =  ROOT_URL+"parent/exam/examCurve.do";//考试曲线
    /**
     * Pairs with HTTP_LISTCHILDREN, whose code 10055 is out of sequence.
     */
    public static final String JXT_LISTCHILDREN =  ROOT_URL+"parent/children/listChildren.do";//列出全部小孩
    public static final String JXT_ADDCHILDREN =  ROOT_URL+"parent/children/addChildren.do";//添加小孩
    /**
     * The region/ addresses sit outside parent/ and teacher/ and pair with codes 10010 to 10015 in
     * HttpStaticApi.
     */
    public static final String JXT_LISTSCHOOL =  ROOT_URL+"region/listSchool.do";//学校
    public static final String JXT_LISTGRADE =  ROOT_URL+"region/listGrade.do";//年级
    public static final String JXT_LISTCLASS =  ROOT_URL+"region/listClass.do";//班级
    public static final String JXT_LISTPROVINCE =  ROOT_URL+"region/listProvince.do";//省级id
    public static final String JXT_LISTCITY =  ROOT_URL+"region/listCity.do";//市级id
    public static final String JXT_LISTREGION =  ROOT_URL+"region/listRegion.do";//区级id
    public static final String RENEWPASSWORD =  ROOT_URL+"parent/my/modifyPwd.do";//修改密码
    public static final String CALLUS =  ROOT_URL+"parent/my/contactus.do";  //呼叫我们
    public static final String JXT_LISTPARENTBYSTUDENTID =  ROOT_URL+"parent/my/listParentByStudentId.do";//列出亲属
    public static final String JXT_ADDPARENT =  ROOT_URL+"parent/my/addParent.do";//添加亲属
    public static final String JXT_LISTORIGINAL =  ROOT_URL+"original/listOriginal.do";
    public static final String GETQUESTION =  ROOT_URL+"parent/my/listQuestion.do";//常见问题
    public static final String GETQUESTIONDETIL =  ROOT_URL+"parent/my/questionAnswer.do";//问题详情
    public static final String GETQINIUTOKEN =  ROOT_URL+"getUploadFileToken.do";//获取七牛token
    /**
     * 我的
     */
    public static final String ABOUTUS =   ROOT_URL + "parent/my/about.do";//关于我们
    public static final String JXT_CHILDRENINFO =  ROOT_URL+"parent/children/childrenInfo.do";//孩子详情
    public static final String JXT_UPDATECHILDREN =  ROOT_URL+"parent/children/updateChildren.do";//修改孩子信息
    public static final String JXT_LISTINTERACTMESSAGE =  ROOT_URL+"parent/interactmsg/listInteractMessage.do";//互动消息
    public static final String JXT_LISTINTERACTMESSAGEBEFOREMSG =  ROOT_URL+"parent/interactmsg/listBeforeMessage.do";//互动消息
    public static final String JXT_DETAILINTERACTMESSAGE =  ROOT_URL+"parent/interactmsg/detailInteractMessage.do";//互动消息详情
    public static final String BUSINESSOPEN =  ROOT_URL+"teacher/business/listProductSchool.do";//查询分校所有业务
    public static final String BUSINESS =  ROOT_URL+"parent/business/openBusiness.do";//业务开通
    public static final String REPHONE =  ROOT_URL + "parent/my/updatePhone.do";//修改手机号
    public static final String GETIDEACALLBACK =  ROOT_URL + "parent/my/suggestion.do";//意见反馈
    /**查看各种资料*/
    public static final String TEACHLIST = ROOT_URL + "parent/address/listTeacher.do";//老师列表
    public static final String TEACHDETIL = ROOT_URL + "parent/address/teacher.do";//老师详情
    public static final String STUDENTLIST = ROOT_URL + "parent/address/listClassmate.do";//同班同学列表
    public static final String STUDENTDETIL = ROOT_URL + "parent/address/classmate.do";//同班同学资料
    public static final String CLASSLIST = ROOT_URL + "parent/address/class.do";//班级资料
    
    //消费记录
    public static final String JXT_LISTCONSUME = ROOT_URL +"parent/consume/listConsume.do";
    //修改老人
    public static final String JXT_UPDATEPARENTINFO = ROOT_URL +"parent/my/updateParentInfo.do";
    //一卡通余额
    public static final String JXT_BALANCE = ROOT_URL +"parent/consume/balance.do";
    //删除小孩
    public static final String JXT_DELETECHILDREN = ROOT_URL +"parent/children/deleteChildren.do";
    //更新
    public static final String JXT_CHECKAPPVERSION = ROOT_URL +"appInfo/checkAppVersion.do";
    //协议
    public static final String AGREE = ROOT_URL +"agree.do";
    //家长信息
    public static final String PARENTINFO = ROOT_URL +"parent/my/parentInfo.do";
    //业务信息
    public static final String queryBizInfo = ROOT_URL +"parent/business/queryBizInfo.do";
    //假条详情
    public static final String LEAVEDETAIL = ROOT_URL +"parent/leave/leaveDetail.do";
    //假条列表
    public static final String LEAVERECORD = ROOT_URL +"parent/leave/leaveRecord.do";
    //假条催一催
    public static final String HURRYUP = ROOT_URL +"parent/leave/hurryUp.do";
    //添加请假
    public static final String ADDLEAVE = ROOT_URL +"parent/leave/addLeave.do";
    //处理请假
    public static final String LEAVE_PROCESS = ROOT_URL +"parent/leave/leaveProcess.do";

    //审批假条列表
    public static final String PENDINGAUDITLIST = ROOT_URL +"/parent/leave/pendingAuditList.do";
    
    
//------------------缴费
   public static final String MobileProductList = PAYSERVER_ROOT + "pay/product/mobileProductList.do";
   /**
    * Every address from here through GETPAYRESULT is built on PAYSERVER_ROOT, GETPHOTO included,
    * even though its path starts with photo/ rather than pay/. CheckMobileNumber pairs with
    * CHECKMOBILE_CODDE (10043) even though the names differ.
    */
   public static final String CheckMobileNumber = PAYSERVER_ROOT + "pay/product/checkMobileRegion.do";
   public static final String OpenBusiness = PAYSERVER_ROOT + "pay/product/openBusiness.do";
   public static final String PayPlatformList = PAYSERVER_ROOT + "pay/platform/payPlatformList.do";
   public static final String PayOrderList = PAYSERVER_ROOT + "pay/order/payOrderList.do";
   /**
    * WxPay and WxPayQuery pair with WxPay_CODE (10041) and WxPayQuery_CODE (10042); GETURLCODE and
    * GETPAYRESULT use the same pay/wxPay/ path.
    */
   public static final String WxPay = PAYSERVER_ROOT + "pay/wxPay/unifiedorder.do";
   public static final String WxPayQuery = PAYSERVER_ROOT + "pay/wxPay/orderQuery.do";
   public static final String GETPHOTO=PAYSERVER_ROOT+"photo/photoQuery.do";
   public static final String GETCHILDINFO=PAYSERVER_ROOT+"pay/product/queryStudentInfo.do";
   public static final String GETURLCODE=PAYSERVER_ROOT+"pay/wxPay/unifiedorderQR.do";
   public static final String GETPAYRESULT=PAYSERVER_ROOT+"pay/wxPay/orderQueryPay.do";
   
   //启动页
   public static final String GETBANNERWEB=ROOT_URL+"school/viewSplashScreen.do";
   
   //孩子动态信息
   public static final String GETCHILDMSG=ROOT_URL+"parent/children/dynamicChildrenInfo.do";
   /**
    * With GETCHILDMSG above, pairs with GETCHILDMSG_CODE (10049) and SAVECHILDMSG_CODE (10050),
    * both on ROOT_URL.
    */
   public static final String SAVECHILDMSG=ROOT_URL+"/parent/children/dynamicUpdateChildren.do";
   
   
//------------------视频监控
   public static final String GET_VIDEO_AUTH= ROOT_URL + "/parent/VideoMonitoring/queryBusinss.do";
   /**
    * GET_VIDEO_AUTH through SAVE_VIDEO_MSG are on ROOT_URL and pair with codes 10051 to 10053.
    */
   public static final String GET_VIDEO_LIST=ROOT_URL + "/parent/VideoMonitoring/queryClassVideo.do";
   public static final String SAVE_VIDEO_MSG=ROOT_URL + "/parent/VideoMonitoring/saveCamearLogMessage.do";
   /**
    * The only address built on UM_URL and the only one without the .do suffix; its code is
    * UPDATE_VIDEO_MSG_CODE (10054).
    */
   public static final String UPDATE_VIDEO_MSG= UM_URL + "/kaoqin/camera/updateAppOnline";
}
