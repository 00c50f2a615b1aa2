/*
 * Serializable set of WeChat Pay request fields passed in by a page, all kept as strings,
 * including the timestamp.
 */
package com.renrevio.walletsdk.common.info;

import java.io.Serializable;

/**
 * 微信支付参数（页面传入）
 */
public class BKJFWalletWpBean implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String tradeNo;
}
