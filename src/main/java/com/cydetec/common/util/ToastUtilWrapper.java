/*
 * Offers overloads that forward to ToastUtil.toast, so the same throttling applies. When no
 * context is passed, they take it from LibConfig.getContext().
 */
package com.cydetec.common.util;

import android.content.Context;

import com.cydetec.common.LibConfig;

/**
 * 对 ToastUtil 的封装，未传入 context 时使用 LibConfig 中的 context
 */
public class ToastUtilWrapper {
    public static void toast(String msg) {
        toast(LibConfig.getContext(), msg);
    }

    public static void toast(int resId) {
        toast(LibConfig.getContext().getResources().getString(resId));
    }

    public static void toast(Context context, String msg) {
        ToastUtil.toast(context, msg);
    }
}
