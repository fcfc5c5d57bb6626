package com.king.zxing;

import android.app.Activity;

/**
 * Stand-in for the zxing scan library's scanning screen (served nowhere here): the camera part is
 * not rebuilt; a scan returns its text under {@link CameraScan#SCAN_RESULT} in the result intent.
 */
public class CaptureActivity extends Activity {
}
