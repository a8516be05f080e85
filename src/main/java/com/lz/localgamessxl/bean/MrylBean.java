/*
 * Groups a list of question records with a time in seconds and a grade number, each with a plain
 * getter and setter.
 */
package com.lz.localgamessxl.bean;

import java.util.List;

public class MrylBean {
    /**
     * Null until setItems is called; the caller's list is kept, not copied, so later changes to it
     * show through getItems.
     */
    private List<LxTimuBean> items;
    private long timeSecond;
    private int nianji;                      //年级

    public int getNianji() {
        return nianji;
    }

    public void setNianji(int nianji) {
        this.nianji = nianji;
    }

    public List<LxTimuBean> getItems() {
        return items;
    }

    public void setItems(List<LxTimuBean> items) {
        this.items = items;
    }

    public long getTimeSecond() {
        return timeSecond;
    }

    public void setTimeSecond(long timeSecond) {
        this.timeSecond = timeSecond;
    }
}
