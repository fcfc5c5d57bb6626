package com.tencent.map.geolocation;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK (served nowhere here): hands the phone's own positions from
 * android.location.LocationManager to its listeners. Coordinates pass as the providers give them.
 */
public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A new manager on every call, unlike the SDK's shared instance, so updates can only be
     * removed through the manager that requested them.
     */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** The stand-in sends nothing to the SDK's servers, so there is no privacy consent to keep. */
    public static void setUserAgreePrivacy(boolean agree) {
    }

    /** The providers' coordinates are handed on unconverted. */
    public void setCoordinateType(int coordinateType) {
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        LocationListener forward = location -> listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK");
        listeners.put(listener, forward);
        if (request.allowGps && request.locMode == TencentLocationRequest.HIGH_ACCURACY_MODE) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, forward, looper);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0, forward, looper);
        // This is always 0 here, and positions always arrive as ERROR_OK, unlike the SDK, which
        // returns a non-zero code when registration fails.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }
}
