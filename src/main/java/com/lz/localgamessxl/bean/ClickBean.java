package com.lz.localgamessxl.bean;

/**
 * 点击动作: method 是动作名, config 是动作参数的 JSON (例如 {"url":...}), 由 ClickUtil 处理。
 */
public class ClickBean {
    private String method;        //动作名
    private String config;        //动作参数 JSON

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
