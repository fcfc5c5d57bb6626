/*
 * Connects WebView page events to the activity: load progress drives the pull-to-refresh spinner,
 * and a page's file input opens an image picker whose result the activity hands back through the
 * callback kept here. The picker is started with request code 1, so the activity has to route that
 * result to getmUploadMessage().
 */
package com.landeza.inchargeloan.partner.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WebChromeClientPhone extends WebChromeClient {

    private Activity activity;
    private SwipeRefreshLayout swipeLayout;
    private ValueCallback<Uri> mUploadMessage;

    public WebChromeClientPhone(Activity activity, SwipeRefreshLayout swipeLayout) {
        this.activity = activity;
        this.swipeLayout = swipeLayout;
    }

    // 页面加载时显示刷新进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Below 100 the spinner shows; at 100 it stops, so a finished load always clears it.
        swipeLayout.setRefreshing(newProgress < 100);
    }

    // 页面选择文件时打开图片选择，选中的文件交给页面
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Wraps the page's multi-file callback in a single-Uri one; a null Uri becomes a null
        // array, which the WebView treats as a cancel. Each new chooser replaces the previous
        // wrapper.
        mUploadMessage = uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1);
        return true;
    }

    /**
     * Returns null until a chooser has been opened.
     */
    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }
}
