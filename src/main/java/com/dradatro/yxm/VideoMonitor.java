/*
 * Opens a camera video screen from JavaScript. setup parses a JSON description into
 * VideoBean.DataBean and picks the activity from its fields. When parsing gives null, it answers
 * the callback with an error message instead. Activities are started from the MainActivity
 * captured when the module was constructed.
 */
package com.dradatro.yxm;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.caldara.hcnetsdk.view.ErrCallBack;
import com.caldara.hcnetsdk.view.PLVideoTextureActivity;
import com.caldara.hcnetsdk.view.VideoActivity;
import com.caldara.hcnetsdk.view.VideoBean;
import com.caldara.utils.GsonUtil;

public class VideoMonitor extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactAppContext;
    private MainActivity mContext;


    public VideoMonitor(ReactApplicationContext reactContext){
        super(reactContext);
        this.mContext = MainActivity.getInstance();
        reactAppContext = reactContext;
    }

    @Override
    public String getName(){
        return "VideoMonitor";
    }


    @ReactMethod
    public void setup(String videoJson,Callback result){
        Log.i("VideoActivity", videoJson);
        VideoBean.DataBean dataBean = GsonUtil.GsonToBean(videoJson, VideoBean.DataBean.class);
        Log.i("VideoActivity", String.valueOf(dataBean));
        Intent intent;
        if (dataBean != null){
            String url = dataBean.getUrl();
            // With no URL but a camera IP, VideoActivity is used and its error messages are
            // forwarded to the JavaScript callback. Otherwise, including when both are missing,
            // PLVideoTextureActivity is used and the callback is not invoked on that path. A React
            // Native callback can be invoked only once, so only the first error reaches
            // JavaScript.
            if (TextUtils.isEmpty(url) && dataBean.getCameraIp() != null){
                intent = new Intent(mContext, VideoActivity.class);
                VideoActivity.setOnErrListener(new ErrCallBack() {
                    @Override
                    public void callback(String msg) {
                        result.invoke(msg);
                    }
                });
            }else {
                intent = new Intent(mContext, PLVideoTextureActivity.class);
            }
            // The whole bean travels as the "data" extra, so the receiving activity rebuilds it
            // from the intent.
            intent.putExtra("data", dataBean);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else {
            result.invoke("设备无响应");
        }

    }
}
