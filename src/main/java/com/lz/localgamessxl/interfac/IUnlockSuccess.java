package com.lz.localgamessxl.interfac;

/**
 * 解锁结果: 0 可以继续, 1 去开通会员, 2 已解锁
 */
public interface IUnlockSuccess {
    void onSuccess(int type);
}
