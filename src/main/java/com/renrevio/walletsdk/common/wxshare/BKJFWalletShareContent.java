/*
 * Holds the title, description and page link for a WeChat share as plain serializable fields.
 */
package com.renrevio.walletsdk.common.wxshare;

import java.io.Serializable;

/**
 * 微信分享内容
 */
public class BKJFWalletShareContent implements Serializable {
    public String title;
    public String description;
    public String webpageUrl;
}
