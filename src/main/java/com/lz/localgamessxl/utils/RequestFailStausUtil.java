/*
 * Handles a failed request's JSON body. A status of -7 or -8 sends the user to login through
 * PageUtils.turnLogin. Otherwise, if the caller asks, the URL-decoded msg field is shown as a
 * short toast. The two-argument form never shows the message.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RequestFailStausUtil {

    public static void handlerRequestErrorStatus(Context context,String str){
        handlerRequestErrorStatus(context,str,false);
    }

    public static void handlerRequestErrorStatus(Context context,String str,boolean isShowErrorMsg){
        try {

            if(TextUtils.isEmpty(str)){
                return;
            }

            // Non-JSON text, a non-integer status or a decode failure throws and is swallowed by
            // the catch below, so a malformed body does nothing.
            JSONObject jsonObject = new JSONObject(str);
            // A body without a status counts as 0, so only the message branch can apply.
            int status = 0;

            if (jsonObject.has("status")) {
                status = jsonObject.getInt("status");
            }

            if(status == -7 || status == -8 ){
                PageUtils.turnLogin(context);
            }else if(isShowErrorMsg){

                String msg = JsonUtil.getStringInJson(jsonObject,"msg","");

                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.showShortToast(context,URLDecoder.decode(msg));
                }

            }

        } catch (Exception e) {
        }

    }


}
