// Stand-in for the Huawei HMS push agent's EnableReceiveNormalMsgHandler (outside code, not served).
package com.dradatro.yxm.push.huaweipush.push.handler;

public interface EnableReceiveNormalMsgHandler {
    void onResult(int rst);
}
