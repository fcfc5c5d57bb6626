/*
 * Checks remembering a login: the bridge stores the account and password in the share_data
 * preferences, and when the app's login page finishes loading, the activity fills it in by calling
 * appLogin in the page.
 */
package com.landeza.inchargeloan.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;

public class LoginTest extends ActivityTestBase {

    private String urlAfterLoginPage() {
        return urlAfterPage("https://app.example/login");
    }

    private String urlAfterPage(String url) {
        // Reports a finished load of url to the WebView client, then returns whatever was loaded
        // last, so an unchanged URL means nothing was injected.
        shadowWebView.getWebViewClient().onPageFinished(webView, url);
        return shadowWebView.getLastLoadedUrl();
    }

    @Test
    public void rememberedLoginFillsTheLoginPage() {
        mobile.saveLoginInfo("alice", "s3cret");
        assertEquals("javascript:appLogin(\"alice\",\"s3cret\")", urlAfterLoginPage());
        webView.loadUrl("https://other.example/");
        // A login path on another host gets nothing injected.
        assertEquals("https://other.example/", urlAfterPage("https://other.example/login"));
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        mobile.saveLoginInfo("", "x");
        assertEquals("账号不能为空", latestToast());
        mobile.saveLoginInfo("bob", "");
        assertEquals("密码不能为空", latestToast());
        // A refused login stores nothing, so the username key is absent.
        assertNull(activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("username", null));
        // The last loaded URL is still the start page, so nothing was filled in.
        assertEquals("https://app.example", urlAfterLoginPage());
    }

    @Test
    public void forgottenLoginIsNotFilledIn() {
        mobile.saveLoginInfo("alice", "s3cret");
        mobile.cleanLoginInfo();
        // cleanLoginInfo removes the saved password, so there is nothing left to fill.
        assertNull(activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("password", null));
        assertEquals("https://app.example", urlAfterLoginPage());
    }
}
