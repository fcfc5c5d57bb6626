package com.tencent.map.geolocation;

import android.location.Location;

/**
 * Stand-in for the Tencent location SDK (served nowhere here): one position of the phone.
 */
public class TencentLocation {

    public static final int ERROR_OK = 0;

    /**
     * Only latitude and longitude are offered, unlike the SDK's location, which also gives
     * accuracy.
     */
    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
