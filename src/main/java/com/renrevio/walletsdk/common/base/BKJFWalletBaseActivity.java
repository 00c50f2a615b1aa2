package com.renrevio.walletsdk.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.renrevio.walletsdk.common.statusbar.BKJFStatusBarUtil;

/**
 * Base of the wallet screens: an optional header (back button and title) above the body layout that
 * the screen names, and a loading shade over the body.
 */
public abstract class BKJFWalletBaseActivity extends Activity {

    /** The header's views. */
    public static class HeaderView {
        public final Button leftButton;
        public final TextView middleTitle;

        HeaderView(View root) {
            leftButton = root.findViewById(R.id.bkjf_wallet_common_header_leftButton);
            middleTitle = root.findViewById(R.id.bkjf_wallet_common_header_middleTitle);
        }
    }

    protected Context context;
    private HeaderView mHeaderView;
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        BKJFWalletControl.getInstance().addActivity(this);
        setContentView(R.layout.bkjf_wallet_common_default_content_view);
        initStatusBar();
        LinearLayout header = findViewById(R.id.bkjf_wallet_common_activity_layout_header_id);
        if (isNeedHeader()) {
            mHeaderView = new HeaderView(LayoutInflater.from(this).inflate(R.layout.bkjf_wallet_common_header_view, header, true));
            Drawable background = setAppHeaderBackground();
            if (background != null) header.setBackground(background);
            header.setShowDividers(isHeaderNeedBottomLine() ? LinearLayout.SHOW_DIVIDER_END : LinearLayout.SHOW_DIVIDER_NONE);
            mHeaderView.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            header.setVisibility(View.GONE);
        }
        if (setContentViewBody() != 0) {
            LayoutInflater.from(this).inflate(setContentViewBody(), findViewById(R.id.bkjf_wallet_common_activity_layout_body_id), true);
        }
        mLoadingView = findViewById(R.id.bkjf_wallet_common_activity_shade_layout);
        if (mHeaderView != null) {
            mHeaderView.middleTitle.setText(setTitle());
        }
        onInitView();
    }

    @Override
    protected void onDestroy() {
        BKJFWalletControl.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Title text of the header (null for none). */
    protected abstract String setTitle();

    /** Layout of the page body (0 for none). */
    protected abstract int setContentViewBody();

    /** Called once the header and body are in place. */
    protected void onInitView() {
    }

    protected boolean isNeedHeader() {
        return true;
    }

    public boolean isHeaderNeedBottomLine() {
        return true;
    }

    /** Header background, null keeps the default. */
    public Drawable setAppHeaderBackground() {
        return null;
    }

    /**
     * Paints the status bar in the colour the SDK was configured with, if any, with dark icons when
     * the SDK was configured with statusBarWhiteColor.
     */
    public void initStatusBar() {
        BKJFWalletConfig config = BKJFWalletManager.getInstance().getWalletConfig();
        if (config != null && config.getStatusBarColor() != 0) {
            BKJFStatusBarUtil.setStatusBarColor(this, config.getStatusBarColor());
        }
        if (config != null && config.isStatusBarWhiteColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public HeaderView getHeaderView() {
        return mHeaderView;
    }

    public View getHeaderLeftButton() {
        return mHeaderView == null ? null : mHeaderView.leftButton;
    }

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        mLoadingView.setVisibility(View.GONE);
    }
}
