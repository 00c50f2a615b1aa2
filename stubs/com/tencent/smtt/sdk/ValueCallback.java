/*
 * Stand-in for the X5 (Tencent TBS) SDK's com.tencent.smtt.sdk.ValueCallback: the callback that
 * QbSdk.openFileReader reports to.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
