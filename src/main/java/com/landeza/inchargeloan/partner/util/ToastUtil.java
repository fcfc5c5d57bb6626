/*
 * Shows short toasts with a context stored once by init, which PartnerApplication calls at start;
 * the fixed messages all go through showShortToast.
 */
package com.landeza.inchargeloan.partner.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示工具，在主线程显示
 */
public class ToastUtil {

    /**
     * Set by init and null until then, so no toast can be built before init runs.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void showShortToast(String message) {
        // Posting to the main looper lets any thread call this; the toast appears only once the
        // main thread runs the message, which is why the tests idle the looper before reading it.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void showUserEmptyError() {
        showShortToast("账号不能为空");
    }

    public static void showPassWordEmptyError() {
        showShortToast("密码不能为空");
    }

    public static void showErrorLocService() {
        showShortToast("请开启定位服务");
    }

    public static void showErrorLocPermission() {
        showShortToast("请授予定位权限");
    }

    public static void showErrorMap() {
        showShortToast("未安装该地图应用");
    }
}
