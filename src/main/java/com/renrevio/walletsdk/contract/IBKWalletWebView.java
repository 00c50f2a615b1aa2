package com.renrevio.walletsdk.contract;

/**
 * 钱包 H5 页面（BKWalletWebViewPresenter 的 View）
 */
public interface IBKWalletWebView extends IBKWalletBaseView {
}
