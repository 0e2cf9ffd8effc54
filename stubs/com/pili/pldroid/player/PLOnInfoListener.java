// Stand-in for the PLDroid player's PLOnInfoListener (outside code, not served).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
