package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (served nowhere here): receives the positions of
 * {@link TencentLocationManager}.
 */
public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    /**
     * This stub's manager never calls this.
     */
    void onStatusUpdate(String name, int status, String desc);
}
