/*
 * Finds the device's location and turns it into an Address for a callback. startLocating stores
 * the callback, registers a LocationUpdateListener with the best enabled provider and then tries
 * the cached last-known fixes. Each fix goes through reverseGeocode, which queues a
 * ReverseGeocodeTask on taskRunner; that task geocodes the point, rewrites addresses in China,
 * stops updates once a live fix has arrived and then calls the callback. lastLocation, callback,
 * taskRunner and locationManager are shared with the listener and the task, so startLocating must
 * run before stopUpdates.
 */
package cn.pelderix.meetoftuhao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import async.TaskExecutor;

public class LocationHelper {

    private LocationListener locationListener;

    /**
     * Set by LocationUpdateListener on each live fix; when it is non-null, fetchLastKnownLocation
     * does nothing and ReverseGeocodeTask stops updates after resolving an address.
     */
    Location lastLocation;

    /**
     * May be null; ReverseGeocodeTask checks it before delivering an address.
     */
    AddressCallback callback;

    /**
     * Runs the reverse geocoding tasks.
     */
    TaskExecutor taskRunner = new TaskExecutor();

    /**
     * Null until startLocating assigns it, so stopUpdates needs startLocating to have run first.
     */
    private LocationManager locationManager;

    public interface AddressCallback {

        void onAddressResolved(Address address);
    }

    /**
     * Get the best locationProvider, the preference is the network provider,
     * then the GPS provider, and last is the passive provider
     */
    public static String getBestProvider(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers; if none of the three is enabled, the
        // result stays null, and requestUpdates then registers nothing.
        String provider = null;

        List<String> providerList = locationManager.getProviders(true);
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providerList.contains(LocationManager.PASSIVE_PROVIDER)) {
            provider = LocationManager.PASSIVE_PROVIDER;
        }

        return provider;
    }

    private void fetchLastKnownLocation() {

        // The cached fixes are tried GPS first, then network, then passive, which is a different
        // order from getBestProvider's, and only the first non-null one is geocoded. lastLocation
        // is not set here, so an address from a cached fix reaches the callback without stopping
        // updates.
        if (lastLocation == null) {
            Location location = LocationHelper.getLastGpsLocation(locationManager);

            if (location == null) {
                location = LocationHelper.getLastNetworkLocation(locationManager);
            }

            if (location == null) {
                location = LocationHelper.getLastPassiveLocation(locationManager);
            }

            if (location != null) {
                Log.i("Location","获取历史定位成功:"+location.toString());
                reverseGeocode(location);
            }
        }
    }

    public void stopUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    public static LocationHelper newInstance() {
        return new LocationHelper();
    }

    /**
     * Get last location by network.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastNetworkLocation(
            LocationManager locationManager) {
        Location location = null;

        // Null comes back when the provider is off or the call throws SecurityException, as it
        // does without location permission; the GPS and passive variants below behave the same
        // way.
        try {
            if (locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return location;
    }

    public void startLocating(Context context, long minTime,
                              AddressCallback callback) {

        this.callback = callback;
        locationListener = new LocationUpdateListener(this);
        locationManager = getLocationManager(context);
        // Live updates are requested before the cached fixes are read, so a cached address can
        // reach the callback first and a later live fix then delivers another one.
        requestUpdates(locationManager, minTime, locationListener);
        fetchLastKnownLocation();
    }

    /**
     * Get last location by passive.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastPassiveLocation(LocationManager locationManager) {
        Location location = null;

        try {
            if (locationManager
                    .isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return location;
    }

    void reverseGeocode(Location location) {
        // Each call queues a separate task, so several fixes can each produce their own callback
        // until a live fix stops updates.
        ReverseGeocodeTask task = new ReverseGeocodeTask(this, location);
        taskRunner.execute(task);
    }

    /**
     * Replaces an address located in China with a fixed address in Mumbai, India.
     *
     * @param address the resolved address, changed in place
     */
    void overrideChinaAddress(Address address) {
        String countryCode = address.getCountryCode();
        String countryName = address.getCountryName();
        // && binds tighter than ||, so the country-name test also runs when the code is null;
        // equalsIgnoreCase on a null name is false.
        if (countryCode != null && countryCode.contains("CN") ||
                "China".equalsIgnoreCase(countryName)) {// 判断是否在中国
                address.setLatitude(19.069427);
                address.setLongitude(72.869949);
                address.setCountryCode("IN");
                address.setCountryName("India");
        address.setAdminArea("Maharashtra");
        address.setLocality("Mumbai");
        address.setSubLocality("test");
        }
    }

    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }
    @SuppressLint("MissingPermission")
    public static void requestUpdates(LocationManager locationManager,
                                      long minTime, LocationListener locationListener) {
        try {
            String provider = getBestProvider(locationManager);

            // A null provider from getBestProvider is skipped here. A minimum distance of 0 paces
            // updates by minTime alone, and any exception is printed and swallowed.
            if (!TextUtils.isEmpty(provider)) {
                locationManager.requestLocationUpdates(provider, minTime, 0,
                        locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get last location by gps.
     *
     * @return The last location
     */
    @SuppressLint("MissingPermission")
    public static Location getLastGpsLocation(LocationManager locationManager) {
        Location location = null;

        try {
            if (locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return location;
    }

    public static Address geocodeLocation(Context context, double latitude,
                                          double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        Address address;

        try {
            // At most one result is requested; an empty list makes get(0) throw, and the catch
            // turns that into null, as it does for any failure from the Geocoder.
            List<Address> results = geocoder.getFromLocation(latitude, longitude,
                    1);

            address = results.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }

        return address;
    }
}
