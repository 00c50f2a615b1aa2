/*
 * Stores the page reference and the view for subclasses. The view is held strongly; the page is
 * held only through its weak wrapper.
 */
package com.renrevio.walletsdk.presenter.base;

/**
 * Presenter 基类：mReference 为页面（上下文），mView 为接收结果的 View
 */
public class BKWalletBasePresenter<V> {
    protected BKWalletBaseWeakReference<?> mReference;
    protected V mView;

    public BKWalletBasePresenter(BKWalletBaseWeakReference<?> lifecycleRef, V view) {
        this.mReference = lifecycleRef;
        this.mView = view;
    }
}
