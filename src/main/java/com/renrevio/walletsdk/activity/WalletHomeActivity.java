/*
 * Wallet home page: shows the balance, identity status and entries to cards, password, bills,
 * withdrawal, FAQ and upgrade. Each resume requests the NORMALPAGE endpoint; setWalletData updates
 * the views and eight link fields are stored. Most entries open a link in the wallet web view with
 * request code 8193, while the balance opens WalletBalanceActivity with 8195. An exit result,
 * RESULT_WALLET_EXIT carrying JSON of code "1" and "WALLET_EXIT", is set on back, when the balance
 * page returns 8196, or when a web view returns RESULT_WALLET_POP.
 */
package com.renrevio.walletsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.base.BKJFWalletBaseActivity;
import com.renrevio.walletsdk.common.info.WalletNormalPageBean;
import com.renrevio.walletsdk.common.net.BKJFWalletNetCallback;
import com.renrevio.walletsdk.common.net.BKJFWalletRequest;
import com.renrevio.walletsdk.common.net.BKJFWalletResponse;
import com.renrevio.walletsdk.common.net.IWalletConstantsUrl;
import com.renrevio.walletsdk.common.statusbar.BKJFStatusBarUtil;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.model.WalletCallBackBean;
import com.renrevio.walletsdk.utils.WalletUtils;

/**
 *
 * Home界面
 */
public class WalletHomeActivity extends BKJFWalletBaseActivity implements View.OnClickListener {
	private TextView mBalanceMountTv, mIdentifyTv;//金额
	private RelativeLayout mWithdrawCardRl;
	private LinearLayout mUpdateLl;
	private String  mForwardUri, mWithDrawUri, mBankCardUri, mUpgrade,mQuestion, mIsRealUri, mPwdUri,mBillUri;

	/**
	 * code and info are the fixed values packed into the exit callback JSON; the code shown here
	 * never changes them.
	 */
	private String code = "1";//错误码
	private String info = "WALLET_EXIT";//说明



	@Override
	protected void onInitView() {
		super.onInitView();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getInitInfo();
	}

	@Override
	public Drawable setAppHeaderBackground() {
		return new ColorDrawable(getResources().getColor(R.color.wallet_color_FF3072F6));
	}

	@Override
	public void initStatusBar() {
		super.initStatusBar();
		// Same blue as the header background, so the status bar and header look continuous.
		BKJFStatusBarUtil.setStatusBarColor(this, Color.parseColor("#3072F6"));
	}

	/**
	 * 设置页面title栏
	 *
	 */
	@Override
	protected String setTitle() {
		// The left header button gets the home back icon here. Returning null supplies no title
		// text.
		getHeaderView().leftButton.setBackground(getResources().getDrawable(R.drawable.wallet_home_back_icon));
		return null;
	}

	@Override
	public boolean isHeaderNeedBottomLine() {
		return false;
	}

	public void initView() {
		mBalanceMountTv = findViewById(R.id.wallet_home_balance_mount_tv);
		mIdentifyTv = findViewById(R.id.wallet_home_identity_isauthentication_tv);
		mUpdateLl = findViewById(R.id.wallet_home_update_ll);
		mWithdrawCardRl = findViewById(R.id.wallet_home_withdrawcard_rl);

		getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	public void setListener() {
		findViewById(R.id.wallet_home_mycard_rl).setOnClickListener(this);
		findViewById(R.id.wallet_home_author_rl).setOnClickListener(this);
		findViewById(R.id.wallet_home_password_rl).setOnClickListener(this);
		findViewById(R.id.wallet_home_withdraw_cask_tv).setOnClickListener(this);
		findViewById(R.id.wallet_home_common_question_tv).setOnClickListener(this);
		findViewById(R.id.wallet_home_bill_rl).setOnClickListener(this);

		mUpdateLl.setOnClickListener(this);
		mWithdrawCardRl.setOnClickListener(this);
		mBalanceMountTv.setOnClickListener(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8196 is what WalletBalanceActivity sets on back or after its own web view pops. Either
		// way the home page stores the exit result but does not finish itself.
		if (requestCode == 8195) {
			if (resultCode == 8196)
				setExitCallBack();
		} else if (requestCode == 8193 && resultCode == BKWalletWebViewActivity.RESULT_WALLET_POP)
			setExitCallBack();
	}

	@Override
	public void onBackPressed() {
		// The exit result must be set before super finishes the activity, or the caller would not
		// receive it.
		setExitCallBack();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wallet_home_withdraw_cask_tv) {
			startWalletChildPage(mForwardUri);
		} else if (id == R.id.wallet_home_balance_mount_tv) {
			// The balance opens a native page, not a web view, so its result comes back under
			// 8195.
			WalletBalanceActivity.actionStartForResult(this, 8195);
		} else if (id == R.id.wallet_home_mycard_rl) {
			startWalletChildPage(mBankCardUri);
		} else if (id == R.id.wallet_home_author_rl) {
			startWalletChildPage(mIsRealUri);
		} else if (id == R.id.wallet_home_password_rl) {
			startWalletChildPage(mPwdUri);
		} else if (id == R.id.wallet_home_withdrawcard_rl) {
			startWalletChildPage(mWithDrawUri);
		} else if (id == R.id.wallet_home_bill_rl) {
			startWalletChildPage(mBillUri);
		} else if (id == R.id.wallet_home_common_question_tv) {
			startWalletChildPage(mQuestion);
		} else if (id == R.id.wallet_home_update_ll) {
			startWalletChildPage(mUpgrade);
		}
	}

	public void startWalletChildPage(String url) {
		// Links are null until a load succeeds, and a missing link leaves its entry inert.
		if (TextUtils.isEmpty(url)) return;
		WalletUtils.startWebViewForResult(this, url, 8193);
	}


	@Override
	protected int setContentViewBody() {
		return R.layout.wallet_activity_home_main;
	}

	public void getInitInfo() {
		showLoading();
		BKJFWalletRequest.get(this, IWalletConstantsUrl.NORMALPAGE, new BKJFWalletNetCallback<BKJFWalletResponse<WalletNormalPageBean>>() {

			@Override
			public void onSuccess(BKJFWalletResponse<WalletNormalPageBean> response, Object tag) {
				// Dismissed first, so the loader goes away even if handling the data throws.
				dismissLoading();
				final WalletNormalPageBean walletNormalPageBean = response.data;
				if (walletNormalPageBean != null) {
					setWalletData(walletNormalPageBean);
					mForwardUri = walletNormalPageBean.forwardUri;
					mBankCardUri = walletNormalPageBean.bankCardUri;
					mIsRealUri = walletNormalPageBean.isRealUri;
					mPwdUri = walletNormalPageBean.pwdUri;
					mWithDrawUri = walletNormalPageBean.withDrawUri;
					mBillUri = walletNormalPageBean.billUri;
					mQuestion = walletNormalPageBean.question;
					mUpgrade = walletNormalPageBean.upgrade;
				}
			}

			@Override
			public void onError(Object tag, int errCode, String msg, String errorDetails) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				dismissLoading();
			}
		});
	}

	public void setWalletData(WalletNormalPageBean pageBean) {
		if (!TextUtils.isEmpty(pageBean.balance)) {
			mBalanceMountTv.setTypeface(Typeface.createFromAsset(getAssets(), "bknumber.ttf"));
			mBalanceMountTv.setText(pageBean.balance);
		}
		// The upgrade row appears only when the server sent an upgrade link, matching the link
		// that its click opens.
		mUpdateLl.setVisibility(BKJFWalletStringUtils.isEmpty(pageBean.upgrade) ? View.GONE : View.VISIBLE);
		// Only the exact string "YES" counts as verified; null or any other value shows the
		// not-identified text.
		if ("YES".equals(pageBean.isReal)) {
			mIdentifyTv.setText(getResources().getString(R.string.wallet_identity_already));
		} else {
			mIdentifyTv.setText(getResources().getString(R.string.wallet_home_no_identify));
		}
		// An empty switch value leaves the withdraw-card row as it was. Otherwise it shows only
		// for "01" with at least one bank card: "01" with bankCount 0 hides it, and so does "02"
		// with 3.
		if (!TextUtils.isEmpty(pageBean.accountLimitSwitchEnum)) {
			if (pageBean.accountLimitSwitchEnum.equals("01") && pageBean.bankCount > 0) {
				mWithdrawCardRl.setVisibility(View.VISIBLE);
			} else {
				mWithdrawCardRl.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 退出返回给App code 1
	 */
	private void setExitCallBack() {
		Intent intent = new Intent();
		// The caller reads this JSON from the WALLET_RESPONSE_RESULT extra.
		intent.putExtra(BKWalletWebViewActivity.WALLET_RESPONSE_RESULT, BKJFWalletConvert.toJson(new WalletCallBackBean(code, info)));
		setResult(BKWalletWebViewActivity.RESULT_WALLET_EXIT, intent);
	}

}
