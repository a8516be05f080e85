/*
 * Two static helpers: one checks whether a package is installed by asking PackageManager, and the
 * other builds a FileProvider authority from this app's package name.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用安装检查与 FileProvider
 */
public class ApkFile {

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isAPKinstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * FileProvider 的 authority, 与清单中声明的一致
     */
    public static String getProviderAuthor(Context context) {
        // Example: a package a.b gives the authority a.b.fileprovider.
        return context.getPackageName() + ".fileprovider";
    }
}
