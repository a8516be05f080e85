/*
 * One row of an error list grouped by time: a time string, an error count, an item type code, a
 * MyErrorExciseBean, an expansion state in ErrorZhanKaiBean and a flag for cycling the content
 * display. Each field is set and read on its own; nothing here keeps errorCnt in step with the
 * bean it holds.
 */
package com.lz.localgamessxl.bean;

public class MyErrorByTimeItemBean {
    private String dtime;
    private int errorCnt;
    private MyErrorExciseBean myErrorExciseBean;
    /**
     * Null until setZhanKaiBean is called, so a reader must check it before calling isZhanKai.
     */
    private ErrorZhanKaiBean zhanKaiBean;


    private boolean isContentNeedRound;//内容是不是需要轮询显示

    /**
     * An int code, 0 by default; the class gives no fixed set of values.
     */
    private int itemType;


    public boolean isContentNeedRound() {
        return isContentNeedRound;
    }

    public void setContentNeedRound(boolean contentNeedRound) {
        isContentNeedRound = contentNeedRound;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MyErrorExciseBean getMyErrorExciseBean() {
        return myErrorExciseBean;
    }

    public void setMyErrorExciseBean(MyErrorExciseBean myErrorExciseBean) {
        this.myErrorExciseBean = myErrorExciseBean;
    }

    public ErrorZhanKaiBean getZhanKaiBean() {
        return zhanKaiBean;
    }

    public void setZhanKaiBean(ErrorZhanKaiBean zhanKaiBean) {
        this.zhanKaiBean = zhanKaiBean;
    }

    /**
     * Static nested holder of a single flag, so it can be created without an outer instance.
     */
    public static class ErrorZhanKaiBean {

        private boolean isZhanKai;//是否需要展开显示  默认false

        public boolean isZhanKai() {
            return isZhanKai;
        }

        public void setZhanKai(boolean zhanKai) {
            isZhanKai = zhanKai;
        }
    }
}
