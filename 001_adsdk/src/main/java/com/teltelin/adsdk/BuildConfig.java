package com.teltelin.adsdk;

/**
 * The type Build config.
 */
public final class BuildConfig {
    /**
     * The constant DEBUG.
     */
    public static final boolean DEBUG = false;
    /**
     * The constant LIBRARY_PACKAGE_NAME.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.teltelin.adsdk";
    /**
     * The constant BUILD_TYPE.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The constant VERSION_CODE.
     */
    public static final int VERSION_CODE = 39;
    /**
     * The constant VERSION_NAME.
     */
    public static final String VERSION_NAME = "3.3";
}
