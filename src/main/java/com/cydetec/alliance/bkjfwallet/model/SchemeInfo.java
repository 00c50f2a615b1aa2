/*
 * Scheme request from the wallet, parsed from JSON by HandlerListener.
 */
package com.cydetec.alliance.bkjfwallet.model;

public class SchemeInfo {

    public String scheme;

    public SchemeData data;

    public static class SchemeData {

    }
}
