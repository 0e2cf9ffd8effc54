// Stand-in for the Huawei HMS push agent's DeleteTokenHandler (outside code, not served).
package com.dradatro.yxm.push.huaweipush.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rst);
}
