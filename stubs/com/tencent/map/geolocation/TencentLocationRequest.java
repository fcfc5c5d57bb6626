package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (served nowhere here): how often and from which
 * providers {@link TencentLocationManager} takes positions.
 */
public class TencentLocationRequest {

    /** GPS, where allowed, and the network */
    public static final int HIGH_ACCURACY_MODE = 10;
    /** the network only */
    public static final int ONLY_NETWORK_MODE = 11;

    long interval = 10000;
    boolean allowGps = true;
    int locMode = HIGH_ACCURACY_MODE;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        this.allowGps = allowGps;
        return this;
    }

    /** Indoor positioning needs the SDK's own service: the phone's providers are used as they are. */
    public TencentLocationRequest setIndoorLocationMode(boolean indoor) {
        return this;
    }

    /** Addresses need the SDK's own service: positions carry coordinates at every level. */
    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setLocMode(int locMode) {
        this.locMode = locMode;
        return this;
    }
}
