/*
 * Runs one video call screen over an RTC engine and an RTM call manager that MainApplication
 * shares. initData binds the views and keeps the screen on. Once audio and camera permissions are
 * granted, initAgoraEngineAndJoinChannel attaches handlers, sets the video profile and calls
 * setupData. setupData shows the incoming or outgoing layout, loops a tone and starts the local
 * preview; outgoing calls also join the channel at once. Incoming calls join only on pickup, which
 * also accepts the RTM invitation and starts a FreeTimer countdown. Every way of ending goes
 * through onEndCallClicked, which posts a sticky EventBus string and finishes; onDestroy then
 * releases the tone, leaves the channel and detaches the handlers.
 */
package com.dradatro.yxm;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.yxm.agorapi.ASPUtils;
import com.dradatro.yxm.agorapi.BaseImageView;
import com.dradatro.yxm.agorapi.BaseParentsActivity;
import com.dradatro.yxm.agorapi.BaseResponse;
import com.dradatro.yxm.agorapi.BitmapUtil;
import com.dradatro.yxm.agorapi.CallHintDialog;
import com.dradatro.yxm.agorapi.Constant;
import com.dradatro.yxm.agorapi.FreeTimer;
import com.dradatro.yxm.agorapi.rtm.ChatManager;
import com.orhanobut.logger.Logger;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MainApplication.OnAgoraEngineInterface so that the application can forward engine
 * events here once initAgoraEngineAndJoinChannel registers this instance. The forwarded callbacks
 * touch views, so each one re-posts its work to the UI thread.
 */
public class CallActivity extends BaseParentsActivity implements MainApplication.OnAgoraEngineInterface {

    private final String TAG = CallActivity.class.getSimpleName();
    private TextView mCallTitle;
    private RelativeLayout mLayoutCallOut;
    private RelativeLayout mLayoutCallIn;
    private FrameLayout mLayoutBigView;
    private FrameLayout mLayoutSmallView;
    private TextView freeTimeTv;
    private TextView callFirstFreeTimeTv;
    private RtcEngine mRtcEngine;
    private RelativeLayout callPhoneTitleRl;
    private RelativeLayout callPhoneBg;
    private RelativeLayout callPhoneBg1;
    private TextView callPhoneTv;
    private BaseImageView callPhoneIv;
    private TextView callPhoneNameTv;
    /**
     * Starts as the placeholder "channelid". setupData replaces it with the intent's channelName
     * extra. onRemoteInvitationCanceled ends the call only once the value differs from the
     * placeholder.
     */
    private String channelName = "channelid";
    private FreeTimer freeTimer;
    private ValueAnimator valueAnimator;
    /**
     * Stays -1 until setupData reads the "type" extra. Only Constant.CALL_IN and Constant.CALL_OUT
     * pick a layout; any other value leaves both layouts as the XML set them and joins no channel.
     */
    private int callType = -1;
    private MediaPlayer mPlayer;
    /**
     * True from onCreate until onDestroy. The delayed task scheduled for "timeIsOverSelf" checks
     * it before calling finish.
     */
    public static boolean isVideoCallOn =false;
    private RtmCallManager rtmCallManager;
    private boolean mIsCallInRefuse = false;
    /**
     * Public and static, so code outside this class can read or replace it. Here it is passed to
     * accept or refuse, and it is cleared on a successful refuse, in onEndCallClicked and in
     * onDestroy. The engine handler compares its channel id with channelName.
     */
    public static RemoteInvitation remoteInvitation;
    /**
     * Holds 0 until onFirstRemoteVideoDecoded records the peer. onRemoteUserLeft reads 0 as "peer
     * not yet known" and then ends the call on any departure.
     */
    private int mRemoteUid = 0;
    /**
     * The call length in seconds, read as text from the "callTime" extra. On pickup it becomes
     * milliseconds for FreeTimer.
     */
    private String mCallTime;
    private FrameLayout container;
    /**
     * There are four frames for the invite animation, from blank to three dots. Each frame has the
     * same width, so the text does not shift.
     */
    private String[] inviteDots = new String[]{"     ", ".    ", ". .  ", ". . ."};
    /**
     * Created only when a "timeIsOverSelf" event arrives. It is cancelled and purged in onDestroy
     * so that a pending finish does not run after the screen is gone.
     */
    private Timer mTimer;
    /**
     * Written by the background tap handler and read later by its delayed task. The value at the
     * moment the task runs decides whether the controls hide after 5 s or after 10 s.
     */
    private boolean isClick;
    /** Added to the shared engine and the chat manager here, removed from them in onDestroy. */
    private IRtcEngineEventHandler mRtcHandler;
    /**
     * Registered with the shared ChatManager in initializeAgoraEngine. onDestroy unregisters it
     * only when mRtcEngine was set, that is, only when initialization happened.
     */
    private RtmClientListener mRtmListener;

    /**
     * Binds the views, wires the mute checkbox and starts the invite animation. The animation runs
     * ValueAnimator.ofInt(0, 4) over one second and repeats forever, so the dots advance about
     * every quarter second until pickup or onDestroy cancels it.
     */
    private void InitUI() {
        mCallTitle = findViewById(R.id.meet_title);
        CheckBox mCheckMute = findViewById(R.id.call_mute_button);
        mCheckMute.setOnCheckedChangeListener(muteCheckListener);
        mLayoutCallIn = findViewById(R.id.call_layout_callin);
        mLayoutBigView = findViewById(R.id.remote_video_view_container);
        mLayoutSmallView = findViewById(R.id.local_video_view_container);
        freeTimeTv = findViewById(R.id.call_free_time_tv);
        callFirstFreeTimeTv = findViewById(R.id.call_first_free_time_tv);
        mLayoutCallOut = findViewById(R.id.call_layout_callout);
        callPhoneTitleRl = findViewById(R.id.call_phone_title_rl);
        callPhoneIv = findViewById(R.id.call_phone_iv);
        callPhoneNameTv = findViewById(R.id.call_phone_name);
        callPhoneBg = findViewById(R.id.call_phone_bg);
        callPhoneBg1 = findViewById(R.id.call_phone_bg1);
        callPhoneTv = findViewById(R.id.call_phone_tv);
        // Creating the animator only once keeps a second call from stacking a second update
        // listener on the same text view.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int i = (int) animation.getAnimatedValue();
                    // ofInt(0, 4) also emits 4, and i % 4 maps it back to 0, so the index always
                    // stays within inviteDots.
                    callPhoneTv.setText("邀请你进行视频通话" + inviteDots[i % inviteDots.length]);
                }
            });
        }
        valueAnimator.start();
    }

    /**
     * Applies the current intent to the screen. It runs from initAgoraEngineAndJoinChannel and
     * again on each onNewIntent. It needs mRtcEngine to be set, because both branches call
     * setupLocalVideo and the outgoing branch also joins the channel.
     */
    private void setupData() {
        Intent intent = getIntent();
        boolean isFirstCallPhone = intent.getBooleanExtra("isFirstCallPhone", false);
        if (isFirstCallPhone) {
            callFirstFreeTimeTv.setText("第一次拨打视频电话，有三分钟免费时长，请您及时开通业务");
        }
        channelName = intent.getStringExtra("channelName");
        mCallTime = intent.getStringExtra("callTime");
        Log.i(TAG, "---get INTENT---channelName:" + channelName);
        final String studentName = MainApplication.getInstance().studentName;
        final String studentImg = MainApplication.getInstance().studentPic;
        // A null or empty name or picture keeps whatever the layout already shows, instead of
        // blanking the header.
        if (studentName != null && !"".equals(studentName)) {
            callPhoneNameTv.setText(studentName);
        }
        if (studentImg != null && !"".equals(studentImg)) {
            BitmapUtil.displayHeader(this, callPhoneIv, studentImg);
        }
        // Clears the stored "jpush_name" and "jpush_header" entries each time an intent is
        // applied.
        ASPUtils.remove(this, "jpush_name");
        ASPUtils.remove(this, "jpush_header");
        callType = intent.getIntExtra("type", -1);
        // A new intent replaces the tone of the earlier one.
        if (mPlayer != null) {
            // A new intent replaces the tone of the earlier one.
            mPlayer.release();
            mPlayer = null;
        }
        // Incoming: ring and show the local preview, but wait for the pickup click before joining
        // the channel.
        if (callType == Constant.CALL_IN) {
            mIsCallInRefuse = true;
            mLayoutCallIn.setVisibility(View.VISIBLE);
            mLayoutCallOut.setVisibility(View.GONE);
            // MediaPlayer.create returns null when it fails, so this catch covers a null player as
            // well as a failed start. mPlayer can then be null or not playing.
            try {
                mPlayer = MediaPlayer.create(this, R.raw.basic_ring);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupLocalVideo();
        } else if (callType == Constant.CALL_OUT) {
            mLayoutCallIn.setVisibility(View.GONE);
            mLayoutCallOut.setVisibility(View.VISIBLE);
            try {
                mPlayer = MediaPlayer.create(this, R.raw.basic_tones);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupLocalVideo();
            joinChannel();
        }

    }

    /**
     * setIntent must come first: setupData reads getIntent(), and without it setupData would read
     * the old extras. Each run also adds another preview renderer to the big view.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setupData();
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        Log.i("VideoCall", "onFirstRemoteVideoDecoded:uid=" + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRemoteUid = uid;
                setupRemoteVideo(uid);
            }
        });
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserLeft(uid);
            }
        });
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserVideoMuted(uid, muted);
            }
        });
    }

    @Override
    public void onSuccess(String state, BaseResponse response) {

    }

    /**
     * Click handler for the call buttons, switched by view id. Outgoing hangup and incoming refuse
     * both end the screen. Pickup joins the channel, accepts the invitation, moves to the in-call
     * layout and starts the countdown.
     */
    public void CallClickInit(View v) {
        switch (v.getId()) {
            case R.id.call_button_hangup:
                callOutHangup();

                break;
            case R.id.call_in_hangup:
                callInRefuse();
                break;
            case R.id.call_in_pickup:
                MainApplication.getInstance().isAccept = "1";
                MainApplication.clearAllNotification();
                Logger.w("CallClickInit()----call_in_pickup-----");
                mIsCallInRefuse = false;
                joinChannel();
                // rtmCallManager stays null when the engine was never initialized (permissions not
                // yet granted), so the accept is skipped in that case.
                if (rtmCallManager != null) {
                    rtmCallManager.acceptRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.i("VideoCall", "rtmCallManager acceptRemoteInvitation onSuccess");
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            Log.e("VideoCall", "rtmCallManager acceptRemoteInvitation onFailure---" + errorInfo.toString());
                        }
                    });
                }
                mLayoutCallOut.setVisibility(View.VISIBLE);
                valueAnimator.cancel();
                callPhoneTitleRl.setVisibility(View.GONE);
                freeTimeTv.setVisibility(View.VISIBLE);
                callPhoneBg.setVisibility(View.GONE);
                // Converts seconds to milliseconds and adds 50 ms. For example, "120" gives 120050
                // ms, and the default gives 180050 ms, which is three minutes. Text that is not a
                // number makes Integer.valueOf throw NumberFormatException.
                if (mCallTime != null) {
                    freeTimer = new FreeTimer(Integer.valueOf(mCallTime) * 1000 + 50, 1000,this, freeTimeTv);
                } else {
                    freeTimer = new FreeTimer(1000 * 180 + 50, 1000, this, freeTimeTv);
                }
                freeTimer.start();
                // The listener is attached after start(). The one-minute warning dialog closes
                // itself 3 s after it appears.
                freeTimer.setOneMinuteLeftListener(new FreeTimer.OnOneMinuteLeftListener() {
                    @Override
                    public void onOneMinuteLeft() {
                        Logger.i("通话时间剩余一分钟，请注意");
                        final CallHintDialog callHintDialog = new CallHintDialog(CallActivity.this, R.style.dialog, "通话时间还有一分钟，请注意");
                        callHintDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callHintDialog.dismiss();
                            }
                        }, 3000);

                    }
                });
                // Tapping the background toggles the in-call controls. If they are hidden, the tap
                // shows them and schedules a hide 5 s later. If they are visible, the tap hides
                // them at once.
                callPhoneBg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLayoutCallOut.getVisibility() == View.GONE) {

                            // lastClickTime is static, so the 5000 ms spacing is measured across
                            // instances of this screen. A tap at least 5 s after the last counted
                            // one sets isClick to true; any closer tap sets it to false, which
                            // delays the hide by another 5 s, 10 s in total.
                            final long curClickTime = System.currentTimeMillis();
                            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                                lastClickTime = curClickTime;
                                isClick = true;
                            } else {
                                isClick = false;
                            }

                            mLayoutCallOut.setVisibility(View.VISIBLE);
                            freeTimeTv.setVisibility(View.VISIBLE);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isClick) {
                                        mLayoutCallOut.setVisibility(View.GONE);
                                        freeTimeTv.setVisibility(View.GONE);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mLayoutCallOut.setVisibility(View.GONE);
                                                freeTimeTv.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                    }

                                }
                            }, 5000);


                        } else {
                            freeTimeTv.setVisibility(View.GONE);
                            mLayoutCallOut.setVisibility(View.GONE);
                        }

                    }
                });

                // Once the tone is stopped, the controls stay up for 3 s and then hide, leaving
                // only the video. The player is stopped but not released here; setupData or
                // onDestroy releases it.
                mLayoutCallIn.setVisibility(View.GONE);
                mLayoutCallOut.setVisibility(View.VISIBLE);
                mCallTitle.setVisibility(View.GONE);
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutCallOut.setVisibility(View.GONE);
                        callPhoneTitleRl.setVisibility(View.GONE);
                        freeTimeTv.setVisibility(View.GONE);
                    }
                }, 3000);
                break;
        }
    }

    private void callOutHangup() {
        onEndCallClicked(true);
    }

    /**
     * The refuse is sent asynchronously with the invitation as it is now. onEndCallClicked then
     * clears remoteInvitation and finishes without waiting for the refuse callback.
     */
    private void callInRefuse() {
        if (rtmCallManager != null) {
            rtmCallManager.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.i("VideoCall", "rtmCallManager refuseRemoteInvitation onSuccess");
                    remoteInvitation = null;
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.e("VideoCall", "rtmCallManager refuseRemoteInvitation onFailure---" + errorInfo.toString());
                }
            });
        }
//        呼入的时候 取消做逻辑处理并销毁页面
        onEndCallClicked(true);
    }

    /**
     * Checked mutes the local audio stream and unchecked unmutes it. The video is not affected.
     */
    private CompoundButton.OnCheckedChangeListener muteCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mRtcEngine.muteLocalAudioStream(isChecked);
        }
    };

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.w("VideoCall", "加入频道成功！" + channel + "-" + uid);
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it.
     */
    public final void showLongToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        Logger.i("CallActivity onResume---");

        super.onResume();
        // Notifications are cleared on every resume, so one that arrives while the screen is in
        // the background is gone when it returns.
        MainApplication.clearAllNotification();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("CallActivity onCreate---");

        // Raised before initData runs, so the static flag reads true for the whole life of the
        // screen.
        isVideoCallOn = true;

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_call;
    }

    /**
     * The views must be bound first, because setupData and the permission path write to them. The
     * && short-circuits: when audio is missing, only audio is requested here, and
     * onRequestPermissionsResult then asks for the camera. Registering with EventBus delivers any
     * pending sticky String at once.
     */
    @Override
    protected void initData() {
        InitUI();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)
                && checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA)) {
            initAgoraEngineAndJoinChannel();
        }
        EventBus.getDefault().register(this);

    }

    @Override
    protected boolean controlTitle() {
        return false;
    }

    /**
     * Teardown order: stop and release the tone, stop the animation, then leave the channel and
     * detach this screen's RTC and RTM listeners. The application callback is reset only if it is
     * still this instance, so a newer call screen that registered itself keeps its registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isVideoCallOn = false;
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.i(TAG, "onDestroy");
        if (mPlayer != null) {
            if (mPlayer.isPlaying())
                mPlayer.stop();
            mPlayer.release();
        }
        valueAnimator.cancel();
        if (mRtcEngine != null) {
            // Stop local video render.
            mRtcEngine.stopPreview();
            mRtcEngine.leaveChannel();
            mRtcEngine.removeHandler(mRtcHandler);
            MainApplication.getInstance().getChatManager().unregisterListener(mRtmListener);
            if (MainApplication.getInstance().getOnAgoraEngineInterface() == this)
                MainApplication.getInstance().setOnAgoraEngineInterface(null);
        }
        if (freeTimer != null) {
            freeTimer.cancel();
        }

        remoteInvitation = null;
        // Cancelling here stops a pending "timeIsOverSelf" finish from firing on a destroyed
        // screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        Logger.d("CallActivity" + "---onDestory----");
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    /**
     * Posts exactly one sticky reason string. "timeIsOver" wins whenever the countdown has run
     * out, even after a local hangup. Otherwise isSelfEnd picks "mySelfOutEnd" or "parentOutEnd".
     * Because the string is sticky, a subscriber that registers later still receives it. Engine
     * cleanup is left to onDestroy, which follows finish().
     */
    public void onEndCallClicked(boolean isSelfEnd) {
        if (freeTimer != null && freeTimer.isTimeOver)
            EventBus.getDefault().postSticky("timeIsOver");
        else if (isSelfEnd)
            EventBus.getDefault().postSticky("mySelfOutEnd");
        else
            EventBus.getDefault().postSticky("parentOutEnd");
        if (freeTimer != null)
            freeTimer.cancel();
        remoteInvitation = null;
        finish();
    }

    @SuppressLint("SdCardPath")
    private void initializeAgoraEngine() {
        // The engine is shared through MainApplication and is not destroyed here. Each run of this
        // method adds one more handler to it; onDestroy removes this screen's last one.
        mRtcEngine = MainApplication.getInstance().getmRtcEngine();
        // The handler's callbacks only log, except onUserOffline.
        mRtcEngine.addHandler(mRtcHandler =
                new IRtcEngineEventHandler() {
                    @Override
                    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
                        Logger.i("CallActivity" + "-----onFirstRemoteVideoDecoded");

                    }

                    @Override
                    public void onUserOffline(final int uid, final int reason) {
                        Logger.w("CallActivity" + "-----onUserOffline-uid:" + uid + ",reason:" + reason);
                        // Ends the call only when a stored invitation belongs to this channel.
                        // During an outgoing call remoteInvitation is null, so this branch does
                        // not end it.
                        if (remoteInvitation != null && remoteInvitation.getChannelId().equals(channelName)) {
                            onEndCallClicked(false);
                        }

                    }

                    @Override
                    public void onUserMuteVideo(final int uid, final boolean muted) {
                        Logger.i("CallActivity" + "-----onUserMuteVideo");
                    }

                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        super.onJoinChannelSuccess(channel, uid, elapsed);
                        Logger.i("CallActivity" + "-----onJoinChannelSuccess");

                    }

                    @Override
                    public void onConnectionLost() {
                        super.onConnectionLost();
                        Logger.e("CallActivity" + "----------------Co nnec tion L o s t ---------------");

                    }

                    @Override
                    public void onConnectionStateChanged(int state, int reason) {
                        super.onConnectionStateChanged(state, reason);
                        Logger.w("CallActivity" + "------------onConnectionStateChanged-------" + state + "|" + reason);
                    }

                    @Override
                    public void onError(int err) {
                        super.onError(err);
                        Logger.e("CallActivity" + "-----IRtcEngineEventHandler onError" + err);
                    }
                });
        // Sets this screen's listener on the shared call manager. Of its callbacks, only a
        // cancelled remote invitation acts; the rest only log.
        rtmCallManager = MainApplication.getInstance().getChatManager().getRtmClient().getRtmCallManager();
        rtmCallManager.setEventListener(new RtmCallEventListener() {
            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                Log.d("VideoCall", "CallActivity onRemoteInvitationReceived");
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                Log.d("VideoCall", "CallActivity onRemoteInvitationAccepted");
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                Log.d("VideoCall", "CallActivity onRemoteInvitationRefused");
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                Log.e("VideoCall", "CallActivity RtmCallEventListener 主叫已取消呼叫邀请" + remoteInvitation.getChannelId());
                // While channelName is still the placeholder, no call from setupData is in
                // progress, so a cancel is only logged.
                if (!channelName.equals("channelid")) {
                    onEndCallClicked(false);
                }
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
                Log.d("VideoCall", "CallActivity onRemoteInvitationFailure");
            }

            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                Log.d("VideoCall", "CallActivity onLocalInvitationReceivedByPeer");
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
                Log.d("VideoCall", "CallActivity onLocalInvitationAccepted");
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
                Log.d("VideoCall", "CallActivity onLocalInvitationRefused");
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                Log.d("VideoCall", "CallActivity onLocalInvitationCanceled");
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
                Log.d("VideoCall", "CallActivity onLocalInvitationFailure");
            }
        });
        ChatManager rtmChatManager = MainApplication.getInstance().getChatManager();
        // This listener only logs RTM connection states, messages and token expiry; none of them
        // changes the call.
        rtmChatManager.registerListener(mRtmListener = new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                switch (state) {
                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED:
                        Logger.i("CallActivity" + "---rtm--State:CONNECTION_STATE_CONNECTED");

                        break;

                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING:
                        Logger.i("CallActivity" + "---rtm--State:CONNECTION_STATE_CONNECTING");

                        break;

                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                        Logger.i("CallActivity" + "---rtm--State:CONNECTION_STATE_RECONNECTING");

                        break;

                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED:
                        Logger.i("CallActivity" + "---rtm--State:CONNECTION_STATE_DISCONNECTED");

                        break;

                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                        Logger.e("CallActivity" + "---rtm--State:CONNECTION_STATE_ABORTED");

                        break;
                }
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                Logger.i("MainApplication" + "---rtm--onMessageReceived");
            }

            @Override
            public void onTokenExpired() {
                Logger.e("MainApplication" + "---rtm--onTokenExpired");
            }
        });
        Log.i(TAG, "initializeAgoraEngine mRtcEngine :" + mRtcEngine);
        if (mRtcEngine != null) {
            mRtcEngine.setLogFile("/sdcard/sdklog.txt");
        }
        setupVideoProfile();
    }

    private void setupVideoProfile() {
        // Encodes at 360x360 and 15 fps, and lets the orientation follow the device.
        VideoEncoderConfiguration video = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_360x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        mRtcEngine.setVideoEncoderConfiguration(video);
        mRtcEngine.enableVideo();
        ASPUtils.getString("config_resolution_ratio", "40");
        mRtcEngine.enableDualStreamMode(true);
        // Passes mRemoteUid, which is still 0 at initialization because onFirstRemoteVideoDecoded
        // has not yet recorded a peer.
        mRtcEngine.setRemoteVideoStreamType(mRemoteUid, 0);
//        是否支持闪光灯
        mRtcEngine.isCameraTorchSupported();
//        是否支持手动聚焦
        mRtcEngine.isCameraFocusSupported();
//        是否支持人脸识别
        mRtcEngine.isCameraAutoFocusFaceModeSupported();
    }

    /**
     * Shows this device's camera full-size in the big container until a peer appears; uid 0 stands
     * for the local user. A new SurfaceView is added on each call.
     */
    private void setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        mLayoutBigView.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0)
        );
        mLayoutBigView.setVisibility(View.VISIBLE);
        mRtcEngine.startPreview();
    }

    /**
     * The uid comes from tel minus its first two characters. For example, "12345" gives 345. A tel
     * shorter than two characters throws StringIndexOutOfBoundsException. Digits beyond the int
     * range, an empty remainder or non-digits throw NumberFormatException.
     */
    private void joinChannel() {
        // The uid is the phone number without its first two characters
        int uid = Integer.valueOf(MainApplication.getInstance().tel.substring(2));
        if (mRtcEngine != null) {
            // Joins with the token and channel held by the application; the result code is only
            // logged.
            int ret = mRtcEngine.joinChannel(MainApplication.getInstance().tokenJoin, channelName, "Extra Optional Data", uid);
            Log.i("VideoCall", "joinChannel --- enter ret :" + ret + "," + MainApplication.getInstance().tokenJoin + "---channelName = " + channelName + "   uid" + uid);
        } else {
            Logger.e("joinChannel-----mRtcEngine == null!!!");

        }
    }

    /**
     * Swaps the layout once the peer's first frame is decoded. The preview is removed from the big
     * container, a small overlay renderer is created, and the big container gets the remote stream
     * for uid. setZOrderMediaOverlay keeps the small surface above the big one.
     */
    private void setupRemoteVideo(int uid) {
        // Local video goes to the small view, remote video to the big one
        if (mLayoutBigView.getChildCount() >= 1) {
            mLayoutBigView.removeAllViews();
        }
        SurfaceView surfaceViewSmall = RtcEngine.CreateRendererView(getBaseContext());
        surfaceViewSmall.setZOrderMediaOverlay(true);
        mLayoutSmallView.addView(surfaceViewSmall);
        mRtcEngine.setupLocalVideo(new VideoCanvas(
                surfaceViewSmall, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        mLayoutSmallView.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        mLayoutBigView.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The uid tag lets onRemoteUserVideoMuted find this surface later.
        surfaceView.setTag(uid);
        mLayoutBigView.setVisibility(View.VISIBLE);
    }

    /**
     * Once the peer is known, only that uid leaving ends the call; other uids leaving the channel
     * are ignored.
     */
    private void onRemoteUserLeft(int uid) {
        Log.e("VideoCall", "onRemoteUserLeft");
//        如果是远端挂断的话执行这段逻辑（远端首帧之前其 uid 未知，为 0）
        if (uid == mRemoteUid || mRemoteUid == 0) {
            onEndCallClicked(false);
        }
    }

    /**
     * Shows or hides the remote surface when the peer mutes or unmutes video. Before
     * setupRemoteVideo runs, the first child is the untagged local preview, so a mute event then
     * changes nothing. A tag that does not match uid is likewise ignored.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        container = findViewById(R.id.remote_video_view_container);

        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);

        Object tag = surfaceView == null ? null : surfaceView.getTag();
        if (tag != null && (Integer) tag == uid) {
            surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * These request codes route permission replies in onRequestPermissionsResult: 22 for audio, 23
     * for the camera and 24 for storage.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private static final int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;
    private static final int PERMISSION_REQ_ID_STORAGE = PERMISSION_REQ_ID_CAMERA + 1;

    /**
     * Returns true when the permission is already held. Otherwise it starts an asynchronous
     * request and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty grantResults, which happens when the request is interrupted, counts as a denial
        // in every case below. A denial ends the call as "mySelfOutEnd", because freeTimer is
        // still null.
        Log.i(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "") + " " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Audio granted leads on to the camera check; a camera already allowed starts
                    // the engine at once, otherwise its grant does.
                    if (checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA)) {
                        initAgoraEngineAndJoinChannel();
                    }
                } else {
                    showLongToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                    onEndCallClicked(true);
                }
                break;
            }
            case PERMISSION_REQ_ID_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("No permission for " + Manifest.permission.CAMERA);
                    onEndCallClicked(true);
                }
                break;
            }
            case PERMISSION_REQ_ID_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("No permission for " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    onEndCallClicked(true);
                }
                break;
            }
        }
    }

    /**
     * The engine must be initialized before setupData, because setupLocalVideo and joinChannel
     * both use mRtcEngine. Registering this instance with MainApplication lets the application's
     * event forwarding reach onFirstRemoteVideoDecoded and the other callbacks.
     */
    private void initAgoraEngineAndJoinChannel() {

        initializeAgoraEngine();
        MainApplication.getInstance().setOnAgoraEngineInterface(this);
        setupData();
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(true);
        }
    }

    /**
     * 5000 ms is the minimum gap between counted background taps. lastClickTime is static and
     * starts at 0, so the first tap of the process always counts.
     */
    private static final int MIN_CLICK_DELAY_TIME = 5000;
    private static long lastClickTime;

    /**
     * Runs on the main thread for String events, including sticky ones pending at registration.
     * "updateStudentInfo" refreshes the header only while the incoming layout is shown, and it
     * skips only null values, not empty ones. "timeIsOverSelf" schedules finish on a Timer thread
     * 3 s later, guarded by isVideoCallOn.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        Logger.i("CallActivity onMessageEvent :" + event);

        if (event.equals("updateStudentInfo")) {
            if (mLayoutCallIn.getVisibility() == View.VISIBLE) {
                final String studentName = MainApplication.getInstance().studentName;
                final String studentImg = MainApplication.getInstance().studentPic;
                if (studentName != null) {
                    callPhoneNameTv.setText(studentName);
                }
                if (studentImg != null) {
                    BitmapUtil.displayHeader(this, callPhoneIv, studentImg);
                }
            }
        } else if (event.equals("timeIsOverSelf")) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isVideoCallOn)
                        finish();
                }
            }, 3000);

        }
        // Every delivered String, matched or not, is then removed from EventBus's sticky store.
        EventBus.getDefault().removeStickyEvent(event);
    }


}
