/*
 * JSON reply that HandlerListener returns to the wallet after a webview closes.
 */
package com.cydetec.alliance.bkjfwallet.model;

import java.util.Map;

public class BkjfResult {

    public String code;

    public Map<String, String> data;// web:refresh
}
