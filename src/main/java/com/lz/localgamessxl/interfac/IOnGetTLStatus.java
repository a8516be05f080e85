/*
 * A single callback fired when the user chooses to go to membership.
 */
package com.lz.localgamessxl.interfac;

/**
 * 获取体力弹窗: 去开通会员
 */
public interface IOnGetTLStatus {
    void onGoVip();
}
