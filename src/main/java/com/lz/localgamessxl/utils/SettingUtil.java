/*
 * Supplies settings beans for the sds and kxs features. Each is read as a JSON string from its own
 * shared-preferences entry and parsed with Gson, and a built-in default is returned when nothing
 * is stored. Malformed stored JSON makes Gson throw, and these methods do not catch it.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingUtil {

    public static TuoZhanSettingBean getSdsSettingBean(Context context){

        String beanStr = SharedPreferencesUtil.getInstance(context).getSdsSettingBean();
        TuoZhanSettingBean bean = null;

        if(TextUtils.isEmpty(beanStr)){

            // sds default: bishu 5, limit time 1 with float limit 0.5, min and max weishu both 1
            // (one-digit numbers), and a single rule "0".
            bean = new TuoZhanSettingBean();
            bean.setBishu(5);
            bean.setLimitTime(1);
            bean.setNumMaxWeiShu(1);
            bean.setNumMinWeiShu(1);
            bean.setLimitTimeFloat(0.5f);
            List<String> ruleList = new ArrayList<>();
            ruleList.add("0");
            bean.setRuleList(ruleList);

        }else{
            // Stored JSON replaces the defaults entirely; fields missing from it do not pick up
            // the values set in the branch above.
            bean = new Gson().fromJson(beanStr,TuoZhanSettingBean.class);
        }

        return bean;

    }

    public static TuoZhanSettingBean getKxsSettingBean(Context context){

        String beanStr = SharedPreferencesUtil.getInstance(context).getKxsSettingBean();
        TuoZhanSettingBean bean = null;

        if(TextUtils.isEmpty(beanStr)){

            // kxs default differs from sds: tmCnt 3 and limit time 5, and limitTimeFloat is not
            // set here.
            bean = new TuoZhanSettingBean();
            bean.setBishu(5);
            bean.setTmCnt(3);
            bean.setLimitTime(5);
            bean.setNumMaxWeiShu(1);
            bean.setNumMinWeiShu(1);
            List<String> ruleList = new ArrayList<>();
            ruleList.add("0");
            bean.setRuleList(ruleList);

        }else{
            bean = new Gson().fromJson(beanStr,TuoZhanSettingBean.class);
        }

        return bean;

    }


}
