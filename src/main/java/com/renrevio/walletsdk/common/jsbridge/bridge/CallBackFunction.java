package com.renrevio.walletsdk.common.jsbridge.bridge;

/**
 * 把结果回传给页面的 JS 回调
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
