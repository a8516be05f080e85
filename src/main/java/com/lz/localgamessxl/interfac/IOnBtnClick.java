/*
 * A single callback that takes any number of arguments of any type.
 */
package com.lz.localgamessxl.interfac;

/**
 * 按钮点击回调, 参数由调用方决定
 */
public interface IOnBtnClick {
    void onClick(Object... objects);
}
