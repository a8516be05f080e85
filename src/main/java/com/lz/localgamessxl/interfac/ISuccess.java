/*
 * A single no-argument callback run when an operation succeeds.
 */
package com.lz.localgamessxl.interfac;

/**
 * 操作成功回调
 */
public interface ISuccess {
    void success();
}
