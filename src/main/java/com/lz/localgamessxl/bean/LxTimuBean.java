/*
 * Serializable record of one question and the answer given to it: the question text, a type code,
 * the expected result (or numerator and denominator for fractions), the user's answer and whether
 * it was judged right. The class only stores these values; nothing here compares userAnswer with
 * result or sets answerRight.
 */
package com.lz.localgamessxl.bean;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so the whole object can be serialized as is; a field of
 * a non-serializable type would stop that.
 */
public class LxTimuBean implements Serializable {
    /**
     * False by default; setAnswerRight is the only way it changes.
     */
    private boolean answerRight;
    private String result_fz;        //为分数时  分子
    private String result_fm;        //为分数时  分母
    private String ys;
    /**
     * An int code with no fixed set of values in this class; 0 by default.
     */
    private int tmType;
    private String timuString;

    private String result;

    private String userAnswer;

    public boolean isAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(boolean answerRight) {
        this.answerRight = answerRight;
    }

    public String getResult_fz() {
        return result_fz;
    }

    public void setResult_fz(String result_fz) {
        this.result_fz = result_fz;
    }

    public String getResult_fm() {
        return result_fm;
    }

    public void setResult_fm(String result_fm) {
        this.result_fm = result_fm;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public int getTmType() {
        return tmType;
    }

    public void setTmType(int tmType) {
        this.tmType = tmType;
    }

    public String getTimuString() {
        return timuString;
    }

    public void setTimuString(String timuString) {
        this.timuString = timuString;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
