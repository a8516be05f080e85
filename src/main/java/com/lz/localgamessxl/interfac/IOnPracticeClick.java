/*
 * Passes the chosen MyErrorByTimeItemBean back to the listener so it can be practised.
 */
package com.lz.localgamessxl.interfac;

import com.lz.localgamessxl.bean.MyErrorByTimeItemBean;

/**
 * 错题本: 练习这些错题
 */
public interface IOnPracticeClick {
    void onPracticeClick(MyErrorByTimeItemBean item);
}
