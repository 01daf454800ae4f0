package com.teltelin.adsdk.debug;

/**
 * DebugHelp
 * <p>
 * Series of constants that helps developers to debug
 * <p>
 */
public class DebugHelp {
    public final static boolean DEBUG_MODE = true;
    public final static boolean USE_SSL = true;
}
