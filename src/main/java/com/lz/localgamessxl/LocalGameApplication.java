package com.lz.localgamessxl;

import android.app.Application;

import com.lz.localgamessxl.utils.LocalGameUtil;

/**
 * 应用入口: 初始化工具类并保存应用名称和公司。广告 id 为空 (广告是替身);
 * 广告 SDK 在用户同意隐私协议后由 IndexActivity 启动, 不在这里。
 */
public class LocalGameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalGameUtil.init(this, "", "", 0, "", getString(R.string.app_name), "速算训练开发组");
    }
}
