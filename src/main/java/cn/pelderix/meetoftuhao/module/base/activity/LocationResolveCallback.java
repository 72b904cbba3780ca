/*
 * Handles a resolved address: it marks location as done and successful, normalizes the country
 * code, and stores the address fields in shared preferences. It uploads the location only when a
 * user id exists, then requests location info with the same fields sent as JSON. Setting
 * locationDone is what lets the countdown task and the loading animation listener move on.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.location.Address;
import android.text.TextUtils;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.LocationHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.json.JSONException;
import org.json.JSONObject;

class LocationResolveCallback implements LocationHelper.AddressCallback {
    final LoadingActivity loadingActivity;

    LocationResolveCallback(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    public void onAddressResolved(Address address) {
        LogUtil.logInfo("Location", "解析地理位置成功:" + address.toString());
        this.loadingActivity.locationDone = true;
        this.loadingActivity.locationSuccess = true;
        String countryCode = address.getCountryCode();
        if (countryCode != null) {
            // Matching uses contains, so any code containing "US" becomes "USA" and any containing
            // "IN" becomes "IND". Other codes pass through unchanged, and a null code falls back
            // to a string resource.
            if (countryCode.contains("US")) {
                countryCode = "USA";
            } else if (countryCode.contains("IN")) {
                countryCode = "IND";
            }
        } else {
            countryCode = this.loadingActivity.getString(R.string.ai);
        }
        String locality = address.getLocality();
        // An empty or null locality is replaced by the sub-admin area, which then feeds the city
        // key, the filter-city key and the JSON.
        if (TextUtils.isEmpty(locality)) {
            locality = address.getSubAdminArea();
        }
        SharedPrefs.putString("jm_latitude", "" + address.getLatitude());
        SharedPrefs.putString("jm_longitude", "" + address.getLongitude());
        SharedPrefs.putString("country_code", countryCode);
        SharedPrefs.putString("country_name", address.getCountryName());
        SharedPrefs.putString("jm_province", address.getAdminArea());
        SharedPrefs.putString("jm_city", locality);
        SharedPrefs.putString("jm_filter_city", locality);
        SharedPrefs.putString("jm_district", address.getSubLocality());
        if (MyApplication.getUserLongId() != null) {
            ApiRequests.uploadLocation().execute(this.loadingActivity.getSelf(), 666);
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("latitude", address.getLatitude());
            jSONObject.put("longitude", address.getLongitude());
            jSONObject.put("countryCode", countryCode);
            jSONObject.put("countryName", address.getCountryName());
            jSONObject.put("province", address.getAdminArea());
            jSONObject.put("city", locality);
            jSONObject.put("district", address.getSubLocality());
            ApiRequests.fetchLocationInfo(jSONObject.toString()).execute(new LoadingActivity.StrategyCallback(), 131);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
