/*
 * Connects JavaScript to Agora RTM calling and to the vendor push SDKs (Huawei, OPPO, vivo,
 * Xiaomi). setup logs the RTM client in and registers the call listener, so it must run before
 * logout can tear a session down. An incoming invitation launches CallActivity, and a refused one
 * is reported back to JavaScript through onVideoCallFinished. Session values (phone number, token,
 * student name and picture, push ids) are shared through the MainApplication singleton and through
 * static fields here, so static code and other modules can read them without an instance.
 * setUserId stores the push aliases that logout later unsets.
 */
package com.dradatro.yxm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.coloros.mcssdk.PushManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dradatro.yxm.agorapi.ASPUtils;
import com.dradatro.yxm.push.huaweipush.push.HMSAgent;
import com.dradatro.yxm.push.huaweipush.push.handler.DeleteTokenHandler;
import com.dradatro.yxm.push.huaweipush.push.handler.EnableReceiveNormalMsgHandler;
import com.dradatro.yxm.push.huaweipush.push.handler.GetTokenHandler;
import com.dradatro.yxm.push.vivopush.VivoPushMessageReceiver;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import org.greenrobot.eventbus.EventBus;

public class VideoCall extends ReactContextBaseJavaModule {

    private Context mContext;
    /**
     * Static so that the static onVideoCallFinished can emit events; each new module instance
     * overwrites it.
     */
    private static ReactApplicationContext reactAppContext;

    private RtmClient rtmClient;
    private RtmCallManager rtmCallManager;
    /**
     * Sent as the "type" extra when CallActivity is launched for an incoming invitation.
     */
    private final int CALL_IN = 1; //呼叫类型：呼入
    /**
     * Set from the caller id of the latest invitation and read when the hang-up report is built.
     */
    public static String studentId;//学生id
    private String studentName;//学生姓名
    private String studentPic;//学生头像
    private String tel;//登录用的电话号码
    private String token;
    /**
     * Set by checkPermissions and cleared by logout; being public and static, it can be reached
     * without a module instance.
     */
    public static Callback videoCallPromise;
    /**
     * Aliases saved by setUserId so that logout can unset the same ones; each stays null until
     * setUserId has run on that vendor.
     */
    public static String xmAlias;
    public static String vivoAlias;

    public VideoCall(final ReactApplicationContext reactContext){
        super(reactContext);
        this.mContext = reactContext;
        reactAppContext = reactContext;
        // Starts with the name MainApplication already holds; updateStudentInfo replaces it later.
        studentName = MainApplication.getInstance().studentName;
    }


    //该方法返回的字符串是RN引用 （NativeModules.xxx）的name
    @Override
    public String getName(){
        return "VideoCall";
    }

    /**
     * 初始化login
     */
    @ReactMethod
    public void setup(final String tel, final String token, final String codeToken){
        Logger.i("tel:"+tel+"/token:"+token);
        // A null or empty phone number stops setup before any state or login changes. The Toast is
        // posted to the UI thread because React methods don't run on it.
        if(tel == null || tel.isEmpty()){
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Video Call on setup Error ! tel is Null.", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        this.tel = tel;
        // The token is written to MainApplication here and again on login success. The success
        // callback reads this field at that moment, so a newer setup call made before the callback
        // leaves the newer token in place.
        this.token = token;
        MainApplication.getInstance().token = token;
        MainApplication.getInstance().tokenJoin = codeToken;
        Logger.i("onResume 声网登录1");
        // The RTM client comes from the shared chat manager; addCallback and logout both use this
        // field.
        rtmClient = MainApplication.getInstance().getChatManager().getRtmClient();

        // Login is asynchronous; the call listener below is registered right away without waiting
        // for its result.
        rtmClient.login(token, tel, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                //唯一值即peer_id
                Log.i("VideoCall", "rtmClient login success");
                // MainApplication.tel is set only on successful login; logout checks it to decide
                // whether there is a session to tear down.
                MainApplication.getInstance().tel = tel;
                MainApplication.getInstance().studentPic = studentPic;
                MainApplication.getInstance().token = VideoCall.this.token;
            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                Log.e("VideoCall", "rtmClient  login failed: " + errorInfo.toString());
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("VideoCall", "rtmClient login onFailure"+errorInfo.toString());
                        // An "already logged in" failure is logged but not shown to the user.
                        if(errorInfo.getErrorCode()!=RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN){
                            Toast.makeText(mContext, "rtmClient login onFailure"+errorInfo.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        //视频呼入
        addCallback();
        // Push resumption follows the vendor flag. Huawei re-enables notification messages and
        // requests a new token, OPPO resumes only below Android Q (API 29), and other vendors do
        // nothing here. Results are only logged, and OPPO exceptions are swallowed.
        if(MainApplication.getInstance().isHuawei){
            Logger.w("HMSAgent.Push.ResumeToken");
            //恢复接收通知栏消息
            HMSAgent.Push.enableReceiveNormalMsg(true,new EnableReceiveNormalMsgHandler(){
                @Override
                public void onResult(int rst){
                    Logger.w("恢复接收通知栏消息HMSAgent.Push.enableReceiveNormalMsg onResult:::"+rst);
                }
            });
            //再次申请token
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    Logger.e("HuaweiPush " + "get token: end" + " code=" + rtnCode);
                }
            });
        }else if(MainApplication.getInstance().isOppo) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Logger.w("OppoPush::PushManager resumePush---");
                    PushManager.getInstance().getRegister();
                    PushManager.getInstance().resumePush();
                }
            } catch (Exception e) {
                Logger.e("OppoPush::GETing OPPO PUSH TOKEN error:" + e.getMessage());
            }
        }
    }

    /**
     * 更新学生信息
     */
    @ReactMethod
    public void updateStudentInfo(String name, String picUrl){
        Logger.d("name:"+name+",picUrl:"+picUrl);
        this.studentName = name;
        this.studentPic = picUrl;
        MainApplication.getInstance().studentName = name;
        MainApplication.getInstance().studentPic = picUrl;
        // Posted as sticky, so an EventBus subscriber that registers later still receives the last
        // such string event.
        EventBus.getDefault().postSticky("updateStudentInfo");
    }


    @ReactMethod
    public void logout(){
        Log.w("VideoCall", "声网注销！-tel:"+this.tel+"/name:"+this.studentName+"/pic:"+this.studentPic);
        // Session state is reset only when a login had succeeded. The RTM logout is asynchronous
        // and the fields below are cleared without waiting for it, while rtmClient is dropped only
        // once logout succeeds.
        if(MainApplication.getInstance().tel!=null){
            if(rtmClient!=null){
                rtmClient.logout(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i("VideoCall", "rtmClient logout onSuccess");
                        rtmClient = null;
                        MainApplication.getInstance().getChatManager().unregisterListener(new RtmClientListener() {
                            @Override
                            public void onConnectionStateChanged(int state, int reason) {

                            }

                            @Override
                            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                            }

                            @Override
                            public void onTokenExpired() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.e("VideoCall", " rtmClient logout onFailure"+errorInfo.toString());
                    }
                });
            }
            MainApplication.getInstance().tel = null;
            MainApplication.getInstance().studentName = "您的成员";
            MainApplication.getInstance().studentPic = null;
            MainApplication.getInstance().token = null;
            MainApplication.getInstance().tokenJoin = null;
            videoCallPromise = null;
        }
        //logout 取消别名
        try {
            // Alias and token removal runs whether or not a session existed, using the first
            // matching vendor flag in the order vivo, Xiaomi, Huawei, OPPO. The vivo and Xiaomi
            // calls pass the aliases saved by setUserId, which are null if it never ran. Any SDK
            // exception is logged and swallowed.
            if(MainApplication.getInstance().isVivo){
                VivoPushMessageReceiver.unsetAlias(mContext,vivoAlias);
            } else if(MainApplication.getInstance().isXiaomi)  {
                Logger.w("取消别名");
                MiPushClient.unsetAlias(mContext, xmAlias, null);
            } else if(MainApplication.getInstance().isHuawei) {
                //注销token
                Logger.w("HMSAgent.Push.deleteToken");
                HMSAgent.Push.deleteToken(MainApplication.getInstance().huaweiPushToken, new DeleteTokenHandler() {
                    @Override
                    public void onResult(int rst) {
                        Logger.w("HMSAgent.Push.deleteToken onResult:::"+rst);
                    }
                });
                //禁止接收通知栏消息
                HMSAgent.Push.enableReceiveNormalMsg(false,new EnableReceiveNormalMsgHandler(){
                    @Override
                    public void onResult(int rst){
                        // Notifications already shown are cleared only once Huawei reports the
                        // result of switching them off.
                        MainApplication.clearAllNotification();
                        Logger.w("禁止接收通知栏消息HMSAgent.Push.disableReceiveNormalMsg---"+rst);
                    }
                });
            } else if(MainApplication.getInstance().isOppo) {
                //OPPO 注销
                Logger.w("OppoPush::PushManager unRegister---");
                PushManager.getInstance().unRegister();
                PushManager.getInstance().pausePush();
                MainApplication.clearAllNotification();
                MainApplication.getInstance().oppoRegId = null;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 设置推送别名（vivo / 小米）
     * @param userId
     */
    @ReactMethod
    public void setUserId(String userId){
        // The id is stored in MainApplication even when null. Only vivo and Xiaomi get an alias,
        // built as "p_" plus the id, so "42" becomes "p_42". The alias is saved only after the SDK
        // call returns.
        Logger.w("GET userId:::"+userId);
        MainApplication.getInstance().userId = userId;
        if(MainApplication.getInstance().isVivo){
            //vivo push
            if(userId != null){
                VivoPushMessageReceiver.setAlias(mContext,"p_" + userId);
                vivoAlias = "p_" + userId;
            }else {
                Logger.e("userId为空，不能设置别名");
            }
        }else if(MainApplication.getInstance().isXiaomi) {
            //xm push
            if(userId != null){
                MiPushClient.setAlias(mContext, "p_" + userId, null);
                xmAlias = "p_" + userId;
            }else {
                Logger.e("userId为空，不能设置别名");
            }
        }
    }

    /**
     * 前端主动请求视频通话权限
     * @param value
     * @param promise
     */
    @ReactMethod
    public void checkPermissions(int value, int isGoOpen,Callback promise){
        // Stored before any branch, so the callback stays reachable through videoCallPromise even
        // when it is not invoked here.
        videoCallPromise = promise;
        Logger.d("rn checkPermissions---"+value);
        // A value of 1 asks for call permissions. With isGoOpen 0, the callback gets "success" or
        // "failure" straight from requestVideoCallPermissions. With any other isGoOpen, or with no
        // MainActivity, nothing is invoked here. Any other value switches the feature off and
        // answers "success".
        if(value==1){
            MainActivity.isRequesting = true;
            MainActivity activity = MainActivity.getInstance();
            if(activity!=null){
                Boolean openState = activity.requestVideoCallPermissions(isGoOpen);
                if(promise!=null && isGoOpen==0) {
                    if (openState) {
                        promise.invoke("success");//权限已打开
                    } else {
                        promise.invoke("failure");//权限未打开
                    }
                }
            }
        }else{
            MainActivity.isVideoCallOpen = false;
            MainActivity.isRequesting = false;
            ASPUtils.putInt("videocall", 0); // as MainActivity.saveVideoCallSP, also with no activity
            promise.invoke("success");//权限已关闭
        }
    }

    @ReactMethod
    public void getPushToken(final Promise promise){
        Logger.i("---------------get push token---------------");
        // A separate thread is used because the vendor branches sleep while polling, and that
        // would otherwise block the thread React methods run on. The promise is resolved from this
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String retPushToken = "";
                if(MainApplication.getInstance().isHuawei){
                    //华为：轮询等待token
                    retPushToken = MainApplication.getInstance().huaweiPushToken;
                    int time = 0;
                    // Polls every 30 ms for up to 30000 ms (at most 1000 rounds) until
                    // MainApplication.huaweiPushToken is non-null. Each round reads before it
                    // sleeps, so a token found still costs one more 30 ms sleep. An exception such
                    // as an interrupt ends the wait early.
                    while (retPushToken == null && time < 1000*30) {
                        try {
                            retPushToken = MainApplication.getInstance().huaweiPushToken;
                            Thread.sleep(30);
                            time = time + 30;
                            Logger.d("HuaweiPush::GETing Huawei PUSH TOKEN:"+retPushToken+"time:"+time);
                        } catch (Exception e) {
                            Logger.e("OppoPush::GETing OPPO PUSH TOKEN error:"+e.getMessage());
                            break;
                        }
                    }
                    Logger.i("HuaweiPush::GET HUAWEI PUSH TOKEN:"+retPushToken);
                } else if(MainApplication.getInstance().isOppo) {
                        //OPPO接口
                    retPushToken = MainApplication.getInstance().oppoRegId;
                    try {
                        // Below Android Q the client asks actively. Each 30 ms round
                        // re-initialises OPPO push and calls getRegister, for up to 3000 ms (100
                        // rounds), until oppoRegId is non-null. From Q on, the stored id is
                        // returned as it is.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            int time = 0;
                            //API<29 时客户端主动请求token
                            while (retPushToken == null && time < 1000 * 3) {
                                //多次尝试注册
                                MainApplication.getInstance().initOppoPush();
                                PushManager.getInstance().getRegister();
                                retPushToken = MainApplication.getInstance().oppoRegId;
                                Thread.sleep(30);
                                time = time + 30;
                                Logger.d("OppoPush::GETing OPPO PUSH TOKEN:"+retPushToken+"time:"+time);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e("OppoPush::GETing OPPO PUSH TOKEN error:"+e.getMessage());
                    }
                    Logger.i("OppoPush::GET OPPO PUSH TOKEN:"+retPushToken);
                }
                // Other vendors, timeouts and failed lookups reach here with "" or null, so
                // JavaScript always receives a string, which is empty when no token was obtained.
                if(retPushToken==null){
                    retPushToken = "";
                }
                promise.resolve(retPushToken);
            }
        }).start();
    }


    /*****************************************以下为声网音视频业务***********************************************/

    private void addCallback() {
        // Needs the rtmClient set in setup, and each call sets a fresh listener on the call
        // manager. Only the remote-invitation callbacks act; the local-invitation ones are empty.
        this.rtmCallManager = rtmClient.getRtmCallManager();
        rtmCallManager.setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, final String response) {
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
            }

            @Override
            public void onRemoteInvitationReceived(final RemoteInvitation remoteInvitation) {
                Log.i("VideoCall", "VideoCall RtmCallEventListener 收到一条呼叫邀请1"+remoteInvitation.getChannelId());
                // The invitation and caller id are kept in static fields; onVideoCallFinished
                // later reports studentId.
                CallActivity.isVideoCallOn = true;
                CallActivity.remoteInvitation = remoteInvitation;
                studentId = remoteInvitation.getCallerId();//存储主叫学生id
                // The raw content string is kept for the hang-up report and also parsed with Gson
                // into VideoCallBean. Only callTime from it is used, as an extra for CallActivity.
                MainApplication.getInstance().freeTimesJson = remoteInvitation.getContent();
                Gson gson = new Gson();
                VideoCallBean bean = gson.fromJson(remoteInvitation.getContent(), VideoCallBean.class);
                String callTime = bean.getCallTime();
                Logger.i("倒计时" + callTime);

                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Started from the application context, which is not an Activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required. "ignoreAd" is emitted to JavaScript
                        // just before the launch.
                        Intent intent = new Intent(mContext, CallActivity.class);
                        intent.putExtra("account", tel);
                        intent.putExtra("channelName", MainApplication.getInstance().tel);//会话名，该处为被叫ID
                        intent.putExtra("subscriber", remoteInvitation.getCallerId());//主叫ID
                        intent.putExtra("type", CALL_IN);//呼叫类型：呼入
                        intent.putExtra("callTime", callTime);
                        reactAppContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("ignoreAd", null);
                        Logger.i("---FLAG_ACTIVITY_NEW_TASK");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                Log.i("VideoCall", "VideoCall RtmCallEventListener 接受呼叫邀请成功");
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                Log.i("VideoCall", "VideoCall RtmCallEventListener 拒绝呼叫邀请");
                // A refused invitation is reported to JavaScript as a finished call; canceled and
                // failed ones are only logged.
                onVideoCallFinished();
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                Log.e("VideoCall", "VideoCall RtmCallEventListener 主叫已取消呼叫邀请");
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
                Log.e("VideoCall", "VideoCall RtmCallEventListener 来自主叫的邀请过程失败---"+errorCode);
            }
        });
    }

    /**
     * 视频通话结束，通知JS
     */
    public static void onVideoCallFinished(){
        // Reports the last caller id, the stored invitation content and the current session
        // values. isAccept is cleared right after it is read, so each report carries only what was
        // set since the previous one.
        String freeTimesJson = MainApplication.getInstance().freeTimesJson;
        Log.i("VideoCall", "onVideoCallFinished studentId="+studentId+"---json"+freeTimesJson);
        WritableMap params = new WritableNativeMap();
        params.putString("studentId", studentId);//主叫ID
        params.putString("studentName", MainApplication.getInstance().studentName);
        params.putString("phoneNum", MainApplication.getInstance().tel);
        params.putString("content", freeTimesJson);
        params.putString("isAccept", MainApplication.getInstance().isAccept);
        MainApplication.getInstance().isAccept = "";

        // Nothing is emitted if no VideoCall module has been constructed yet.
        if(reactAppContext!=null){
            reactAppContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("VideoCallHungUpNotification", params);
        }
    }

}
