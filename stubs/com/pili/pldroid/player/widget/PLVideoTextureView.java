// Stand-in for the PLDroid player's PLVideoTextureView (outside code, a renderer; not served). It logs each
// call; start() fails with -3 (IO error) on a missing local file, otherwise reports "connected" (200) and the
// first video frame (3) and hides the buffering indicator.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.File;
import java.util.HashMap;

public class PLVideoTextureView extends FrameLayout {
    private static final String TAG = "PLVideoTextureView";

    private String videoPath;
    private View bufferingIndicator;
    private boolean playing;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        Log.i(TAG, "setVideoPath path=" + path);
        videoPath = path;
        playing = false;
    }

    /**
     * Options are only logged, never applied.
     */
    public void setAVOptions(AVOptions options) {
        Log.i(TAG, "setAVOptions options=" + options);
    }

    public void setBufferingIndicator(View view) {
        Log.i(TAG, "setBufferingIndicator");
        bufferingIndicator = view;
    }

    /**
     * Only logged: playback never ends here, so looping has no effect, unlike the real player.
     */
    public void setLooping(boolean looping) {
        Log.i(TAG, "setLooping looping=" + looping);
    }

    /**
     * Only logged; no audio plays here.
     */
    public void setVolume(float left, float right) {
        Log.i(TAG, "setVolume left=" + left + " right=" + right);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        Log.i(TAG, "setOnInfoListener");
        infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        Log.i(TAG, "setOnErrorListener");
        errorListener = listener;
    }

    /**
     * These three listeners are not kept, so size-change, buffering and completion events never
     * fire here, though the real player sends them.
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        Log.i(TAG, "setOnVideoSizeChangedListener");
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        Log.i(TAG, "setOnBufferingUpdateListener");
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        Log.i(TAG, "setOnCompletionListener");
    }

    public void start() {
        Log.i(TAG, "start path=" + videoPath);
        if (playing) {
            return;
        }
        String path = videoPath == null ? "" : videoPath;
        boolean local = !path.contains("://") || path.startsWith("file://");
        if (local && !new File(path.startsWith("file://") ? path.substring(7) : path).exists()) {
            if (errorListener != null) {
                errorListener.onError(-3);
            }
            return;
        }
        playing = true;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        if (infoListener != null) {
            infoListener.onInfo(200, 0);
            infoListener.onInfo(3, 0);
        }
    }

    public void pause() {
        Log.i(TAG, "pause");
        playing = false;
    }

    public void stopPlayback() {
        Log.i(TAG, "stopPlayback");
        playing = false;
    }

    /**
     * Holds only the path here; the real player returns the stream's metadata.
     */
    public HashMap<String, String> getMetadata() {
        Log.i(TAG, "getMetadata path=" + videoPath);
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("path", videoPath);
        return metadata;
    }
}
