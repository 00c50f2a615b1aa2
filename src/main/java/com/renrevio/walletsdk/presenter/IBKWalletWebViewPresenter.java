/*
 * Requests a wallet web view sends to its presenter: scheme lookup, local file viewing, WeChat Pay
 * and file or picture download.
 */
package com.renrevio.walletsdk.presenter;

import com.renrevio.walletsdk.common.info.BKJFWalletWpBean;

public interface IBKWalletWebViewPresenter {
    void getWalletSchemeUrl();

    void openFileReader(String filePath);

    void startWXPay(BKJFWalletWpBean wpBean);

    void downloadWalletFile(String url);

    void saveWalletPic(String url);
}
