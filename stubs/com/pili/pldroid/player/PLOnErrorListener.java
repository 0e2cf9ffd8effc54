// Stand-in for the PLDroid player's PLOnErrorListener (outside code, not served).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
