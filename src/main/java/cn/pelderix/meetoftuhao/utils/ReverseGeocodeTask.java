/*
 * Geocodes one Location in doInBackground and delivers the resulting Address to the LocationHelper
 * that queued it in onPostExecute.
 */
package cn.pelderix.meetoftuhao.utils;

import android.location.Address;
import android.location.Location;

import async.AsyncTask;

class ReverseGeocodeTask extends AsyncTask<Void, Address> {

    /**
     * Outer instance reference.
     */
    private final LocationHelper owner;

    /**
     * The location to reverse geocode.
     */
    private final Location location;

    ReverseGeocodeTask(LocationHelper owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    protected Address doInBackground() {
        // Uses the application instance as the Geocoder context, so no caller Context has to be
        // kept.
        return LocationHelper.geocodeLocation(MyApplication.getInstance(), location.getLatitude(), location.getLongitude());
    }

    @Override
    protected void onPostExecute(Address address) {

        // A null address ends the task with no callback. Updates stop and taskRunner's tasks are
        // cancelled only after a live fix has set lastLocation, so an address from a cached fix is
        // delivered while updates go on. The callback receives the address after
        // overrideChinaAddress has changed it.
        if (address != null) {
            owner.overrideChinaAddress(address);
            if (owner.lastLocation != null) {
                owner.stopUpdates();
                owner.taskRunner.cancelAll(true);
            }
            if (owner.callback != null) {
                owner.callback.onAddressResolved(address);
            }
        }
    }
}
