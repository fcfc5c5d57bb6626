package com.landeza.inchargeloan.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;

public class LoginTest extends ActivityTestBase {

    private String urlAfterLoginPage() {
        shadowWebView.getWebViewClient().onPageFinished(webView, "http://app.example/login");
        return shadowWebView.getLastLoadedUrl();
    }

    @Test
    public void rememberedLoginFillsTheLoginPage() {
        mobile.saveLoginInfo("alice", "s3cret");
        assertEquals("javascript:appLogin(\"alice\",\"s3cret\")", urlAfterLoginPage());
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        mobile.saveLoginInfo("", "x");
        assertEquals("账号不能为空", latestToast());
        mobile.saveLoginInfo("bob", "");
        assertEquals("密码不能为空", latestToast());
        assertNull(activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("username", null));
        assertEquals("http://app.example", urlAfterLoginPage());
    }

    @Test
    public void forgottenLoginIsNotFilledIn() {
        mobile.saveLoginInfo("alice", "s3cret");
        mobile.cleanLoginInfo();
        assertEquals("http://app.example", urlAfterLoginPage());
    }
}
