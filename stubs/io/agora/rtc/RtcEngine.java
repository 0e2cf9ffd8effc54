// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A media engine of the in-process call service. Engines that join the same channel see each
 * other's video; events reach the handlers in order on one worker thread of the service, as the
 * SDK delivers them on its own thread (callers hop to the main thread themselves).
 * Device settings are only logged (tag "RtcEngine", message starting with the method name).
 */
public abstract class RtcEngine {
    private static final String TAG = "RtcEngine";
    /** Channel name -> engines in it, in joining order, for the whole process. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** The service's callback thread. */
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtcEngine-events");
        t.setDaemon(true);
        return t;
    });

    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private String channel;
    private int uid;

    RtcEngine(IRtcEngineEventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        Log.i(TAG, "create appId=" + appId);
        return new RtcEngine(handler) { };
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        Log.i(TAG, "addHandler " + handler);
        if (handler != null) {
            synchronized (handlers) {
                handlers.add(handler);
            }
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        Log.i(TAG, "removeHandler " + handler);
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Returns 0; -2 for an empty channel name, -17 while this engine is already in a channel. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        // The token and optionalInfo are ignored here, while the Agora SDK checks the token when
        // the project requires one.
        Log.i(TAG, "joinChannel channel=" + channelName + " uid=" + uid);
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        List<RtcEngine> members = CHANNELS.get(channelName);
        if (members == null) {
            members = new ArrayList<>();
            CHANNELS.put(channelName, members);
        }
        List<RtcEngine> others = new ArrayList<>(members);
        members.add(this);
        this.channel = channelName;
        this.uid = uid;
        EVENTS.execute(() -> {
            for (IRtcEngineEventHandler h : handlers()) {
                // Elapsed is always 0 here; the Agora SDK reports how many milliseconds joining
                // took.
                h.onJoinChannelSuccess(channelName, uid, 0);
            }
            for (RtcEngine other : others) {
                for (IRtcEngineEventHandler h : handlers()) {
                    // Width and height are fixed at 360 here, while the Agora SDK reports the real
                    // size of the first decoded remote frame.
                    h.onFirstRemoteVideoDecoded(other.uid, 360, 360, 0);
                }
                for (IRtcEngineEventHandler h : other.handlers()) {
                    h.onFirstRemoteVideoDecoded(uid, 360, 360, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        Log.i(TAG, "leaveChannel channel=" + channel + " uid=" + uid);
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> members = CHANNELS.get(channel);
        members.remove(this);
        if (members.isEmpty()) {
            CHANNELS.remove(channel);
        }
        channel = null;
        final int leftUid = uid;
        final List<RtcEngine> others = new ArrayList<>(members);
        EVENTS.execute(() -> {
            for (RtcEngine other : others) {
                for (IRtcEngineEventHandler h : other.handlers()) {
                    h.onUserOffline(leftUid, 0);
                }
            }
        });
        return 0;
    }

    private List<IRtcEngineEventHandler> handlers() {
        synchronized (handlers) {
            return new ArrayList<>(handlers);
        }
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        Log.i(TAG, "setupLocalVideo uid=" + canvas.uid + " renderMode=" + canvas.renderMode);
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        Log.i(TAG, "setupRemoteVideo uid=" + canvas.uid + " renderMode=" + canvas.renderMode);
        return 0;
    }

    public int startPreview() {
        Log.i(TAG, "startPreview");
        return 0;
    }

    public int stopPreview() {
        Log.i(TAG, "stopPreview");
        return 0;
    }

    public int enableVideo() {
        Log.i(TAG, "enableVideo");
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        Log.i(TAG, "muteLocalAudioStream " + muted);
        return 0;
    }

    public int switchCamera() {
        Log.i(TAG, "switchCamera");
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        Log.i(TAG, "setEnableSpeakerphone " + enabled);
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        Log.i(TAG, "setVideoEncoderConfiguration " + config.dimensions.width + "x" + config.dimensions.height
                + " fps=" + config.frameRate + " bitrate=" + config.bitrate + " " + config.orientationMode);
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        Log.i(TAG, "enableDualStreamMode " + enabled);
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        Log.i(TAG, "setRemoteVideoStreamType uid=" + uid + " streamType=" + streamType);
        return 0;
    }

    public int setLogFile(String filePath) {
        Log.i(TAG, "setLogFile " + filePath);
        return 0;
    }

    /** The in-process service has no camera, so no camera feature is supported. */
    public boolean isCameraTorchSupported() {
        Log.i(TAG, "isCameraTorchSupported false");
        return false;
    }

    public boolean isCameraFocusSupported() {
        Log.i(TAG, "isCameraFocusSupported false");
        return false;
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        Log.i(TAG, "isCameraAutoFocusFaceModeSupported false");
        return false;
    }
}
