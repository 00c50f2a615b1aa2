/*
 * Shows the wallet balance page and lets the user open its detail, recharge and forward web pages.
 * Each time the page resumes it requests the NORMALPAGE endpoint and fills in the amount, whether
 * the recharge button shows, and three link fields. Clicks open those links in the wallet web view
 * with request code 8197. The page reports 8196 to its caller on back, or when a web view it
 * opened returns RESULT_WALLET_POP; WalletHomeActivity launches this page with code 8195 and
 * treats 8196 as an exit.
 */
package com.renrevio.walletsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.base.BKJFWalletBaseActivity;
import com.renrevio.walletsdk.common.info.WalletNormalPageBean;
import com.renrevio.walletsdk.common.net.BKJFWalletNetCallback;
import com.renrevio.walletsdk.common.net.BKJFWalletRequest;
import com.renrevio.walletsdk.common.net.BKJFWalletResponse;
import com.renrevio.walletsdk.common.net.IWalletConstantsUrl;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.utils.WalletUtils;

/**
 * 个人账号相关页面（余额）
 *
 */

public class WalletBalanceActivity extends BKJFWalletBaseActivity implements View.OnClickListener {

    private TextView mAmoutTv,mChargeTv;
    /**
     * Stay null until the first successful load, so taps made before that open nothing.
     */
    private String mRechargeUri, mForwardUri,mDetailUri;//跳转，充值，余额详情 链接



    @Override
    protected String setTitle() {
        return getString(R.string.wallet_balance_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.wallet_activity_balance_home;
    }

    @Override
    protected void onInitView() {
        initView();
        initListener();
    }


    public static void actionStartForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WalletBalanceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only web views started from this page use 8197. setResult does not finish the page; the
        // 8196 reaches the caller whenever this activity later finishes.
        if (requestCode == 8197 && resultCode == BKWalletWebViewActivity.RESULT_WALLET_POP)
            setResult(8196);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from a child web view, so the balance and
        // links reflect changes made there.
        getInitInfo();
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the caller always receives 8196 on back.
        setResult(8196);
        super.onBackPressed();
    }

    private void initView() {
        mAmoutTv = findViewById(R.id.wallet_balance_home_amout_tv);
        mChargeTv = findViewById(R.id.wallet_balance_home_charge_tv);
        getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initListener() {
        findViewById(R.id.wallet_balance_home_extra_tv).setOnClickListener(this);
        findViewById(R.id.wallet_balance_home_charge_tv).setOnClickListener(this);
        findViewById(R.id.wallet_balance_home_detail_tv).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wallet_balance_home_extra_tv) {//跳转二级界面
            starBalanceChildUri(mForwardUri);
        } else if (id == R.id.wallet_balance_home_charge_tv) {
            starBalanceChildUri(mRechargeUri);
        } else if (id == R.id.wallet_balance_home_detail_tv) {
            starBalanceChildUri(mDetailUri);
        }
    }

    public void starBalanceChildUri(String uri) {
        // Null or empty links are ignored, for example when the server sent no rechargeUri.
        if (TextUtils.isEmpty(uri)) return;
        WalletUtils.startWebViewForResult(this, uri, 8197);
    }

    public void getInitInfo() {
        showLoading();
        BKJFWalletRequest.get(this, IWalletConstantsUrl.NORMALPAGE, new BKJFWalletNetCallback<BKJFWalletResponse<WalletNormalPageBean>>() {
            @Override
            public void onSuccess(BKJFWalletResponse<WalletNormalPageBean> response, Object tag) {

                final WalletNormalPageBean walletNormalPageBean = response.data;
                if (walletNormalPageBean != null) {
                    if (!TextUtils.isEmpty(walletNormalPageBean.balance)) {
                        // Only a non-empty balance replaces the text; an empty one leaves whatever
                        // was shown before.
                        mAmoutTv.setTypeface(Typeface.createFromAsset(getAssets(), "bknumber.ttf"));
                        mAmoutTv.setText(walletNormalPageBean.balance);
                    }
                    // Shown only when isRecharge is exactly "YES"; null, "" or "yes" all hide the
                    // button.
                    mChargeTv.setVisibility(BKJFWalletStringUtils.isEmpty(walletNormalPageBean.isRecharge)
                            || !"YES".equals(walletNormalPageBean.isRecharge) ? View.GONE : View.VISIBLE);
                    // Assigned even when null, so a field missing from a later response disables
                    // that link.
                    mDetailUri = walletNormalPageBean.balanceDeatilUri;
                    mForwardUri = walletNormalPageBean.forwardUri;
                    mRechargeUri = walletNormalPageBean.rechargeUri;
                }
                // Runs whether or not data was present, so the loader never stays up after a
                // reply.
                dismissLoading();
            }

            @Override
            public void onError(Object tag, int errCode, String msg, String errorDetails) {
                // On failure the server message is toasted and earlier view values and links are
                // kept.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
    }




}
