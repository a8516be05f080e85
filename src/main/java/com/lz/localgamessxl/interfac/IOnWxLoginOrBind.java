/*
 * WxQrLoginActivity calls this on IndexActivity's listener with the parsed account after a login.
 */
package com.lz.localgamessxl.interfac;

import com.lz.localgamessxl.bean.UserAccountBean;

/**
 * 微信登录或绑定结果
 */
public interface IOnWxLoginOrBind {
    void onBindOrLoginResult(UserAccountBean userAccountBean);
}
