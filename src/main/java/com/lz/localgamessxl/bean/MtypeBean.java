/*
 * Describes one question type: a type key and name, the operators it may use, a range for each
 * operand and a range for the result, with NumAreaBean as the min/max pair for every range. Lists
 * are stored as given, and the class checks neither the ranges nor how the lists relate.
 */
package com.lz.localgamessxl.bean;

import java.util.List;

public class MtypeBean {
    private String mtype;
    private String mtypeName;
    private List<String> arrSymbol;          //运算符 + - * /
    /**
     * One NumAreaBean per range; the class sets no link between this list's length and the length
     * of arrSymbol.
     */
    private List<NumAreaBean> numRanges;    //数字范围
    private NumAreaBean resultRange;        //结果范围

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMtypeName() {
        return mtypeName;
    }

    public void setMtypeName(String mtypeName) {
        this.mtypeName = mtypeName;
    }

    public List<String> getArrSymbol() {
        return arrSymbol;
    }

    public void setArrSymbol(List<String> arrSymbol) {
        this.arrSymbol = arrSymbol;
    }

    public List<NumAreaBean> getNumRanges() {
        return numRanges;
    }

    public void setNumRanges(List<NumAreaBean> numRanges) {
        this.numRanges = numRanges;
    }

    public NumAreaBean getResultRange() {
        return resultRange;
    }

    public void setResultRange(NumAreaBean resultRange) {
        this.resultRange = resultRange;
    }

    /**
     * Static nested pair of ints, both 0 by default, with no check that min does not exceed max;
     * whether the bounds are inclusive is not fixed here.
     */
    public static class NumAreaBean {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }
}
