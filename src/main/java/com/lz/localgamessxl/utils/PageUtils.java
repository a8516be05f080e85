/*
 * Sends the user into IndexActivity with an intent whose "type" extra names the screen: LOGIN for
 * login, MENU with tab and tag ids for page selection. NEW_TASK lets callers pass a non-activity
 * context, and CLEAR_TOP finishes activities above an existing IndexActivity.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lz.localgamessxl.activity.IndexActivity;

public class PageUtils {

    public static final String LOGIN = "login";
    public static final String MENU = "menu";

    //去登录
    public static void turnLogin(Context context){

        if(context == null)return;

        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);

        // Skips the launch when a live IndexActivity already shows login, so repeated calls, such
        // as from several failed requests, do not relaunch it.
        if(activity != null && ((IndexActivity)activity).isShowLogin()){
            return;
        }

        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("type",LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    public static void selectPage(Context context,String funcid,String tagFuncid){

        if(context  == null || TextUtils.isEmpty(funcid)){
            return;
        }

        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("type",MENU);
        intent.putExtra("tabid",funcid);
        // tagFuncid may be null or empty; only funcid is required.
        intent.putExtra("tagid",tagFuncid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

}
