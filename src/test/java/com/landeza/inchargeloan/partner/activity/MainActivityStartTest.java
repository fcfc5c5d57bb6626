/*
 * Checks the activity's start-up: portrait orientation, JavaScript on, the bridge registered as
 * mobile, and the first page chosen by connectivity, which is the web app when online and the
 * bundled asset page when offline.
 */
package com.landeza.inchargeloan.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.landeza.inchargeloan.partner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: builds MainActivity from the manifest and sets it going. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startsPortraitAndLoadsTheWebApp() {
        // setupActivity runs create, start and resume, so everything checked below happens during
        // start-up.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.web_holder);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // With a network present, start-up loads the web app's URL.
        assertEquals("https://app.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("mobile"));
    }

    @Test
    public void loadsTheOfflinePageWithoutNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // The missing network has to be set before the activity is built, because the first page
        // is chosen during start-up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebView webView = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.web_holder);
        // A null active network counts as offline, so the bundled asset page is loaded instead.
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
