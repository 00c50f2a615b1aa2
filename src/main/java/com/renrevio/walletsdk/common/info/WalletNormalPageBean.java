/*
 * Serializable data for the wallet home and balance pages. Flags arrive as strings compared with
 * codes such as YES or 01, the bank card count is a number, and most remaining fields hold page
 * URIs.
 */
package com.renrevio.walletsdk.common.info;

import java.io.Serializable;

/**
 * 钱包首页与余额页数据
 */
public class WalletNormalPageBean implements Serializable {
    public String balance;                  // 余额
    public String isReal;                   // 是否实名 YES
    public String upgrade;                  // 升级链接（空则隐藏）
    public String accountLimitSwitchEnum;   // 提现卡开关 01
    public int bankCount;                   // 银行卡数
    public String isRecharge;               // 是否可充值 YES
    public String forwardUri;
    public String bankCardUri;
    public String isRealUri;
    public String pwdUri;
    public String withDrawUri;
    public String billUri;
    public String question;
    public String rechargeUri;
    public String balanceDeatilUri;
}
