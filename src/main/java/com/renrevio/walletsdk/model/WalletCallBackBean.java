package com.renrevio.walletsdk.model;

/**
 * The result a wallet screen hands back to the caller, as JSON {"code":..,"info":..}.
 */
public class WalletCallBackBean {
    public String code;
    public String info;

    public WalletCallBackBean(String code, String info) {
        this.code = code;
        this.info = info;
    }
}
