package com.calnovia.iwherego;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** 是否是DEBUG模式 */
  public static final boolean DEBUG = false;
  /** 是否打印Log */
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.calnovia.iwherego";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "0.3.0";
  public static final String HOST = "http://www.app.example/";
}
