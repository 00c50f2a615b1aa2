/*
 * Process-wide holder of the wallet configuration. init stores the config, then sets up app info,
 * the container choice and the image loader from the config's context. Until init runs,
 * getWalletConfig returns null; the logger, toast and status-bar code check for that.
 */
package com.renrevio.walletsdk.common.config;

import com.renrevio.walletsdk.common.info.BKJFWalletAppInfo;
import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;

/**
 * 钱包SDK入口：保存配置并初始化应用信息、容器类型和图片加载
 */
public class BKJFWalletManager {

    private static volatile BKJFWalletManager instance;

    private BKJFWalletConfig walletConfig;

    public static BKJFWalletManager getInstance() {
        if (instance == null) {
            synchronized (BKJFWalletManager.class) {
                if (instance == null) {
                    instance = new BKJFWalletManager();
                }
            }
        }
        return instance;
    }

    public void init(BKJFWalletConfig config) {
        this.walletConfig = config;
        BKJFWalletAppInfo.getInstance().init(config.getContext());
        BKJFWalletBusinessUtils.setNewContainer(config.isNewContainer(), config.getContext());
        new BKJFWalletBusinessUtils().initImageLoader(config.getContext());
    }

    public BKJFWalletConfig getWalletConfig() {
        return walletConfig;
    }
}
