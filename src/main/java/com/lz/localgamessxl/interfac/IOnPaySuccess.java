/*
 * A single no-argument callback run after a payment succeeds.
 */
package com.lz.localgamessxl.interfac;

/**
 * 支付成功回调
 */
public interface IOnPaySuccess {
    void onSuccess();
}
