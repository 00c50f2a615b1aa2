/*
 * Serializable holder for a single payment status string, one of the values named in the class
 * comment.
 */
package com.renrevio.walletsdk.common.info;

import java.io.Serializable;

/**
 * 支付结果：BK_PAY_SUCCESS / BK_PAY_ING / BK_PAY_FAIL / BK_PAY_NOTHING
 */
public class BKJFPayResultInfo implements Serializable {
    public String payStatus;
}
