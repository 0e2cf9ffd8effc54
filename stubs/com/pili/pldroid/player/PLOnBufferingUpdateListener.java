// Stand-in for the PLDroid player's PLOnBufferingUpdateListener (outside code, not served).
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
