/*
 * Callback interface for receiving an updated Location.
 */
package lorvivan.likepagos;

import android.location.Location;

public interface LocationCallback {
    void onLocationUpdated(Location location);
}
