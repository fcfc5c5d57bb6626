/*
 * Tells whether a package is installed by asking the package manager for its info.
 */
package com.landeza.inchargeloan.partner.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {

    /**
     * 是否安装了该应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Flags 0 fetch only the basic info; NameNotFoundException is the not-installed
            // answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
