package com.taldador.xiaoka;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldador.xiaoka";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaoka";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.8.1";
  public static final boolean LOG_DEBUG = false;
}
