/*
 * Receives the outcome of a request: a reply without a body, a parsed body of type T, or a network
 * failure.
 */
package com.dradatro.yxm.agorapi;

public interface OnLoadDataListener<T extends BaseResponse> {

    /**
     * 请求返回但不带数据体
     *
     * @param resultCode 要接受的返回码
     */
    void onSuccessNoBody(String resultCode, String userList, String resultMessage);

    /**
     * 请求成功
     */
    void onSuccess(String resultCode, T t);

    /**
     * 网络异常,请求不成功
     */
    void onException();
}
