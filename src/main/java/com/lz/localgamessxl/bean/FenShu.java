/*
 * A plain holder of a fraction's numerator and denominator; nothing here checks the denominator,
 * so a zero is stored as given.
 */
package com.lz.localgamessxl.bean;

/**
 * 一个分数: 分子 fenzi / 分母 fenmu。
 */
public class FenShu {
    private int fenzi;        //分子
    private int fenmu;        //分母

    public int getFenzi() {
        return fenzi;
    }

    public void setFenzi(int fenzi) {
        this.fenzi = fenzi;
    }

    public int getFenmu() {
        return fenmu;
    }

    public void setFenmu(int fenmu) {
        this.fenmu = fenmu;
    }
}
