/*
 * Wraps a page in a WeakReference. getReference returns null once the page has been
 * garbage-collected, so callers must check.
 */
package com.renrevio.walletsdk.presenter.base;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有页面（Activity），页面销毁后不再被 Presenter 留住
 */
public class BKWalletBaseWeakReference<T> {
    private final WeakReference<T> mReference;

    public BKWalletBaseWeakReference(T reference) {
        mReference = new WeakReference<>(reference);
    }

    public T getReference() {
        return mReference.get();
    }
}
