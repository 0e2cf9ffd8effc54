// Stand-in for the PLDroid player's PLOnVideoSizeChangedListener (outside code, not served).
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
