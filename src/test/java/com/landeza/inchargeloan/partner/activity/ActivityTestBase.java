/*
 * Gives each activity test a freshly created, started and resumed MainActivity, together with its
 * WebView, that view's Robolectric shadow and the JavaScript bridge registered as mobile.
 * Subclasses drive the bridge and the shadow, and call latestToast after actions that post toasts.
 */
package com.landeza.inchargeloan.partner.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.landeza.inchargeloan.partner.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity from the manifest and hands its web view and bridge "mobile" to the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;
    ShadowWebView shadowWebView;
    MainActivity.JavaScriptInterface mobile;

    @Before
    public void startActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_holder);
        shadowWebView = shadowOf(webView);
        // The bridge is read from what the activity registered on the WebView, so tests call the
        // same instance the page would.
        mobile = (MainActivity.JavaScriptInterface) shadowWebView.getJavascriptInterface("mobile");
    }

    static String latestToast() {
        // ToastUtil posts its toasts to the main looper, so the queue must run before the latest
        // toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
