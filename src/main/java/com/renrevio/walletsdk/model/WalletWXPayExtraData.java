/*
 * Pairs the payment's origin marker with its trade number; both are set once at construction.
 */
package com.renrevio.walletsdk.model;

import java.io.Serializable;

/**
 * 微信支付 PayReq.extData：标明支付由钱包发起
 */
public class WalletWXPayExtraData implements Serializable {
    public String from;
    public String tradeNo;

    public WalletWXPayExtraData(String from, String tradeNo) {
        this.from = from;
        this.tradeNo = tradeNo;
    }
}
