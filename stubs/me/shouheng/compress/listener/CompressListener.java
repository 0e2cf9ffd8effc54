// Stand-in for the me.shouheng.compress image compressor's CompressListener (outside code, not served).
package me.shouheng.compress.listener;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable throwable);
}
