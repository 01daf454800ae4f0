/*
 * Tags a `BaseAd` with the network it comes from. `TeltelinAd` sets `TeltelinAd` in its
 * constructor.
 */
package com.teltelin.adsdk.ad;

import java.io.Serializable;

public enum AdSource implements Serializable {
    TeltelinAd, HyprMediate
}
