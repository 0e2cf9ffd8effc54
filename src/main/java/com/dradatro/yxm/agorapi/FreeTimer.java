/*
 * Counts down the remaining call time and writes it as minutes and seconds into a text view on
 * each tick. It calls a listener once when a minute or less is left. When the countdown ends it
 * posts the string event "timeIsOverSelf" on the default EventBus.
 */
package com.dradatro.yxm.agorapi;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dradatro.yxm.CallActivity;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class FreeTimer extends CountDownTimer {


    private CallActivity context;
    private TextView mCallTime;
    private boolean isShow;
    public boolean isTimeOver;
    public OnOneMinuteLeftListener mOneMinuteLeftListener;
    public FreeTimer(long millisInFuture, long countDownInterval, CallActivity context, TextView callTime) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        mCallTime = callTime;
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post("timeIsOverSelf");
        Logger.w("FreeTimer on Finish!");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mCallTime.setText("剩余通话时长： " + getFormatHMS(millisUntilFinished));
    }
    /*
    * 显示相应的格式，根据传递的毫秒级别的值
    * */
    public String getFormatHMS(long time) {
        // Minutes are not wrapped into hours: 3725000 ms gives 3725 s, s = 5, m = 62, shown as
        // "62:05".
        time = time / 1000;//总秒数
        int s = (int) (time % 60);//秒
        int m = (int) (time / 60);//分
        // isShow is never reset, so the listener fires at most once per timer; the else branch can
        // only set isTimeOver after that first call, even at 2 s left.
        if (time <= 60 && !isShow) {//剩余不足一分钟时只提醒一次
            isTimeOver = false;
            isShow = true;
            if (mOneMinuteLeftListener != null) {
                mOneMinuteLeftListener.onOneMinuteLeft();
            }

        } else if (time <= 2) {
            isTimeOver = true;
        }
        return String.format("%02d:%02d", m, s);
    }

    public interface OnOneMinuteLeftListener{
        void onOneMinuteLeft();
    }
    public void setOneMinuteLeftListener(OnOneMinuteLeftListener oneMinuteLeftListener) {
        mOneMinuteLeftListener = oneMinuteLeftListener;
    }
}
