/*
 * Hands the application context to ToastUtil when the process starts, so later toasts need no
 * context of their own.
 */
package com.landeza.inchargeloan.partner;

import android.app.Application;

import com.landeza.inchargeloan.partner.util.ToastUtil;

public class PartnerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //提示工具使用应用上下文
        ToastUtil.init(this);
    }
}
