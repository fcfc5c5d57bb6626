/*
 * Opens this app's page in the system settings, where the user can grant permissions refused
 * earlier.
 */
package com.landeza.inchargeloan.partner.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageManagement {

    /**
     * 进入本应用的设置页面授予权限
     */
    public static void goToSetting(Activity activity) {
        // The data URI is package:<name>, e.g. package:com.landeza.inchargeloan.partner, which
        // selects this app's details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
