package com.renrevio.walletsdk.common.net;

/**
 * 钱包接口地址（相对于环境的服务地址）
 */
public interface IWalletConstantsUrl {
    /** 钱包首页、余额页数据 */
    String NORMALPAGE = "/wallet/sdk/normalPage";
    /** Scheme 配置 */
    String WALLET_SCHEME_URL = "/wallet/sdk/schemeConfig";
    /** 设备信息上报 */
    String WALLET_COLLECT_DEVICE_INFO_URL = "/wallet/sdk/collectDeviceInfo";
}
