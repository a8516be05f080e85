/*
 * Reports an answered LxTimuBean as either right or wrong.
 */
package com.lz.localgamessxl.interfac;

import com.lz.localgamessxl.bean.LxTimuBean;

/**
 * 答题结果: 答对 / 答错
 */
public interface IOnDtStatus {
    void onDtSucces(LxTimuBean lxTimuBean);

    void onDtFailed(LxTimuBean lxTimuBean);
}
