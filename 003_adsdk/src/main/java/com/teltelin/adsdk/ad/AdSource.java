package com.teltelin.adsdk.ad;

import java.io.Serializable;

/**
 * AdSource
 * <p>
 * List the ad sources.
 * <p>
 */
public enum AdSource implements Serializable {
    NCRAVE
}
