/*
 * Forwards live location fixes from the LocationManager to its LocationHelper.
 */
package cn.pelderix.meetoftuhao.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

class LocationUpdateListener implements LocationListener {

    /**
     * Outer instance reference.
     */
    private final LocationHelper owner;

    LocationUpdateListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {

        // The fix is stored in owner.lastLocation before geocoding, so the task that resolves it
        // stops updates, and fetchLastKnownLocation is skipped from then on.
        if (location != null) {
            Log.i("Location","实时定位成功:"+location.toString());
            owner.lastLocation = location;
            owner.reverseGeocode(location);
        }
    }

    /**
     * Provider and status changes are ignored, so a disabled provider is not swapped for another
     * one.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
