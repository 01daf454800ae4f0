package com.teltelin.adsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.teltelin.adsdk";
  @Deprecated
  public static final String APPLICATION_ID = "com.teltelin.adsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "3.1.1";
}
