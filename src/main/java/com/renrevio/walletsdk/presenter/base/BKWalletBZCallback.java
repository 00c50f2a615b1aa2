/*
 * Forwards request outcomes to a view held only weakly, so a pending request does not keep a
 * destroyed page alive.
 */
package com.renrevio.walletsdk.presenter.base;

import com.renrevio.walletsdk.contract.IBKWalletBaseView;

import java.lang.ref.WeakReference;

/**
 * 把一个请求（action）的结果或错误交给 View；View 已销毁时丢弃
 */
public class BKWalletBZCallback {
    private final WeakReference<IBKWalletBaseView> mView;

    public BKWalletBZCallback(IBKWalletBaseView view) {
        mView = new WeakReference<>(view);
    }

    public void onSuccess(Object action, Object result) {
        // The reference is read once into a local, so it cannot be cleared between the check and
        // the call. If the view is gone, the result is dropped without notice.
        IBKWalletBaseView view = mView.get();
        if (view != null) {
            view.onWalletActionSuccess(action, result);
        }
    }

    public void onError(Object action, int code, String msg) {
        IBKWalletBaseView view = mView.get();
        if (view != null) {
            view.onWalletActionError(action, code, msg);
        }
    }
}
