/*
 * Holds a user profile reply with a status code. The text fields are stored exactly as received,
 * so any decoding has to happen where they are shown.
 */
package com.lz.localgamessxl.bean;

/**
 * 用户资料。headurl 和 nickname 是 URL 编码的文本。
 */
public class UserInfoBean {
    private int status;
    private String headurl;        //头像
    private String nickname;        //昵称

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
