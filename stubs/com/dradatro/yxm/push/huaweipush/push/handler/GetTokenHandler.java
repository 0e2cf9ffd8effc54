// Stand-in for the Huawei HMS push agent's GetTokenHandler (outside code, not served).
package com.dradatro.yxm.push.huaweipush.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
