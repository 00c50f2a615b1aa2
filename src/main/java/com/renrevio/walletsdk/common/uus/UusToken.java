package com.renrevio.walletsdk.common.uus;

import java.io.Serializable;

/**
 * UUS token 载荷（JWT payload）
 */
public class UusToken implements Serializable {
    /** DES 加密的附加信息（UusInfo 的 JSON） */
    public String additional_info;
}
