/*
 * Returns one shared location record that is filled from the network provider's last known fix
 * and, when a geocoder exists, from reverse geocoding into country, state and city. Later calls
 * return the cached record at once if its latitude or longitude is above zero. Otherwise they
 * query the provider again. Failures are swallowed, and the same object is returned whether or not
 * anything was filled.
 */
package com.WelraVex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class GPSLocation {
    /**
     * Single static instance that every caller receives and that is changed in place, so callers
     * all see the same fields.
     */
    private static GPSLocationEnt info = new GPSLocationEnt();

    public static GPSLocationEnt getGPSLocation(Activity activity) {
        if (info != null) {
            // Only positive values count as cached. For example, lat -33 and lng 151 is cached
            // because lng is positive, but lat -33 and lng -70 is not, so that record is looked up
            // again on each call.
            boolean lat = info.getLat() > 0;
            boolean lng = info.getLng() > 0;

            if (lat || lng) {
                Log.e("TAG", "GPSLocationEnt-info==:有数据");
                return info;
            }
        }

        // Any exception from the location manager or the geocoder ends the attempt silently, and
        // info keeps whatever fields were already set.
        try {
            //通过网络获取位置
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            // The listener stops the updates at the first fix. Only getLastKnownLocation below fills info.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, new LocationListener() {
                public void onLocationChanged(Location location) {
                    locationManager.removeUpdates(this);
                }
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
                public void onProviderEnabled(String provider) {
                }
                public void onProviderDisabled(String provider) {
                }
            });

            //获取地址信息：城市等
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // 获得上面的定位经纬度信息
            // This is null when the provider has no stored fix yet, and then info is returned
            // unchanged.
            if (location != null) {
                info.setLat(location.getLatitude());
                info.setLng(location.getLongitude());

                //逆地理编码
                if (Geocoder.isPresent()) {
                    //这里是中国
                    Geocoder gc = new Geocoder(activity, Locale.CHINA);
                    // At most one address is requested. An empty list makes get(0) throw into the
                    // catch below, leaving lat/lng updated but country, state and city unchanged.
                    List<Address> addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // isStringNull turns null or the text "null" into an empty string, so these
                    // fields hold "" rather than null.
                    info.setCountry(StringUtils.isStringNull(addresses.get(0).getCountryName())); // 	国家
                    info.setState(StringUtils.isStringNull(addresses.get(0).getAdminArea())); // 省份
                    info.setCity(StringUtils.isStringNull(addresses.get(0).getLocality())); // 	市
                }
            }
        } catch (Exception e) {
        }
        Log.e("TAG", "GPSLocationEnt-info==:" + info.getCity());
        Log.e("TAG", "GPSLocationEnt-info==:" + info.getState());
        Log.e("TAG", "GPSLocationEnt-info==:" + info.getCountry());
        // The shared object is returned even after a failed lookup, so callers must check its
        // fields themselves.
        return info;
    }
}
