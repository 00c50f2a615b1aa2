/*
 * Header-less full-screen activity used as a loading overlay. showActivityLoading starts it, and
 * dismissLoadingActivity finishes the live instance that BKJFWalletControl tracks. Any touch on it
 * also closes it.
 */
package com.renrevio.walletsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.base.BKJFWalletBaseActivity;
import com.renrevio.walletsdk.common.base.BKJFWalletControl;

public class WalletLoadingActivity extends BKJFWalletBaseActivity {
    String log;

    public static void showActivityLoading(Context context) {
        // A null context is ignored rather than failing.
        if (context == null) return;
        Intent intent = new Intent(context, WalletLoadingActivity.class);
        context.startActivity(intent);
    }

    public static void dismissLoadingActivity() {
        // If no live instance is tracked, or it is already finishing, nothing happens.
        WalletLoadingActivity loadingActivity = BKJFWalletControl.getInstance().getAliveActivity(WalletLoadingActivity.class);
        if (loadingActivity != null && !loadingActivity.isFinishing()) {
            loadingActivity.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default window background with a wallet color resource.
        getWindow().setBackgroundDrawableResource(R.color.wallet_color_01000000);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.bkjf_wallet_activity_loading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, even the first down, finishes the overlay.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected String setTitle() {
        return null;
    }
}
