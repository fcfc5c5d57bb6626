/*
 * Builds AlertDialogs with confirm and, optionally, cancel buttons and shows them by posting to
 * the main looper, so callers on any thread can use them.
 */
package com.landeza.inchargeloan.partner.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * 对话框，在主线程显示
 */
public class MessageUtils {

    public static void MsgBox(Context context, String title, String message,
                              DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // The builder is made on the caller's thread; only show() runs on the main thread, after
        // this method has returned.
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel));
    }

    public static void MsgBox(Context context, String title, String message) {
        // A null listener still lets the button dismiss the dialog, so this one-button form only
        // informs.
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null));
    }

    private static void show(AlertDialog.Builder builder) {
        new Handler(Looper.getMainLooper()).post(builder::show);
    }
}
