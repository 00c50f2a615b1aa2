/*
 * Holds the wallet token response: an access token and its expiry.
 */
package com.cydetec.alliance.bkjfwallet.model;

public class BKJFWalletUUSToken {

    public String access_token;

    public int expires_in;

}
