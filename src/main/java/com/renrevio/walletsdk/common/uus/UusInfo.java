package com.renrevio.walletsdk.common.uus;

import java.io.Serializable;

/**
 * UUS 附加信息
 */
public class UusInfo implements Serializable {
    /** 是否灰度用户 */
    public boolean grayRelease;
}
