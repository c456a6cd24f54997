/*
 * Reads the device's last known location and registers a passive location listener whose fixes go
 * to LocationRecorder.record. A single lazily created instance owns one listener, so
 * requestInfrequentUpdates and requestFrequentUpdates replace each other's registration rather
 * than adding a second one. Each platform call is guarded by a permission check.
 * getLastKnownLocation merges the GPS and network readings through chooseNewerLocation.
 */
package com.galnetra.analytics.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galnetra.analytics.util.Logger2;
import com.galnetra.analytics.util.PermissionChecker;
import com.galnetra.analytics.LocationRecorder;

public class LocationProvider {

    private static final String LOG_TAG = "SHWLocation";

    /**
     * Holder idiom: the JVM creates INSTANCE only when SingletonHolder is first touched, and class
     * initialization makes that creation happen once even across threads.
     */
    public static LocationProvider getInstance() {
        return LocationProvider.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static LocationProvider INSTANCE = new LocationProvider();
    }


    /**
     * Shared by both request methods and by removeLocationUpdates; removeUpdates cancels only
     * requests made with this same object.
     */
    private LocationUpdateListener locationListener = new LocationUpdateListener();

    private LocationProvider() {

    }

    /**
     * Gives you the most recent location currently available.
     *
     * @param context application's context
     */
    @Nullable
    public Location getLastKnownLocation(
            Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);

        // Each provider is read in its own try block, so a failure or a missing permission on one
        // still lets the other be used; the GPS read needs fine location and the network read
        // needs coarse location.
        Location locationGPS = null;
        try {
            if (PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (Throwable t) {
            Logger2.warnWithException(LOG_TAG, "failed to obtain last known location from gps", t);
        }

        Location locationNet = null;
        try {
            if (PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Throwable t) {
            Logger2.warnWithException(LOG_TAG, "failed to obtain last known location from network", t);
        }
        Location networkLocation = null;
        // With both readings null the result stays null; otherwise chooseNewerLocation picks
        // between them and returns the non-null one when only one exists.
        if (locationGPS != null || locationNet != null) {
            networkLocation = chooseNewerLocation(locationGPS, locationNet);
        }
        return networkLocation;
    }

    public void requestInfrequentUpdates(Context context) {
        if (PermissionChecker
                .hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(
                    Context.LOCATION_SERVICE);

            // Dropping the listener's earlier request first leaves a single registration, so
            // switching rates does not stack requests.
            removeLocationUpdates(context, locationManager);
            // The passive provider delivers fixes that other requests produce; here at most every
            // 30 * 60000 = 1,800,000 ms (30 minutes), and only after 1000 metres of movement.
            locationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER,
                    30 * 60000,
                    1000,
                    locationListener);
        }
    }

    public void requestFrequentUpdates(Context context) {
        if (PermissionChecker
                .hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(
                    Context.LOCATION_SERVICE);

            removeLocationUpdates(context, locationManager);
            // Same as the infrequent request, but with 60,000 ms (one minute) and 100 metres as
            // the minimum time and distance.
            locationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER,
                    1 * 60000,
                    100,
                    locationListener);
        }
    }

    private void removeLocationUpdates(Context context, LocationManager locationManager) {
        if (PermissionChecker
                .hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Returns location (the first argument) when it is newer or more accurate, otherwise
     * networkLocation; a tie in both time and accuracy goes to networkLocation.
     */
    private static Location chooseNewerLocation(Location location, Location networkLocation) {
        if (location == null && networkLocation == null) {
            return null;
        }
        if (networkLocation == null && location != null) {
            return location;
        }
        if (networkLocation != null && location == null) {
            return networkLocation;
        }
        final long timeDelta;
        // From API 17 the elapsed-realtime clock is used, which does not jump when the wall clock
        // is changed; earlier versions fall back to getTime().
        if (Build.VERSION.SDK_INT >= 17) {
            timeDelta = location.getElapsedRealtimeNanos() - networkLocation.getElapsedRealtimeNanos();
        } else {
            timeDelta = location.getTime() - networkLocation.getTime();
        }

        // Accuracy is a radius in metres, so a negative delta means the first fix is tighter. The
        // cast drops the fraction, so 10.0 against 10.6 gives 0 and counts as no gain. Example: a
        // GPS fix 5 s older with accuracy 8, against a network fix with accuracy 40, gives
        // timeDelta < 0 but accuracyDelta = -32, so the GPS fix wins.
        final int accuracyDelta = (int) (location.getAccuracy() - networkLocation.getAccuracy());

        // prefer the newer fix, or the more accurate one
        if (timeDelta > 0 || accuracyDelta < 0) {
            return location;
        } else {
            return networkLocation;
        }
    }

    private static class LocationUpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Every fix delivered to the shared listener is forwarded unchanged; the status and
            // provider callbacks are ignored.
            LocationRecorder.record(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
