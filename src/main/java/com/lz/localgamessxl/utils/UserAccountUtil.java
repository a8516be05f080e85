/*
 * Reports VIP access by reading the saved flag from SharedPreferencesUtil for the given context;
 * nothing is cached here.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;

import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 账号工具
 */
public class UserAccountUtil {

    /**
     * 是否可以使用会员功能: 保存的会员状态, 只由服务器的回答写入
     */
    public static boolean canUseVip(Context context) {
        return SharedPreferencesUtil.getInstance(context).getIsVip();
    }
}
