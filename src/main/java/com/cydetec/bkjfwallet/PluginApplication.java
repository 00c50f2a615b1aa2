/*
 * Sets up plugin-wide services when the plugin's application is created. In order, it applies the
 * theme to the base context, registers the event-bus binder, adds the shared lifecycle callback to
 * the application behind the plugin context, starts statistics with that context, and finally
 * configures the wallet SDK. The wallet configuration follows the debug flag from UriUtil and
 * picks a WeChat pay app id by package channel.
 */
package com.cydetec.bkjfwallet;

import android.app.Application;
import android.content.Context;

import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.ke.ljplugin.LjPlugin;
import com.cydetec.common.base.MyLifecycleCallback;
import com.cydetec.common.dig.DigStatisticsManager;
import com.cydetec.common.util.PluginEventBusUtil;
import com.cydetec.common.util.UriUtil;
import com.cydetec.common.util.channel.PackageChannel;

public class PluginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        getBaseContext().setTheme(R.style.Theme);
        PluginEventBusUtil.registerBinder();
        Context context = LjPlugin.getPluginContext();
        // The lifecycle callback is registered on the application behind the plugin context, not
        // on this Application, so it sees activities started through that context.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
        DigStatisticsManager.init(context);
        initBKJFWallet();
    }

    private void initBKJFWallet() {
        // One debug flag drives log output, webview debugging and the choice between the TEST and
        // PRODUCT environments, so these three always switch together.
        BKJFWalletConfig bkjfWalletConfig =
                new BKJFWalletConfig.Builder(true, this)
                        .enableShowLog(UriUtil.isDebug())
                        .enableWebViewDebug(UriUtil.isDebug())
                        .chooseEnv(UriUtil.isDebug() ?
                                BKJFWalletConfig.ENVIRONMENT.TEST
                                : BKJFWalletConfig.ENVIRONMENT.PRODUCT)
                        .statusBarColor(getResources().getColor(R.color.color_ffffffff))
                        .statusBarWhiteColor()
                        .setWeChatPayAppId(getWXAppId())
                        .build();
        BKJFWalletManager.getInstance().init(bkjfWalletConfig);
    }

    /**
     * Channels are checked in the same order as the router activity's client type: LINK, then
     * CENTURY_21, then a default for all others.
     */
    private String getWXAppId() {
        if (PackageChannel.LINK.isCurrentChannel()) {
            return "YOUR_WECHAT_APP_ID_LINK";
        }
        if (PackageChannel.CENTURY_21.isCurrentChannel()) {
            return "YOUR_WECHAT_APP_ID_CENTURY21";
        }
        return "YOUR_WECHAT_APP_ID_APLUS";
    }
}
