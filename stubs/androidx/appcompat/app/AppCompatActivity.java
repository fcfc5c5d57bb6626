package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR served nowhere here):
 * the app calls nothing of it beyond a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
