/*
 * Connects a wallet web view to the model layer, the QbSdk file reader and WeChat Pay. Each method
 * takes its context from the lifecycle reference kept by the base presenter and casts it to
 * Context, or to Activity for the install dialog, so that reference must hold an Activity. Model
 * results reach the view through a BKWalletBZCallback wrapping mView, tagged with a BKWalletAction
 * so the view can tell the requests apart. Neither openFileReader nor startWXPay reports back
 * here; the payment outcome arrives later as a broadcast that BKWalletReceiver matches by the
 * extData tag written in startWXPay.
 */
package com.renrevio.walletsdk.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrevio.walletsdk.common.info.BKJFWalletWpBean;
import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKLFTSPUtils;
import com.renrevio.walletsdk.contract.BKWalletAction;
import com.renrevio.walletsdk.contract.IBKWalletWebView;
import com.renrevio.walletsdk.model.BKWalletWebModelManager;
import com.renrevio.walletsdk.model.WalletWXPayExtraData;
import com.renrevio.walletsdk.presenter.base.BKWalletBZCallback;
import com.renrevio.walletsdk.presenter.base.BKWalletBasePresenter;
import com.renrevio.walletsdk.presenter.base.BKWalletBaseWeakReference;
import com.renrevio.walletsdk.receiver.BKWalletReceiver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BKWalletWebViewPresenter extends BKWalletBasePresenter<IBKWalletWebView> implements IBKWalletWebViewPresenter{
    /**
     * Shared singleton model manager; every request from this presenter goes through it.
     */
    private BKWalletWebModelManager mModelManager = BKWalletWebModelManager.getInstance();

    public BKWalletWebViewPresenter(BKWalletBaseWeakReference<?> lifecycleRef, IBKWalletWebView walletBaseView) {
        super(lifecycleRef, walletBaseView);
    }

    @Override
    public void getWalletSchemeUrl() {
        // GETWALLETSCHEME tags the callback so the view can tell this result from the download
        // results.
        mModelManager.getWalletSchemeUrl((Context) this.mReference.getReference(), BKWalletAction.GETWALLETSCHEME, new BKWalletBZCallback(this.mView));
    }

    @Override
    public void openFileReader(String filePath) {
        HashMap<String, String> params = new HashMap<>();
        // Reader parameters: the "local" flag plus a JSON menuData holding the host package name.
        // If building the JSON fails, the exception is logged and menuData is sent without
        // pkgName.
        params.put("local", "true");
        JSONObject menuData = new JSONObject();
        Context context = (Context) this.mReference.getReference();
        try {
            menuData.put("pkgName", context.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("menuData", menuData.toString());
        QbSdk.getMiniQBVersion(context);
        // The callback body is empty, so the reader's result value is dropped.
        QbSdk.openFileReader(context, filePath, params, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @Override
    public void startWXPay(BKJFWalletWpBean wpBean) {
        // A null bean ends the call with no dialog and no view callback.
        if (wpBean == null) {
            return;
        }
        String appId = wpBean.appId;
        // The app id is saved under WX_APP_ID before the install check, so it is stored even when
        // WeChat is missing.
        BKLFTSPUtils.setSPForString((Context) this.mReference.getReference(), "WX_APP_ID", appId);
        IWXAPI api = WXAPIFactory.createWXAPI((Context) this.mReference.getReference(), null);
        api.registerApp(appId);
        // Without WeChat installed, no request is sent and only a dialog is shown; this cast needs
        // the reference to be an Activity.
        if (!api.isWXAppInstalled()) {
            BKJFWalletBusinessUtils.showNoInstallWxAppDialog((Activity) this.mReference.getReference());
        } else {
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = wpBean.partnerId;
            request.prepayId = wpBean.prepayId;
            request.packageValue = wpBean.packageValue;
            request.nonceStr = wpBean.nonceStr;
            request.timeStamp = wpBean.timeStamp;
            request.sign = wpBean.sign;
            // extData carries WXPAY_BROADCAST_FROM and the trade number as JSON; BKWalletReceiver
            // forwards a result only when the "from" field equals that same constant, so both
            // sides must keep using it.
            request.extData = BKJFWalletConvert.toJson(new WalletWXPayExtraData(BKWalletReceiver.WXPAY_BROADCAST_FROM, wpBean.tradeNo));
            api.sendReq(request);
        }

    }

    @Override
    public void downloadWalletFile(String url){
        // The two empty strings fill the manager's extra arguments; DOWNLOADFILE versus
        // DOWNLOADPIC in saveWalletPic is the only difference between the two downloads.
        mModelManager.downloadFile((Context) this.mReference.getReference(), url,BKWalletAction.DOWNLOADFILE,"","",new BKWalletBZCallback(this.mView));
    }

    @Override
    public void saveWalletPic(String url) {
        mModelManager.downloadFile((Context) this.mReference.getReference(), url,BKWalletAction.DOWNLOADPIC,"","",new BKWalletBZCallback(this.mView));
    }
}
