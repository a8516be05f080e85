/*
 * Reports one ad-play event as a form POST through HttpUtil, with an empty tag and no callback, so
 * the response and any failure are ignored.
 */
package com.lz.localgamessxl.utils.HTTPUtils;

import android.content.Context;

import java.util.HashMap;

/**
 * 广告播放行为上报（不关心返回结果）
 */
public class GameActionUpLoadUtil {

    public static void submitAdAction(Context context, String scene, String adType, String codeId, int clickCnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "submitAdAction");
        params.put("scene", scene);
        params.put("adtype", adType);
        params.put("codeid", codeId);
        // Sent as a decimal string, e.g. 2 becomes "2".
        params.put("clickcnt", String.valueOf(clickCnt));
        // HttpUtil adds userid, token, aid, oaid and vercode; with the server property set, only
        // this path is kept, its leading slashes collapsed to one.
        HttpUtil.getInstance().postFormRequest(context, "https://app.example//webservice/game/adAction.ashx", params, "", null);
    }
}
