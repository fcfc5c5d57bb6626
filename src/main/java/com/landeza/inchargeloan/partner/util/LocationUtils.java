/*
 * Holds location helpers: the order of request modes to try, a check that a system location
 * provider is on, and a permission check that also requests whatever is missing. The permission
 * check returns at once; the user's answer arrives later in the activity's
 * onRequestPermissionsResult.
 */
package com.landeza.inchargeloan.partner.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    /**
     * 定位模式，第一个精度最高
     */
    public static final int[] LocLocationModelArr = {TencentLocationRequest.HIGH_ACCURACY_MODE, TencentLocationRequest.ONLY_NETWORK_MODE};

    /**
     * 是否开启了定位服务（GPS 或网络定位）
     */
    public static boolean isLocServiceEnable(Context context) {
        // Either the GPS or the network provider is enough; only both off gives false.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 权限是否都已授予，否则申请缺少的权限
     */
    public static boolean isHasLocationPer(Activity activity, String[] permissions) {
        // An empty permissions array leaves this list empty, so the method returns true without
        // asking.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested, with request code 100, which tells this
        // request apart when the result comes back.
        activity.requestPermissions(missing.toArray(new String[0]), 100);
        return false;
    }
}
