/*
 * Exercises MainActivity's JavaScript bridge methods and its WebView client hooks against
 * Robolectric shadows: scanning, payment, clipboard, sharing, map apps, phone calls, back
 * navigation and load errors. Started activities are popped one at a time from the shadow
 * activity's queue, and effects on the page are read from the WebView's last loaded URL.
 */
package com.landeza.inchargeloan.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;

import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;

public class BridgeTest extends ActivityTestBase {

    private String clipboardText() {
        // Reads the first item of the primary clip; it throws if nothing was ever copied.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private WebResourceRequest request(String url, boolean mainFrame) {
        // Builds a WebResourceRequest with a dynamic proxy: isForMainFrame answers mainFrame and
        // every other method answers the parsed Uri, so only getUrl and isForMainFrame may be
        // called on it.
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.parse(url));
    }

    private Intent nextStarted() {
        // Pops the next intent passed to startActivity; null means nothing was started, which
        // tests use to show a call did nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void scanResultIsHandedToThePage() {
        // launchScan starts the scanner activity for a result with request code 0.
        mobile.launchScan();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(0, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "https://h.example/p?code=A'1"));
        assertEquals("javascript:launchScanBack('code=A\\'1')", shadowWebView.getLastLoadedUrl());
        // An empty scan result loads nothing, so the last loaded URL stays the one from the first
        // scan.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, ""));
        assertEquals("javascript:launchScanBack('code=A\\'1')", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void payLoadsThePaymentPage() {
        // pay loads the given URL in this WebView rather than starting another app.
        mobile.pay("https://pay.example/order/7");
        assertEquals("https://pay.example/order/7", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void copyTextPutsItOnTheClipboard() {
        mobile.copyText("abc");
        assertEquals("abc", clipboardText());
    }

    @Test
    public void shareUrlCopiesAndOpensWeChatOrSaysItIsMissing() {
        // Sharing first copies the URL, then starts the messaging app's launcher activity by its
        // explicit class name.
        mobile.shareUrl("https://share.example/1");
        assertEquals("https://share.example/1", clipboardText());
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted().getComponent().getClassName());
        // From here the shadow application throws ActivityNotFoundException for intents no
        // installed activity handles, so the second share takes the not-installed path and shows
        // its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        mobile.shareUrl("https://share.example/1");
        assertEquals("无法跳转到微信，请检查您是否安装了微信！", latestToast());
    }

    @Test
    public void evocativeAppOpensAnInstalledMapApp() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registers the package with the shadow package manager, so a package lookup finds it
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(baidu);
        // Type 1, with its package installed, starts a view of the given URI.
        mobile.evocativeApp(1, "baidumap://map/direction");
        assertEquals(Uri.parse("baidumap://map/direction"), nextStarted().getData());
        // Type 3 starts nothing and shows the same map-app-missing text as ToastUtil.showErrorMap.
        mobile.evocativeApp(3, "amapuri://route/plan");
        assertNull(nextStarted());
        assertEquals("未安装该地图应用", latestToast());
    }

    @Test
    public void callPhoneDialsWithPermissionAndAsksWithout() {
        // Without CALL_PHONE granted, callPhone asks for it; Robolectric records the request as a
        // started intent with the request-permissions action.
        mobile.callPhone("10086");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once granted, the same call opens the dialer with a tel: URI built from the number.
        mobile.callPhone("10086");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // A tel: link in the page's main frame is intercepted as well: shouldOverrideUrlLoading
        // returns true and the dialer opens instead of the WebView loading it.
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, request("tel:10086", true)));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void backKeyGoesBackOrLeavesTheFrontPageAndErrorsShowTheOfflinePage() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two history entries make canGoBack true, so back navigates inside the page and the key
        // is consumed.
        shadowWebView.pushEntryToHistory("http://app.example");
        shadowWebView.pushEntryToHistory("http://app.example/list");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowWebView.getGoBackInvocations());
        // Once the current entry is the front_page URL, back no longer goes back: onKeyDown
        // returns false and the task moves to the background.
        shadowWebView.pushEntryToHistory("http://app.example/front_page");
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // An error on a subresource, here an image outside the main frame, triggers no reload.
        shadowWebView.getWebViewClient().onReceivedError(webView, request("https://app.example/a.png", false), null);
        assertEquals(0, shadowWebView.getReloadInvocations());
        // A main-frame error replaces the page with the bundled offline page from assets.
        shadowWebView.getWebViewClient().onReceivedError(webView, request("https://app.example/list", true), null);
        assertEquals("file:///android_asset/index.html", shadowWebView.getLastLoadedUrl());
    }
}
