/*
 * Registers one LocationListener with both the network and GPS providers, using the same time and
 * distance thresholds, and removes it on request. The listener passed to the constructor receives
 * updates from both providers.
 */
package lorvivan.likepagos;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationService {
    private LocationManager locationManager;
    private LocationListener locationListener;

    public LocationService(Context context, LocationListener listener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = listener;
    }

    public void startLocationUpdates(long minTime, float minDistance) {
        try {
            // If location permission is missing, the first call throws and the GPS request is
            // skipped; the exception is only printed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

}
