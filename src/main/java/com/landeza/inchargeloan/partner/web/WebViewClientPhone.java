/*
 * Runs the callbacks for an app-hosted WebView. When a page under MainActivity.HOME_URL whose URL
 * contains "login" finishes loading, saved credentials are read through SharedPreferencesUtils and
 * passed to the page's appLogin JavaScript function. A main-frame load error switches to
 * MainActivity.OFFLINE_URL, and tel: links open the dialer instead of loading. The WebView and
 * Activity given to the constructor are shared by every callback, and the setter can replace the
 * WebView later.
 */
package com.landeza.inchargeloan.partner.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landeza.inchargeloan.partner.activity.MainActivity;
import com.landeza.inchargeloan.partner.util.SharedPreferencesUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class WebViewClientPhone extends WebViewClient {

    /**
     * Scripts and the offline page load into this field, not into the callbacks' view argument, so
     * it should be the view this client is attached to.
     */
    private WebView webView;
    private String phoneIMEI;
    private Activity activity;

    public WebViewClientPhone(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 如果记住密码，本应用的登录页面用保存的账号密码调用 appLogin
        if (url.startsWith(MainActivity.HOME_URL + "/") && url.contains("login")) {
            // Defaults to false, so auto-login is skipped until "isSave" has been stored.
            Boolean isSave = (Boolean) SharedPreferencesUtils.getParam(activity, "isSave", false);
            Log.e("onPageFinished", "isSave" + isSave);
            if (isSave) {
                String username = (String) SharedPreferencesUtils.getParam(activity, "username", ""); // 账号
                String password = (String) SharedPreferencesUtils.getParam(activity, "password", "");  // 密码

                // StringUtils.isEmpty treats null and "" alike, so a missing account or password
                // skips the call.
                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
                    Log.e("onPageFinished", "username" + username);
                    // 参数作为 JS 字符串字面量转义后传入
                    webView.loadUrl("javascript:appLogin(" + JSONObject.quote(username) + "," + JSONObject.quote(password) + ")");
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // 主页面加载失败时显示离线页面
        if (request.isForMainFrame()) {
            // Failed subresources such as images are ignored; only a failed main document swaps in
            // the offline page.
            webView.loadUrl(MainActivity.OFFLINE_URL);
        }
    }

    // 拦截 tel: 链接并打开拨号界面
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            // Returning true stops the WebView from loading the tel: URL; every other scheme
            // returns false and loads normally.
            return true;
        }
        return false;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public String getPhoneIMEI() {
        return phoneIMEI;
    }

    public void setPhoneIMEI(String phoneIMEI) {
        this.phoneIMEI = phoneIMEI;
    }
}
