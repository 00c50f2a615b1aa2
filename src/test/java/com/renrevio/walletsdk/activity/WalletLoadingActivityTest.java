/*
 * Robolectric tests for the loading screen: starting it from another activity through its static
 * helper, dismissing it through the static dismiss call, painting the status bar from the wallet
 * config, and closing on a touch. Unlike the other screen tests, these use no SdkTestEnv rule and
 * no server.
 */
package com.renrevio.walletsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletLoadingActivityTest {

    @Test
    public void loadingScreenIsShownThenDismissedAndRepeatedDismissIsHarmless() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper uses a plain start, not one for result, so the intent is read with
        // getNextStartedActivity.
        WalletLoadingActivity.showActivityLoading(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WalletLoadingActivity.class.getName(), started.getComponent().getClassName());

        // Built from the captured intent, so the screen runs with exactly what the helper sent.
        ActivityController<WalletLoadingActivity> controller = Robolectric.buildActivity(WalletLoadingActivity.class, started).setup();
        WalletLoadingActivity loading = controller.get();
        // The loading screen hides the common header.
        assertEquals(View.GONE, loading.findViewById(R.id.bkjf_wallet_common_activity_layout_header_id).getVisibility());
        assertFalse(loading.isFinishing());

        // The static dismiss finishes the shown instance. The two further calls, one after
        // finishing and one after destroy, pass only if they throw nothing.
        WalletLoadingActivity.dismissLoadingActivity();
        assertTrue(loading.isFinishing());
        WalletLoadingActivity.dismissLoadingActivity();
        controller.pause().stop().destroy();
        WalletLoadingActivity.dismissLoadingActivity();
    }

    @Test
    public void screensPaintTheConfiguredStatusBar() {
        // The config is set on the manager singleton, so it applies to screens built after this
        // call. A white bar with statusBarWhiteColor is expected to set the light status bar flag.
        BKJFWalletManager.getInstance().init(new BKJFWalletConfig.Builder(true, RuntimeEnvironment.getApplication())
                .statusBarColor(0xFFFFFFFF).statusBarWhiteColor().build());
        WalletLoadingActivity loading = Robolectric.buildActivity(WalletLoadingActivity.class).setup().get();
        assertEquals(0xFFFFFFFF, loading.getWindow().getStatusBarColor());
        assertTrue((loading.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void aTouchClosesTheLoadingScreen() {
        WalletLoadingActivity loading = Robolectric.buildActivity(WalletLoadingActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough; no UP event is sent.
        loading.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(loading.isFinishing());
    }
}
