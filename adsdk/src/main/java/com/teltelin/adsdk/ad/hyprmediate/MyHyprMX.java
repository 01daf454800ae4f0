package com.teltelin.adsdk.ad.hyprmediate;

import com.teltelin.adsdk.ad.BaseAd;

/**
 * The HyprMX mediated ad that TeltelinAdConfig.Builder holds; this version shows no HyprMX ads.
 */
public class MyHyprMX extends BaseAd {
}
