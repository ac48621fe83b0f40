package com.br.renvito.repositorio;

import android.content.Context;
import android.location.LocationManager;

public class Utils {

    /**
     * True when the device has a location provider (GPS or network) turned on, so the screen can
     * ask for location updates.
     */
    public static boolean requestingLocationUpdates(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
