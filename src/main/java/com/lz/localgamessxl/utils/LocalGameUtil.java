/*
 * Sets up the library's shared services from the host Application. Download and toast helpers get
 * the app, the app name and company go into shared preferences, and the ad and ocpc ids are passed
 * on with the same app name. A null app skips all of it silently.
 */
package com.lz.localgamessxl.utils;

import android.app.Application;

import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;

public class LocalGameUtil {

    public static void init(Application app,String adAppId,String adSplashId,long interval,String ocpcAppId,String appName,String appCompany){

        if(app == null)return;

        FileDownLoadUtil.init(app);
        ToastUtils.init(app);
        SharedPreferencesUtil.getInstance(app).setAppCompany(appCompany);
        SharedPreferencesUtil.getInstance(app).setAppName(appName);
        AdAndOcpcInitUtil.initIds(app,adAppId,adSplashId,interval,ocpcAppId,appName);

    }

}
