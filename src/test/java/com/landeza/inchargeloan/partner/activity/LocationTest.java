/*
 * Checks how the bridge reports the phone's position to the page, and what happens when the
 * location service is off or permission is missing. Positions are injected through the shadow
 * LocationManager and read back as the JSON string the bridge returns; the helper idles the main
 * looper first, so location callbacks have already run.
 */
package com.landeza.inchargeloan.partner.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

public class LocationTest extends ActivityTestBase {

    /**
     * Shadow of the same system LocationManager the activity uses, so simulated fixes reach the
     * activity's listeners.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    private JSONObject reportedPosition(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Delivered as a GPS fix to every registered listener.
        locations.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge answers with a JSON string shaped like LocationBean.
        return JSONObject.parseObject(mobile.getLoctionInfoData());
    }

    private void grant(boolean granted) {
        if (granted) {
            // Grants or denies fine and coarse location together for the whole application.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
    }

    @Test
    public void handsThePhonesPositionToThePageUntilTheActivityEnds() {
        grant(true);
        // Before any fix arrives, the bridge answers with an empty string, not JSON.
        assertEquals("", mobile.getLoctionInfoData());
        JSONObject json = reportedPosition(31.2304, 121.4737);
        // A fix produces code 200, a description and the fix's latitude and longitude.
        assertEquals(200, json.getIntValue("code"));
        assertEquals("获取经纬度", json.getString("desc"));
        assertEquals(31.2304, json.getJSONObject("data").getDoubleValue("lat"), 0);
        assertEquals(121.4737, json.getJSONObject("data").getDoubleValue("lng"), 0);
        // A later fix replaces the earlier one.
        assertEquals(30.5, reportedPosition(30.5, 120.5).getJSONObject("data").getDoubleValue("lat"), 0);
        // Destroying the activity must unregister every location listener.
        controller.destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationServiceOffOpensItsSettings() {
        grant(true);
        // With both providers off, LocationUtils.isLocServiceEnable answers false.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(mobile.hasLocationService());
        assertEquals("请开启定位服务", latestToast());
        assertEquals("", mobile.getLoctionInfoData());
        // The failed check also opened the system location settings; jumpLocationService opens
        // them again on demand.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        mobile.jumpLocationService();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void missingPermissionStopsUpdatesAndOpensTheAppsSettings() {
        grant(true);
        // Asking for the position starts location updates, shown by a registered listener.
        mobile.getLoctionInfoData();
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        // Permission is revoked while updates are running.
        grant(false);
        assertFalse(mobile.hasLocationPerFlag());
        assertFalse(mobile.getLocationPermission());
        assertEquals("请授予定位权限", latestToast());
        // After these checks the activity has stopped its location updates.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        mobile.jumpLocationPerFlag();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opens this app's details page, where location can be granted by hand.
        assertEquals("package:com.landeza.inchargeloan.partner", settings.getDataString());
    }
}
