/*
 * Shows short toasts; the one-argument overload uses the Application saved by init, so init must
 * run first.
 */
package com.lz.localgamessxl.utils;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。showShortToast(String) 使用 init 时保存的 Application。
 */
public class ToastUtils {

    /**
     * Static and shared by all callers; each init call replaces it.
     */
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void showShortToast(String msg) {
        showShortToast(sApplication, msg);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
