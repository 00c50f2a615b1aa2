package com.cydetec.bkjfwallet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydetec.bkjfwallet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "a_plus";
  public static final int VERSION_CODE = 52110;
  public static final String VERSION_NAME = "5.21.10";

  public static final String ALL_MODULES = "app,m_common,m_bkjfwallet";
}
