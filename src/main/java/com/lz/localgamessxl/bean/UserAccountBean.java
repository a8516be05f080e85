/*
 * Holds an account reply; WxQrLoginActivity reads userid and token from it and stores both in
 * SharedPreferencesUtil after a successful login.
 */
package com.lz.localgamessxl.bean;

/**
 * 注册 / 自动登录 / 微信登录的结果。status 为 0 表示成功。
 */
public class UserAccountBean {
    private int status;
    private String userid;
    private String token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
