package com.king.zxing;

import android.content.Intent;

/**
 * Stand-in for the zxing scan library (served nowhere here): reads the text that the scanning
 * screen puts into its result intent.
 */
public final class CameraScan {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    private CameraScan() {
    }

    public static String parseScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(SCAN_RESULT);
    }
}
