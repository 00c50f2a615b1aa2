/*
 * Holds a WeChat pay result's error code and extData string as plain fields.
 */
package com.renrevio.walletsdk.model;

import java.io.Serializable;

/**
 * 宿主广播回来的微信支付结果
 */
public class WXPayResponse implements Serializable {
    public int errCode;
    public String extData;
}
