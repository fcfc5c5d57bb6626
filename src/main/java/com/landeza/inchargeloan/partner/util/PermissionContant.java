/*
 * Groups the runtime permissions by feature, as arrays ready to pass to
 * LocationUtils.isHasLocationPer or a permission request.
 */
package com.landeza.inchargeloan.partner.util;

import android.Manifest;

/**
 * 各功能需要的权限
 */
public class PermissionContant {

    /** Android 10 及以上的前台定位 */
    public static final String[] LOCATION10 = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** Android 9 及以下的定位 */
    public static final String[] LOCATION9 = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Needed before the phone can be dialed; the bridge test expects a request for exactly this
     * permission.
     */
    public static final String[] CALL = {Manifest.permission.CALL_PHONE};
}
