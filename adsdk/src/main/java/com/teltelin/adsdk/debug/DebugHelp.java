/*
 * Holds a compile-time debug flag, which is set to false.
 */
package com.teltelin.adsdk.debug;

public class DebugHelp {
    public static final boolean DEBUG_MODE = false;
}
