package com.miterio.optimizer.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean APP_LOGGING = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.miterio.optimizer.client";
  public static final String LIBRARY_PACKAGE_NAME = "com.miterio.optimizer.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kavOptimizer";
  public static final int VERSION_CODE = 00001;
  public static final String VERSION_NAME = "0.0.13";
}
