package com.duowan.kiwitv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.duowan.kiwitv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 3143;
  public static final String VERSION_NAME = "3.15.2";
  public static final String HY_SDK_VERSION = "1.4.5040-v5";
  public static final String HY_TRANS_VERSION = "1.4.4009-v6";
}
