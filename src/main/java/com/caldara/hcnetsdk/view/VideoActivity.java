package com.caldara.hcnetsdk.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldara.base.BaseActivity;
import com.caldara.hcnetsdk.jna.HCNetSDKByJNA;
import com.caldara.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.caldara.parent.R;

/**
 * 直连海康摄像头 (cameraIp) 看实时画面: 初始化 SDK, 登录, 开始预览。
 * 任一步失败时把 SDK 的错误码 (文本) 交给 ErrCallBack 并关闭页面。
 */
public class VideoActivity extends BaseActivity {

    private static final String TAG = VideoActivity.class.getSimpleName();

    /** 摄像头默认端口和默认账号 */
    private static final short PORT = 8000;
    private static final String USER_NAME = "admin";
    private static final String PASSWORD = "12345";

    private static ErrCallBack errCallBack;

    private HCNetSDKByJNA netSdk;
    private boolean sdkInited = false;
    private int userId = -1;        //登录返回的用户id
    private int realPlayHandle = -1; //预览句柄
    private int startChannel;       //预览的通道号

    private TextView tvName;
    private LinearLayout llQuit;

    /**
     * 错误回调, 打开本页面前设置
     */
    public static void setOnErrListener(ErrCallBack callBack) {
        errCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        setContentView(R.layout.activity_video);

        tvName = findViewById(R.id.tv_name);
        llQuit = findViewById(R.id.ll_quit);
        llQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A VideoBean.DataBean under "data" is required, as in PLVideoTextureActivity.
        VideoBean.DataBean dataBean = getIntent().getParcelableExtra("data");
        tvName.setText(dataBean.getCameraName());

        netSdk = HCNetSDKJNAInstance.getInstance();
        if (!initSdk() || !login(dataBean.getCameraIp()) || !startRealPlay()) {
            onSdkError();
        }
    }

    private boolean initSdk() {
        sdkInited = netSdk.NET_DVR_Init();
        Log.i(TAG, "NET_DVR_Init " + sdkInited);
        return sdkInited;
    }

    private boolean login(String ip) {
        HCNetSDKByJNA.NET_DVR_DEVICEINFO_V30 deviceInfo = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V30();
        userId = netSdk.NET_DVR_Login_V30(ip, PORT, USER_NAME, PASSWORD, deviceInfo);
        Log.i(TAG, "NET_DVR_Login_V30 " + ip + ":" + PORT + " userId=" + userId);
        if (userId < 0) {
            return false;
        }
        startChannel = deviceInfo.byStartChan & 0xff;
        return true;
    }

    /**
     * 预览起始通道的主码流, 画面区域是布局里的 SurfaceView (sv_video)。
     * 经 JNA 拿不到它的原生窗口句柄, 所以 hPlayWnd 为空。
     */
    private boolean startRealPlay() {
        HCNetSDKByJNA.NET_DVR_PREVIEWINFO previewInfo = new HCNetSDKByJNA.NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = startChannel;
        previewInfo.dwStreamType = 0;
        previewInfo.dwLinkMode = 0;
        previewInfo.hPlayWnd = null;
        previewInfo.bBlocked = 1;
        realPlayHandle = netSdk.NET_DVR_RealPlay_V40(userId, previewInfo, null, null);
        Log.i(TAG, "NET_DVR_RealPlay_V40 channel=" + startChannel + " handle=" + realPlayHandle);
        return realPlayHandle >= 0;
    }

    private void onSdkError() {
        String errCode = String.valueOf(netSdk.NET_DVR_GetLastError());
        Log.e(TAG, "摄像头连接失败, 错误码: " + errCode);
        if (errCallBack != null) {
            errCallBack.callback(errCode);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realPlayHandle >= 0) {
            netSdk.NET_DVR_StopRealPlay(realPlayHandle);
            realPlayHandle = -1;
        }
        if (userId >= 0) {
            netSdk.NET_DVR_Logout(userId);
            userId = -1;
        }
        if (sdkInited) {
            netSdk.NET_DVR_Cleanup();
            sdkInited = false;
        }
    }
}
