/*
 * Checks that starting the plugin application configures the wallet from the host's environment
 * type. By default it uses production settings without logs. A saved QA type gives the test
 * environment with logging and WebView debugging. Start-up must also register top-activity
 * tracking and create the statistics manager.
 */
package com.cydetec.bkjfwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydetec.common.base.MyLifecycleCallback;
import com.cydetec.common.dig.DigStatisticsManager;
import com.cydetec.common.util.UriUtil;
import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PluginApplicationTest {

    @BeforeClass
    public static void startHost() {
        UriUtil.sEnvType = -1; // a fresh process: the env type is read from the host again
        Host.start();
    }

    @AfterClass
    public static void stopHost() {
        Host.stop();
    }

    @Test
    public void startConfiguresTheWalletTracksTheTopActivityAndInitsStats() {
        BKJFWalletConfig config = BKJFWalletManager.getInstance().getWalletConfig();
        assertEquals(BKJFWalletConfig.ENVIRONMENT.PRODUCT, config.getEnv());
        assertFalse(config.isShowLog());
        assertEquals("YOUR_WECHAT_APP_ID_APLUS", config.getWeChatPayAppId());
        assertEquals(0xffffffff, config.getStatusBarColor());
        assertTrue(config.isStatusBarWhiteColor());
        assertNotNull(DigStatisticsManager.getInstance());

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A page built after start must become the top activity, which shows that start registered
        // the lifecycle callback.
        assertSame(page, MyLifecycleCallback.getInstance().getTopActivity());
    }

    @Test
    public void aSavedQaEnvTypeStartsTheWalletInTestWithLogAndWebViewDebug() {
        PluginApplication app = (PluginApplication) RuntimeEnvironment.getApplication();
        // Saves the QA type so the repeated onCreate reads it.
        UriUtil.setEnvType(UriUtil.ENV_QA);
        try {
            // The callback is removed first so the repeated onCreate does not register it twice.
            app.unregisterActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
            app.onCreate();
            BKJFWalletConfig config = BKJFWalletManager.getInstance().getWalletConfig();
            assertEquals(BKJFWalletConfig.ENVIRONMENT.TEST, config.getEnv());
            assertTrue(config.isShowLog());
            assertTrue(config.isWebViewDebug());
        } finally {
            // Runs even when an assertion fails, so the saved QA type does not leak into other
            // tests.
            UriUtil.sEnvType = -1;
        }
    }
}
