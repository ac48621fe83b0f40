/*
 * Looks up the device location each time getLocation runs and keeps the result in fields. The
 * Context constructor runs the lookup at once. The lookup prefers the GPS provider, falls back to
 * the network provider only when GPS is off, registers this object for updates with zero time and
 * distance thresholds, and copies the provider's last known fix into location, latitude and
 * longitude. The listener callbacks only log, so the cached values change only when reinicioGPS
 * repeats the lookup; stopUsingGPS unregisters the listener.
 */
package com.br.renvito.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.br.renvito.R;

/**
 * A service that returns the user location.
 */
public class GPSTracker extends Service implements LocationListener {

    private static final String tagClasse = "GPSTracker";
    /**
     * Used by getLocation and showSettingsAlert; the no-argument constructor leaves it null, so
     * only the Context constructor yields a usable lookup.
     */
    private final Context mContext;
    // Se o servico de GPS esta ativo
    private boolean canGetLocation = false;
    //A Localizacao
    private Location location;
    /**
     * Last coordinates read; they start at 0.0 and keep their old values whenever a lookup finds
     * no fix.
     */
    private double latitude;
    private double longitude;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0; // zero metros
    /**
     * Zero milliseconds: passed to requestLocationUpdates and also used as the time threshold in
     * isBetterLocation.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;
    // Variavel que chama o serviço de localizacao
    private LocationManager locationManager;

    public GPSTracker() {
        mContext=null;
    }

    public GPSTracker(Context context) {
        this.mContext = context;
        Log.i("renviTo", tagClasse+" - GPSTracker(Context context)");
        getLocation();
    }

    /**
     * Clears the cached fix and flag and unregisters this listener before looking up again;
     * latitude and longitude are not reset, so the getters return the previous numbers until a new
     * fix is found.
     */
    public void reinicioGPS() {
        Log.i("renviTo", tagClasse+" - reinicioGPS()");
        this.location = null;
        this.canGetLocation = false;
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(GPSTracker.this);
        }
        getLocation();
    }

    /**
     * The lint permission warning is suppressed; a runtime permission check is made only in the
     * GPS branch.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        try {
            Log.i("renviTo", tagClasse+" - Location getLocation()");
            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);

            // A missing service becomes an exception that the catch below prints, leaving
            // canGetLocation false.
            if(locationManager==null){
                throw new NullPointerException();
            }
                // getting GPS status
                boolean isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                // getting network status
                boolean isNetworkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // GPS wins when both providers are on; the network provider is consulted only when
                // GPS is disabled.
                if (isGPSEnabled) {

                    this.canGetLocation = true;

                    //Verifica se o app tem permissao de usar o provedor de localizacao GPS
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                        // Without fine location permission nothing is registered and no fix is
                        // read, and canGetLocation() reports false even though GPS is on.
                        this.canGetLocation = false;
                        return;
                    }
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.i("renviTo", tagClasse+" - Location getLocation() - GPS Ativo");


                    if (locationManager != null) {
                        // The last known fix can be null, for example before any fix has been
                        // taken; then location stays null and the coordinate fields keep their
                        // prior values.
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            Log.i("renviTo", tagClasse+" - Location getLocation() - GPS - LAT "+location.getLatitude()+" LON "+location.getLongitude());
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                } else if (isNetworkEnabled) {
                    this.canGetLocation = true;
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    Log.i("renviTo", tagClasse+" - Location getLocation() - Network Ativo ");

                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            Log.i("renviTo", tagClasse+" - Location getLocation() - Network - LAT "+location.getLatitude()+" LON "+location.getLongitude());
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }

                }

        } catch (Exception e) {
            // Any failure ends the lookup after printing the trace; callers see it only through
            // canGetLocation() and a null Localizacao().
            e.printStackTrace();
        }
    }

    /**
     * Para de ouvir o GPS
     * */
    public void stopUsingGPS() {
        Log.i("renviTo", tagClasse+" - stopUsingGPS()");
        if(locationManager != null){
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Returns the cached fix, which is null until a lookup finds one.
     */
    public Location Localizacao() {
        return location;
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude() {
        Log.i("renviTo", tagClasse+" - getLatitude()");
        // Re-reads the value from the cached fix when there is one, otherwise returns the last
        // stored number.
        if(location != null){
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude() {
        Log.i("renviTo", tagClasse+" - getLongitude()");
        if(location != null){
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to check GPS/wifi enabled
     * @return boolean
     * */
    public boolean canGetLocation() {
        Log.i("renviTo", tagClasse+" - canGetLocation()");
        return this.canGetLocation;
    }

    /**
     * Function to show settings alert dialog
     * */
    public void showSettingsAlert(){
        Log.i("renviTo", tagClasse+" - showSettingsAlert()");
        // mContext must be able to host a dialog, such as an Activity; the single button only
        // dismisses it.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this.mContext);

        // Setting DialogHelp Title
        alertDialog.setTitle(mContext.getResources().getString(R.string.configuracao_localizacao_gps));

        // Setting DialogHelp Message
        alertDialog.setMessage(mContext.getResources().getString(R.string.gps_desativado));

        alertDialog.setPositiveButton(mContext.getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("renviTo", tagClasse+" - onLocationChanged()");
    }

    /** Determinar se um novo local é melhor que o outro */

    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if ( currentBestLocation == null) {
            // Um novo local é sempre melhor que nenhum local
            return true;
        }
        // Verifica se o novo local é mais novo ou mais antigo que o outro local
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // With a zero threshold any time difference decides: a fix at 1000 ms against one at 999
        // ms gives delta 1 and wins, 998 against 999 loses, and only equal times reach the
        // accuracy test, where 5 m against 10 m gives -5 and wins.
        boolean isSignificantlyNewer = timeDelta > MIN_TIME_BW_UPDATES;
        boolean isSignificantlyOlder = timeDelta < -MIN_TIME_BW_UPDATES;
        if ( isSignificantlyNewer ) {
            return true;
        }
        else if ( isSignificantlyOlder ) {
            return false;
        }

        //Verificar se a localização é mais precisa
        float accuracyDelta = location.getAccuracy() - currentBestLocation.getAccuracy();
        boolean isMoreAccurate = accuracyDelta < 0;

        //Verificar se os dois próvedores são os mesmos
        isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        return isMoreAccurate;
    }

    /**
     * Null-safe and case-insensitive: two nulls match, and gps matches GPS.
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        if ( provider1 == null ) {
            return provider2 == null;
        }
        return provider1.equalsIgnoreCase(provider2);
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
