/*
 * Reports the newest last-known location among the enabled providers, without asking for fresh
 * updates. The callback runs once on the calling thread: onFail when the permission check fails or
 * no provider has a fix, otherwise onSuccess.
 */
package com.renrevio.walletsdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取当前位置：有定位权限时取各定位源最近一次的位置，否则或取不到时 onFail
 */
public class BKJFWalletLocationUtils {

    public interface LocationCallBack {
        void onSuccess(Location location);

        void onFail(String msg);
    }

    public static void getCurrentLocation(Context context, LocationCallBack callBack) {
        if (!BKJFWalletPermissionUtils.hasPermissions(context, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
            callBack.onFail("no location permission");
            return;
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp. For example, a fix from 10 seconds ago
                // beats one from 60 seconds ago.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException ends the scan, keeping whatever fix was found before it.
            e.printStackTrace();
        }
        if (best != null) {
            callBack.onSuccess(best);
        } else {
            callBack.onFail("no location");
        }
    }
}
