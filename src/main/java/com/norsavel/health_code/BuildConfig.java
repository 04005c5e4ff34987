package com.norsavel.health_code;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norsavel.health_code";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.0.46";
}
