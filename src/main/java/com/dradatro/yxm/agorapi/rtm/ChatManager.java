package com.dradatro.yxm.agorapi.rtm;

import android.content.Context;

import com.dradatro.yxm.R;
import com.orhanobut.logger.Logger;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the RTM client and passes its events to every registered listener.
 */
public class ChatManager {

    private Context mContext;
    private RtmClient mRtmClient;
    // Events arrive on the SDK's thread while listeners are added from others.
    private List<RtmClientListener> mListenerList = new CopyOnWriteArrayList<>();

    public ChatManager(Context context) {
        mContext = context;
    }

    /**
     * Creates the RTM client. If creation fails the error is logged and getRtmClient() stays null.
     */
    public void init() {
        String appID = mContext.getString(R.string.agora_app_id);
        try {
            mRtmClient = RtmClient.createInstance(mContext, appID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                @Override
                public void onTokenExpired() {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onTokenExpired();
                    }
                }
            });
        } catch (Exception e) {
            Logger.e("ChatManager---rtm--init error:" + e.getMessage());
        }
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    public void registerListener(RtmClientListener listener) {
        mListenerList.add(listener);
    }

    public void unregisterListener(RtmClientListener listener) {
        mListenerList.remove(listener);
    }
}
