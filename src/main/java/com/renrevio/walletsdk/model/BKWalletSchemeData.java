/*
 * Holds the fields parsed from a scheme link's data parameter. navType appears both at top level
 * and inside NavSettings.
 */
package com.renrevio.walletsdk.model;

import java.io.Serializable;

/**
 * WalletSDK://bkjf?data= 中 data 的内容
 */
public class BKWalletSchemeData implements Serializable {
    public String orderId;
    public String animationType;
    public String navType;
    public NavSettings navSettings;

    public static class NavSettings implements Serializable {
        public String navType;
    }
}
