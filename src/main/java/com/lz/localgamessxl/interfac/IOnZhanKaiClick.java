/*
 * Passes the tapped MyErrorByTimeItemBean back to the listener so its entry can be expanded.
 */
package com.lz.localgamessxl.interfac;

import com.lz.localgamessxl.bean.MyErrorByTimeItemBean;

/**
 * 错题本: 展开
 */
public interface IOnZhanKaiClick {
    void onZhanKaiClick(MyErrorByTimeItemBean item);
}
