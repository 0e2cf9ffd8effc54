/*
 * Plays one camera's live stream full screen and muted, taking the camera name and URL from a
 * VideoBean.DataBean passed in the intent under "data". The title bar starts visible and hides
 * itself after 3 seconds through a delayed message 100 on MyHandler. Tapping the ll view toggles
 * the title bar, and isShow and isCheck keep at most one hide message pending. Accelerometer
 * readings go to an OrientationSensorListener built around a ChangeOrientationHandler. Playback
 * pauses and resumes with the activity, and the screen closes when the stream completes or when
 * any player error arrives.
 */
package com.caldara.hcnetsdk.view;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldara.base.BaseActivity;
import com.caldara.hcnetsdk.hc.ChangeOrientationHandler;
import com.caldara.hcnetsdk.hc.OrientationSensorListener;
import com.caldara.parent.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 *  使用 TextureView 渲染播放器
 */
public class PLVideoTextureActivity extends BaseActivity {

    private static final String TAG = PLVideoTextureActivity.class.getSimpleName();

    private LinearLayout llQuit;
    private TextView tvName;
    private RelativeLayout rlTitle;
    private LinearLayout ll;

    private Toast mToast = null;
    /**
     * True while the title bar is shown.
     */
    private boolean isShow = true;
    private PLVideoTextureView mVideoView;
    String videoPath;
    private VideoBean.DataBean dataBean;
    private Handler handler;

    private SensorManager sm;
    private Sensor sensor;

    private OrientationSensorListener listener;		//重力感应监听

    /**
     * True when no hide message is queued, so that a tap showing the title may queue one; onCreate
     * clears it once it queues the first hide.
     */
    private boolean isCheck = true;

    /**
     * 隐藏界面属性控制
     */
    private Handler hideTitleHandler = new MyHandler(this);

    /**
     * Static, so it keeps no implicit outer reference and reaches the activity's private fields
     * through the one passed in; it is created in a field initialiser on the main thread, so
     * messages run on that thread's looper.
     */
    private static class MyHandler extends Handler {
        PLVideoTextureActivity activity;

        public MyHandler(PLVideoTextureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Hides only if the title is still shown, then marks that no hide is pending,
                    // so the next tap that shows the title schedules a fresh one.
                    if (activity.rlTitle != null && activity.isShow) {
                        activity.rlTitle.setVisibility(View.GONE);
                        activity.isShow = false;
                        activity.isCheck = true;
                    }
                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        setContentView(R.layout.activity_pl_video_texture);

        // Orientation handler given to the sensor listener; it is separate from hideTitleHandler.
        handler = new ChangeOrientationHandler(this);

        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sm != null)
            sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        // SENSOR_DELAY_UI is a moderate sampling rate; the listener is unregistered again in
        // onDestroy.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        mVideoView = findViewById(R.id.VideoView);
        View loadingView = findViewById(R.id.LoadingView);
        loadingView.setVisibility(View.VISIBLE);
        // The loading view starts visible and is handed to the player as its buffering indicator.
        mVideoView.setBufferingIndicator(loadingView);

        tvName = findViewById(R.id.tv_name);
        llQuit = findViewById(R.id.ll_quit);
        ll = findViewById(R.id.ll);
        rlTitle = findViewById(R.id.rl_title);


        // The launching intent must carry this parcelable, since its camera name and URL are read
        // right away.
        dataBean = getIntent().getParcelableExtra("data");
        tvName.setText(dataBean.getCameraName());
        videoPath = dataBean.getUrl();
        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = 0;
        // These options are applied before setVideoPath and start below; 10 * 1000 gives a 10000
        // ms, that is 10 second, timeout.
        AVOptions options = new AVOptions();
        // unit：ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 1);
        options.setInteger("mediacodec", codec);
        options.setInteger("log-level", 0);
        mVideoView.setAVOptions(options);

        // Set some listeners
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);

        // First auto-hide in 3000 ms; isCheck goes false so that a tap before then does not queue
        // a second message.
        hideTitleHandler.sendEmptyMessageDelayed(100, 3000);
        isCheck = false;

        initListener();

        // No looping, so the completion listener runs at the end of the stream and closes the
        // screen.
        mVideoView.setLooping(false);
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        // Volume 0 on both channels keeps the stream muted.
        mVideoView.setVolume(0, 0);
    }

    private void initListener() {
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding by tap cancels any pending hide and marks none pending, so a later show
                // can schedule its own.
                if (isShow) {   //当前打开 关闭
                    isShow = false;
                    isCheck = true;
                    hideTitleHandler.removeMessages(100);
                    rlTitle.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    rlTitle.setVisibility(View.VISIBLE);
                    // A hide is queued only when none is pending, so at most one message 100 is
                    // ever in the queue.
                    if (isCheck) {
                        isCheck = false;
                        hideTitleHandler.sendEmptyMessageDelayed(100, 3000);
                    }
                }
            }
        });

        llQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending hide is dropped before finishing, so it does not run against a
                // closing activity.
                hideTitleHandler.removeMessages(100);
                finish();
            }
        });
    }

    // 应用进入后台时调用 VideoView 的 pause 接口，将要暂停播放
    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        // Forgets the toast so the next showToastTips does not cancel one shown before the pause.
        mToast = null;
    }

    // 应用进入前台时调用 resume 接口，恢复播放
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, which has already started playback.
        mVideoView.start();
    }

    // 销毁时停止播放
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending hide, stops the player and unregisters the sensor listener added in
        // onCreate.
        hideTitleHandler.removeMessages(100);
        mVideoView.stopPlayback();
        sm.unregisterListener(listener);
    }

    // play 事件的回调函数，这里可以获取到播放统计信息
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int value) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + value);
            // Codes are only logged; 340 also reads the stream metadata from the view.
            switch (what) {
                case 3: // 首帧视频渲染
                    Log.i("video", "First video render time: " + value + "ms");
                    break;
                case 200: // 已连接
                    Log.i(TAG, "Connected !");
                    break;
                case 340: // 元数据
                    Log.i("video", mVideoView.getMetadata().toString());
                    break;
                case 802: // 硬解失败，切换软解
                    Log.i("video", "Hardware decoding failure, switching software decoding!");
                    break;
                case 10001: // 旋转角度变化
                    Log.i(TAG, "Rotation changed: " + value);
                    break;
                case 10002: // 首帧音频渲染
                    Log.i("video", "First audio render time: " + value + "ms");
                    break;
                case 10003:
                    Log.i("video", "Gop Time: " + value);
                    break;
                case 10004:
                    Log.i("video", "video frame rendering, ts = " + value);
                    break;
                case 10005:
                    Log.i("video", "audio frame rendering, ts = " + value);
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Every branch closes the activity: -3 finishes and returns false, and the others
            // leave the switch to the shared finish and return true.
            switch (errorCode) {
                case -4: // seek 失败
                    showToastTips("failed to seek !");
                    break;
                case -3: // IO 错误
                    showToastTips("IO Error !");
                    finish();
                    return false;
                case -2: // 打开播放器失败
                    showToastTips("failed to open player !");
                    break;
                default:
                    showToastTips("unknown error !");
                    break;
            }
            // If an error occurred, the player will be stopped, please finish the activity.
            finish();
            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
            showToastTips("Play Completed !");

            finish();
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            Log.i(TAG, "onBufferingUpdate: " + percent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * Sets the alpha of the whole window, where 0 is fully transparent and 1 opaque, and turns on
     * dimming behind it.
     */
    public void setBackgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showToastTips(final String tips) {
        // runOnUiThread lets player callbacks call this from any thread; the previous toast is
        // cancelled first, so rapid messages replace one another instead of queueing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(PLVideoTextureActivity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }
}
