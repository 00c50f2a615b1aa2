package com.renrevio.walletsdk.contract;

import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;

import java.util.Map;

/**
 * 钱包业务回调数据
 */
public class BKWalletBusiness {

    /** {"code": code, "data": map} */
    public static String callBackBzData(String code, Map<String, Object> map) {
        return BKJFWalletBusinessUtils.callBackBzData(code, map);
    }
}
