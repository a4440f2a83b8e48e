package com.mivaro.mobile.grouper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivaro.mobile.grouper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prd";
  public static final int VERSION_CODE = 251;
  public static final String VERSION_NAME = "1.0.0";
}
