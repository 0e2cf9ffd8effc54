// Stand-in for the PLDroid player's PLOnCompletionListener (outside code, not served).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
