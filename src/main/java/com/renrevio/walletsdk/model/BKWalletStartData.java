/*
 * Carries the launch parameters of the wallet web page as one Serializable object, filled field by
 * field through Builder.
 */
package com.renrevio.walletsdk.model;

import java.io.Serializable;

/**
 * 钱包 H5 页面的启动参数
 */
public class BKWalletStartData implements Serializable {
    public String url;
    public String data;
    /**
     * Stays 0 when not set, since Java initialises int fields to zero.
     */
    public int requestCode;
    public String orderId;
    public String payCallback;
    public String callbackUrl;
    public String animationType;
    public String navType;

    /**
     * Every setter writes into one instance, and build returns that same object, not a copy.
     * Setting fields after build therefore changes start data already handed out, and calling
     * build twice returns the same object.
     */
    public static class Builder {
        private final BKWalletStartData startData = new BKWalletStartData();

        public Builder setUrl(String url) {
            startData.url = url;
            return this;
        }

        public Builder setData(String data) {
            startData.data = data;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            startData.requestCode = requestCode;
            return this;
        }

        public Builder setOrderId(String orderId) {
            startData.orderId = orderId;
            return this;
        }

        public Builder setPayCallback(String payCallback) {
            startData.payCallback = payCallback;
            return this;
        }

        public Builder setCallbackUrl(String callbackUrl) {
            startData.callbackUrl = callbackUrl;
            return this;
        }

        public Builder setAnimationType(String animationType) {
            startData.animationType = animationType;
            return this;
        }

        public Builder setNavType(String navType) {
            startData.navType = navType;
            return this;
        }

        public BKWalletStartData build() {
            return startData;
        }
    }
}
