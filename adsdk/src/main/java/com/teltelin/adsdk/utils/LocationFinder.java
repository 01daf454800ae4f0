package com.teltelin.adsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds the device's location: the last known one of an enabled provider, else the next fix
 * of the first enabled provider. The listener gets null when no provider is enabled.
 * Callers check the location permission first.
 */
public class LocationFinder {

    public interface LocationFinderListener {
        void onLocationFound(Location location);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager mLocationManager;
    private final LocationFinderListener mListener;

    private final LocationListener mUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mListener.onLocationFound(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationFinder(Context context, LocationFinderListener listener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void find() {
        String enabledProvider = null;
        for (String provider : PROVIDERS) {
            if (mLocationManager.isProviderEnabled(provider)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    mListener.onLocationFound(last);
                    return;
                }
                if (enabledProvider == null) {
                    enabledProvider = provider;
                }
            }
        }
        if (enabledProvider == null) {
            mListener.onLocationFound(null);
        } else {
            mLocationManager.requestLocationUpdates(enabledProvider, 0, 0, mUpdateListener, Looper.getMainLooper());
        }
    }

    /**
     * Stops the location updates.
     */
    public void removeListener() {
        mLocationManager.removeUpdates(mUpdateListener);
    }
}
