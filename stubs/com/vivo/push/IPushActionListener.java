// Stand-in for the vivo push SDK's IPushActionListener (outside code, not served).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
