/*
 * Receives an error code as a string.
 */
package com.caldara.hcnetsdk.view;

/**
 * 错误信息回调接口
 */

public interface ErrCallBack {
    void callback(String errCode);
}
