package com.renrevio.walletsdk.common.utils;

/**
 * 服务端返回的 token 状态码
 */
public enum BKJFWalletInfoCode {
    TOKENUNAUTHERIZED(401),     // 未授权
    TOKENOVERDUE(100001),       // token 过期
    TOKENINVALID(100002),       // token 无效
    TOKENEMPTY(100003);         // token 为空

    public final int code;

    BKJFWalletInfoCode(int code) {
        this.code = code;
    }
}
