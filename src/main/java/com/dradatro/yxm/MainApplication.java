/*
 * Boots the app process. It hosts the React Native runtime, whose bundle comes from CodePush and
 * whose native modules are listed in one package list. In onCreate it starts App Center, JPush and
 * JShare, the shared image options, the Agora RTC engine with its RTM chat manager, preferences, a
 * Volley request queue, the image loader and at most one manufacturer push SDK chosen from
 * Build.MANUFACTURER. Screens reach the single instance through getInstance and read the shared
 * image options and push flags. They take RTC events by setting an OnAgoraEngineInterface
 * listener, to which the engine handler forwards four event kinds.
 */
package com.dradatro.yxm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.reactnative.JSharePackage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.reactnativejpush.JPushPackage;
import cn.reactnative.httpcache.HttpCachePackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.beefe.picker.PickerViewPackage;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.henninghall.date_picker.DatePickerPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.android.volley.toolbox.Volley;
import com.dradatro.yxm.agorapi.ASPUtils;
import com.dradatro.yxm.agorapi.AnsynHttpRequest;
import com.dradatro.yxm.agorapi.rtm.ChatManager;
import com.dradatro.yxm.push.huaweipush.push.HMSAgent;
import com.dradatro.yxm.sdk.BugtagsRNPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.levelasquez.androidopensettings.AndroidOpenSettingsPackage;
import com.lugg.ReactNativeConfig.ReactNativeConfigPackage;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.reactnative.analytics.AppCenterReactNativeAnalyticsPackage;
import com.microsoft.appcenter.reactnative.appcenter.AppCenterReactNativePackage;
import com.microsoft.appcenter.reactnative.crashes.AppCenterReactNativeCrashesPackage;
import com.microsoft.codepush.react.CodePush;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.reactlibrary.AlipayPackage;
import com.reactlibraryimage.RNSyanImagePickerPackage;
import com.rnfs.RNFSPackage;
import com.theweflex.react.WeChatPackage;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhiyu.contactswrapper.ContactsWrapperPackage;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;
import io.sentry.RNSentryPackage;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.reactnative.camera.RNCameraPackage;

/**
 * Implements ReactApplication so React Native code can obtain the host through getReactNativeHost.
 */
public class MainApplication extends MultiDexApplication implements ReactApplication {
  /**
   * Set as the first step of onCreate, so every static helper that goes through getInstance needs
   * onCreate to have run.
   */
  private static MainApplication instance;
  /**
   * The no-argument Handler binds to the Looper of the thread that first initializes this class.
   */
  public static Handler handler = new Handler();
  /**
   * Written by screens through setOnAgoraEngineInterface and read by the RTC handler on the SDK's
   * thread; volatile makes each new value visible to that thread. Null means no screen listens.
   */
  private volatile OnAgoraEngineInterface onAgoraEngineInterface;
  // OPPO推送注册参数
  private final String APP_KEY_OPPO_PUSH = "YOUR_OPPO_PUSH_APP_KEY";
  /**
   * Passed with APP_KEY_OPPO_PUSH to PushManager.register in initOppoPush.
   */
  private String APP_SECRET_OPPO_PUSH = "YOUR_OPPO_PUSH_APP_SECRET";
  // 小米推送注册参数
  private static final String APP_ID_MI_PUSH = "YOUR_MI_PUSH_APP_ID";
  /**
   * Static, unlike the OPPO pair, because the static reInitMiPush registers with the same id and
   * key as initMiPush.
   */
  private static final String APP_KEY_MI_PUSH = "YOUR_MI_PUSH_APP_KEY";

  /**
   * Built in onCreate and null until then. It caches in memory and on disk, honours EXIF
   * orientation and shows the launcher icon while loading, for an empty URI and on failure.
   */
  public static DisplayImageOptions options;
  /**
   * Same settings as options, but the default avatar drawable is shown in all three cases.
   */
  public static DisplayImageOptions headerOptions;

  /**
   * Created once, lazily, by getChatManager; setupAgoraEngine triggers that creation right after
   * the RTC engine is made.
   */
  private ChatManager mChatManager;

  /**
   * appId is filled from the agora_app_id resource by setupAgoraEngine, and oppoRegId by the OPPO
   * register callback on success. These fields are package-private, so other classes in this
   * package can read and set them.
   */
  String appId, token, tokenJoin, tel, huaweiPushToken, oppoRegId,studentName="您的成员",studentPic;
  public String userId, isAccept, freeTimesJson;

  /**
   * Both flags are read only when getPackages builds the JPush and JShare packages, so changing
   * them after the host has created its packages has no effect on those packages.
   */
  private boolean SHUTDOWN_TOAST = true; // true 关闭toast
  private boolean SHUTDOWN_LOG = true; // true 关闭log

  // 声网RTC SDK引擎
  private RtcEngine mRtcEngine;

  // OPPO通知回调方法
  private PushCallback mOppoPushCallback = new PushAdapter() {
    @Override
    public void onRegister(int code, String registerID) {
      // Code 0 means success and the registration id is kept in oppoRegId. Any other code logs the
      // second argument as the message, and getRegister asks the SDK for the registration id
      // again.
      if (code == 0) {
        oppoRegId = registerID;
        Logger.i("OppoPush::注册成功registerId:" + oppoRegId);
      } else {
        Logger.i("OppoPush::注册失败" + "code=" + code + ",msg=" + registerID);
        PushManager.getInstance().getRegister();
      }
    }

    @Override
    public void onUnRegister(int code) {
      // Unregistering only logs; oppoRegId keeps its last value.
      if (code == 0) {
        Logger.i("OppoPush::注销成功" + "code=" + code);
      } else {
        Logger.i("OppoPush::注销失败" + "code=" + code);
      }
    }

    // All three alias callbacks follow one pattern: code 0 logs the result list, any other code
    // logs only the code, and none of them changes state.
    @Override
    public void onGetAliases(int code, List<SubscribeResult> result) {
      if (code == 0) {
        Logger.i("OppoPush::获取别名成功" + "code=" + code + ",msg=" + Arrays.toString(result.toArray()));
      } else {
        Logger.i("OppoPush::获取别名失败" + "code=" + code);
      }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> result) {
      if (code == 0) {
        Logger.i("OppoPush::设置别名成功" + "code=" + code + ",msg=" + Arrays.toString(result.toArray()));
      } else {
        Logger.i( "OppoPush::设置别名失败" + "code=" + code);
      }
    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> result) {
      if (code == 0) {
        Logger.i("OppoPush::取消别名成功" + "code=" + code + ",msg=" + Arrays.toString(result.toArray()));
      } else {
        Logger.i("OppoPush::取消别名失败" + "code=" + code);
      }
    }

    @Override
    public void onGetPushStatus(final int code, int status) {
      // Healthy only when both values are 0; for example, code 0 with status 1 falls to the error
      // log.
      if (code == 0 && status == 0) {
        Logger.i( "OppoPush::Push状态正常" + "code=" + code + ",status=" + status);
      } else {
        Logger.i("OppoPush::Push状态错误" + "code=" + code + ",status=" + status);
      }
    }

    @Override
    public void onGetNotificationStatus(final int code, final int status) {
      if (code == 0 && status == 0) {
        Logger.i("OppoPush::通知状态正常", "code=" + code + ",status=" + status);
      } else {
        Logger.i("OppoPush::通知状态错误" + "code=" + code + ",status=" + status);
      }
    }

    @Override
    public void onSetPushTime(int code, String s) {
      // Logs the code and result text without any success check.
      Logger.i("OppoPush::SetPushTime"+"code=" + code + ",result:" + s);
    }
  };

  /**
   * Set in onCreate from Build.MANUFACTURER. At most one is true, and all stay false for any other
   * maker. clearAllNotification reads isXiaomi to decide on the extra MiPushClient clear.
   */
  public boolean isHuawei, isXiaomi, isOppo, isVivo;

  @Override
  public ReactNativeHost getReactNativeHost() {
    // Returns the same host object on every call, so all callers share one React runtime.
    return mReactNativeHost;
  }

  /**
   * An inner anonymous class, so getPackages can read this Application's resources and its
   * SHUTDOWN flags.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

    @Override
    public boolean getUseDeveloperSupport() {
      // With developer support off, the runtime does not use a packager or dev menu; the bundle
      // always comes from getJSBundleFile.
      return false;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
	
	  @Override
	  protected String getJSBundleFile() {
		// CodePush picks the bundle file to load, either its latest installed update or the bundle
		// shipped in the APK.
		return CodePush.getJSBundleFile();
	  }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each entry exposes native modules or views to JS. The CodePush entry takes a deployment
      // key, this context, false for debug mode and a server URL. The App Center entries take
      // their when-to-send and when-to-enable settings. All these strings are read from resources
      // at the moment the host asks for packages.
      return Arrays.<ReactPackage>asList(
        new MainReactPackage(),
            new AndroidOpenSettingsPackage(),
            new RNSentryPackage(),
            new RNSyanImagePickerPackage(),
            new RNCameraPackage(),
            new DatePickerPackage(),
            new ReactNativeConfigPackage(),
            new BugtagsRNPackage(),
            new AlipayPackage(),
            new LinearGradientPackage(),
		      new RNDeviceInfo(),
            new HttpCachePackage(),
            new ImagePickerPackage(),
            new SvgPackage(),
            new SplashScreenReactPackage(),
            new PickerViewPackage(),
            new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", MainApplication.this.getApplicationContext(), false, getResources().getString(R.string.reactNativeCodePush_androidServerURL)),
            new AppCenterReactNativeCrashesPackage(MainApplication.this, getResources().getString(R.string.appCenterCrashes_whenToSendCrashes)),
            new AppCenterReactNativeAnalyticsPackage(MainApplication.this, getResources().getString(R.string.appCenterAnalytics_whenToEnableAnalytics)),
            new AppCenterReactNativePackage(MainApplication.this),
            new WeChatPackage(),
            new JPushPackage(SHUTDOWN_TOAST, SHUTDOWN_LOG), // 极光推送
            new JSharePackage(SHUTDOWN_TOAST, SHUTDOWN_LOG), // JShareModule
            new VideoCallPackage(),
            new VideoMonitorPackage(),
            new RNFSPackage(),
            new ContactsWrapperPackage(),
            new PictureCompressPackage() // 图片压缩模块
      );
    }
  };

  // 声网事件监听
  private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

    // Forwards the first decoded frame of a remote user's video, with its width, height and
    // elapsed value, to the current listener.
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
      // Agora calls these handlers on its own worker thread. Events are dropped while no listener
      // is set. The listener is read once, as a screen may clear it meanwhile on the main thread.
      OnAgoraEngineInterface listener = onAgoraEngineInterface;
      if (listener != null) {
        listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        Logger.i("MainApplication-----onFirstRemoteVideoDecoded");
      }
    }

    // A remote user left; uid and reason go to the listener unchanged, using the same read-once
    // pattern as above.
    @Override
    public void onUserOffline(int uid, int reason) {
      OnAgoraEngineInterface listener = onAgoraEngineInterface;
      if (listener != null) {
        listener.onUserOffline(uid, reason);
        Logger.w("MainApplication-----onUserOffline");
      }
    }

    // Passes the remote user's video mute state through as a boolean, true when muted.
    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
      OnAgoraEngineInterface listener = onAgoraEngineInterface;
      if (listener != null) {
        listener.onUserMuteVideo(uid, muted);
        Logger.i("MainApplication-----onUserMuteVideo");
      }
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
      // The base handler runs first, then the listener receives channel, uid and elapsed
      // unchanged.
      super.onJoinChannelSuccess(channel, uid, elapsed);
      OnAgoraEngineInterface listener = onAgoraEngineInterface;
      if (listener != null) {
        listener.onJoinChannelSuccess(channel, uid, elapsed);
        Logger.i("MainApplication-----onJoinChannelSuccess");
      }
    }

    // Connection loss, state changes and errors are only logged. They never reach
    // OnAgoraEngineInterface, which has no method for them.
    @Override
    public void onConnectionLost() {
      super.onConnectionLost();
      Logger.e("----------------Co nnec tion L o s t ---------------");
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
      super.onConnectionStateChanged(state, reason);
      // State and reason print as raw ints joined by a bar; for example, state 3 with reason 1
      // prints as 3|1.
      Logger.w("MainApplication------------onConnectionStateChanged-------"+state+"|"+reason);


    }

    @Override
    public void onError(int err) {
      super.onError(err);
      Logger.e("MainApplication-------IRtcEngineEventHandler onError"+err);
    }
  };

  /**
   * Order matters: instance is set first so getInstance works for everything started after it, and
   * native libraries load before React can run. The RTC engine and chat manager start before
   * preferences, the request queue and the image loader. The log adapter is added after those, and
   * the vendor push SDK and notification channel come last.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Loads React Native's native libraries; false means no exopackage library directory is used.
    SoLoader.init(this, /* native exopackage */ false);
    // Debug mode is set before init, so JPush's own initialization output is logged too.
    JPushInterface.setDebugMode(true);
    //初始化极光推送
    JPushInterface.init(this);
    // 初始化极光分享
    JShareInterface.init(this);
    // Starts App Center with the Analytics and Crashes services under the given app secret.
    AppCenter.start(this, "YOUR_APPCENTER_APP_SECRET", Analytics.class, Crashes.class);
    // 图片加载相关
    options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
        .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true).build();
    headerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_avatar)
            .showImageForEmptyUri(R.drawable.def_avatar).showImageOnFail(R.drawable.def_avatar).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    // 初始化声网RTC SDK引擎
    setupAgoraEngine();

    // 初始化 Android SharedPreferences
    ASPUtils.init(this);

    // 初始化网络请求队列（BaseParentsActivity 接收其回调）
    AnsynHttpRequest.initAsynHttpRequest(Volley.newRequestQueue(this), this);

    //初始化图片缓存，用以加载本地图片
    initImageLoaderConfig(this);

    //开启日志
    Logger.addLogAdapter(new AndroidLogAdapter());

    // 接入厂商Push
    String brand = android.os.Build.BRAND;
    // Fingerprint and brand are only logged; the push choice uses MANUFACTURER alone.
    String fingerprint = android.os.Build.FINGERPRINT;
    String PHONE_MANUFACTURER = android.os.Build.MANUFACTURER;
    Logger.i("手机品牌：" + PHONE_MANUFACTURER + "::fingerprint-" + fingerprint + "::brand-" + brand);
    // Lower-casing makes the match case-insensitive, so "HUAWEI" and "Huawei" both select the
    // first case. Any other maker sets no flag and starts no vendor SDK.
    if (PHONE_MANUFACTURER != null) {
      // isHuawei -> 华为   isXiaomi -> 小米   isOppo -> OPPO  isVivo -> VIVO
      switch (PHONE_MANUFACTURER.toLowerCase()) {
        case "huawei":
          isHuawei = true;
          initHuaweiPush();
          break;
        case "xiaomi":
          isXiaomi = true;
          initMiPush();
          break;
        case "oppo":
          isOppo = true;
          initOppoPush();
          break;
        case "vivo":
          isVivo = true;
          initVivoPush();
          break;
          default:
            break;
      }
    }

    // Runs last; below Android 8.0 it does nothing.
    createNotificationChannel();
  }


  // 获取当前应用实例
  public static MainApplication getInstance() {
    // Returns null if called before onCreate has run.
    return instance;
  }


  /**
   * Android 8.0需要单独创建推送渠道
   */
  @TargetApi(Build.VERSION_CODES.O)
  private void createNotificationChannel() {
    // Channels exist only from API 26, and this runtime check guards the @TargetApi body on older
    // devices. Creating a channel whose id already exists updates its name and description instead
    // of adding a duplicate, so repeating this on every start is harmless.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Notifications must be posted to this id to use the channel.
      String id = "videocall";
      String name = "可视电话来电";
      String description = "接收可视电话视频来电提醒";
      // High importance makes the notification sound and allows it to appear as a heads-up alert.
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel mChannel = new NotificationChannel(id, name, importance);
      mChannel.setDescription(description);
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(mChannel);
    }

  }

  /** vivoPush 初始化 */
  private void initVivoPush() {
      // The client is initialized, then asked to enable push. State 0 reports success, and any
      // other state is logged as a code in brackets.
      PushClient.getInstance(this).initialize();
      PushClient.getInstance(this).turnOnPush(new IPushActionListener() {
          @Override
          public void onStateChanged(int state) {
              if (state != 0) {
                  Logger.i("VivoPush::" + "打开push异常[" + state + "]");
              }else{
                  Logger.i("VivoPush::" + "打开push成功");
              }
          }
      });
  }

  /** oppo 初始化 */
  public void initOppoPush(){
    // Exceptions thrown synchronously by register are caught and logged, so onCreate continues.
    // The asynchronous result arrives in mOppoPushCallback.onRegister.
    try {
      //调用注册
      Logger.d("OppoPush-初始化注册调用register接口");
      PushManager.getInstance().register(this, APP_KEY_OPPO_PUSH, APP_SECRET_OPPO_PUSH, mOppoPushCallback);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.e(e.getMessage());
    }
  }

  /** 小米 初始化 */
  private void initMiPush() {
    // Registers with the fixed id and key; reInitMiPush repeats the same registration from any
    // context.
    MiPushClient.registerPush(this, APP_ID_MI_PUSH, APP_KEY_MI_PUSH);
  }

  private void showResult(String tag, String msg) {
    Logger.i(tag + "OppoPush:::" + msg);
  }

  // 去掉所有推送通知栏中的消息
  public static void clearAllNotification() {
    // Cancels every notification this app posted through NotificationManager. When the Xiaomi flag
    // is set, MiPushClient also clears its own notifications.
    NotificationManager nManager = (NotificationManager) MainApplication.getInstance()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    nManager.cancelAll();
    if (MainApplication.getInstance().isXiaomi) {
      MiPushClient.clearNotification(instance);
    }
  }

  /** 华为 初始化 */
  private void initHuaweiPush() {
    // Hands this Application to the Huawei agent's init; no result is checked here.
    HMSAgent.init(this);
  }

  /**
   * 开始设置小米推送
   */
  public static void reInitMiPush(Context ctx) {
    // Uses ctx's application context rather than ctx itself, so an Activity passed in is not
    // handed to the SDK.
    MiPushClient.registerPush(ctx.getApplicationContext(), APP_ID_MI_PUSH, APP_KEY_MI_PUSH);
  }

  // 初始化 声网RTC SDK 引擎
  public RtcEngine getmRtcEngine(){
    // Retries creation if onCreate's attempt failed and left mRtcEngine null. It can still return
    // null if creation fails again.
    if(null == mRtcEngine){
      setupAgoraEngine();
    }
    return mRtcEngine;
  }

  // 初始化 声网RTC SDK 引擎
  private void setupAgoraEngine() {
    // The app id is re-read from resources on every attempt.
    appId = getString(R.string.agora_app_id);
    try {
      // If create throws, getChatManager is skipped, mRtcEngine keeps its previous value and the
      // exception is logged.
      mRtcEngine = RtcEngine.create(this, appId, mRtcEventHandler);
      //加入RTM SDK
      getChatManager();
    } catch (Exception e) {
      // 报错提示初始化引擎失败 (Logger has no adapter yet during onCreate)
      e.printStackTrace();
      Logger.e(e.getMessage());
    }
  }

  /** RTM 初始化  */
  public ChatManager getChatManager(){
    // The manager is created, initialized and given its listener once; later calls return that
    // same object.
    if(mChatManager==null){
      Logger.d("MainApplication---rtm--getChatManager new instance!");
      mChatManager = new ChatManager(this);
      mChatManager.init();
      mChatManager.registerListener(new RtmClientListener() {

        @Override
        public void onConnectionStateChanged(int state , int reason) {
          // State and reason are logged independently. Unknown values fall to default and are
          // ignored, and an aborted connection logs at error level.
          switch (state) {
            case RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING:
              Logger.i("MainApplication---rtm--State:CONNECTION_STATE_CONNECTING");
              break;
            case RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED:
              Logger.i("MainApplication---rtm--State:CONNECTION_STATE_CONNECTED");
              break;
            case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
              Logger.i("MainApplication---rtm--State:CONNECTION_STATE_RECONNECTING");
              break;
            case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
              Logger.e("MainApplication---rtm--State:CONNECTION_STATE_ABORTED");
              break;

            case RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED:
              Logger.i("MainApplication---rtm--State:CONNECTION_STATE_DISCONNECTED");
              break;
            default:
              break;
          }

          // Logout and remote login log at error level, interruption and server bans log as
          // warnings, and the rest log as info.
          switch (reason) {
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN:
              Logger.i("---Reason:CONNECTION_CHANGE_REASON_LOGIN");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS:
              Logger.i("---Reason:CONNECTION_CHANGE_REASON_LOGIN_SUCCESS");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_FAILURE:
              Logger.i("---Reason:CONNECTION_CHANGE_REASON_LOGIN_FAILURE");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT:
              Logger.i("---Reason:CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_INTERRUPTED:
              Logger.w("---Reason:CONNECTION_CHANGE_REASON_INTERRUPTED");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT:
              Logger.e("---Reason:CONNECTION_CHANGE_REASON_LOGOUT");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_BANNED_BY_SERVER:
              Logger.w("---Reason:CONNECTION_CHANGE_REASON_BANNED_BY_SERVER");
              break;
            case RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN:
              Logger.e("---Reason:CONNECTION_CHANGE_REASON_REMOTE_LOGIN");
              break;
            default:
              break;
          }
        }

        // Incoming peer messages are only logged; neither the message nor the sender is passed on.
        @Override
        public void onMessageReceived(final RtmMessage message, final String userId) {
          Logger.i("MainApplication---rtm--onMessageReceived");
        }

        @Override
        public void onTokenExpired() {
          // Token expiry is only logged; no renewal happens here.
          Logger.e("MainApplication---rtm--onTokenExpired");
        }
      });
    }
    return mChatManager;
  }

  public void setOnAgoraEngineInterface(OnAgoraEngineInterface onAgoraEngineInterface){
    // Replaces any previous listener; passing null stops RTC events from being forwarded.
    this.onAgoraEngineInterface = onAgoraEngineInterface;
  }

  public OnAgoraEngineInterface getOnAgoraEngineInterface(){
    return onAgoraEngineInterface;
  }

  /**
   * RTC events reach these methods on the SDK's thread, so implementations must switch to the main
   * thread before touching views.
   */
  public interface OnAgoraEngineInterface {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
    void onUserOffline(int uid, int reason);
    void onUserMuteVideo(final int uid, final boolean muted);
    void onJoinChannelSuccess(final String channel, final int uid, final int elapsed);
  }

  /**
   * 初始化ImageLoader缓存图片到本地
   */
  private void initImageLoaderConfig(Context context) {
    //获取本地缓存的目录
    File cacheDir = StorageUtils.getOwnCacheDirectory(context, "sdcard_path/cache/"); // 获取到缓存的目录地址
    // 50 MB, MD5 names; if the folder can't be opened the loader makes its own cache of that size
    DiskCache diskCache = null;
    try {
      // 50 * 1024 * 1024 is 52,428,800 bytes, the same figure that is passed to diskCacheSize
      // below.
      diskCache = new LruDiscCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
    } catch (IOException e) {
      // The stack trace is the only record of the failure; setup continues with diskCache still
      // null.
      e.printStackTrace();
    }
    //创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .memoryCacheExtraOptions(480, 800) // 内存缓存文件的最大长宽
            .threadPoolSize(3)//线程池内加载的数量
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))//你可以通过自己的内存缓存实现 内存缓存策略实现
            .memoryCacheSize(4 * 1024 * 1024)//可以缓存的内存大小
            .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
            .discCache(diskCache) // 自定义缓存路径
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
            .tasksProcessingOrder(QueueProcessingType.LIFO)//任务按后进先出顺序处理
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())//设置了图片显示的一些基本配置信息
            .imageDownloader(new BaseImageDownloader(context, 5 *
                    1000, 30 * 1000)) // connectTimeout （5 s），readTimeout（30 s）超时时间等
            .writeDebugLogs()
            .build();
    //开始构建这些配置信息
    ImageLoader.getInstance().init(config);
  }

}
