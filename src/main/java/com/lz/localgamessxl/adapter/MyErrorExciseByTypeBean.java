/*
 * Holds one row of the wrong-answer count per question type: the group and type codes, the count,
 * and a display name. The fields are only set and read back through getters and setters, with no
 * checks on their values.
 */
package com.lz.localgamessxl.adapter;

/**
 * 按题型分组的错题数: 由 DbService 查出 mgroup, mtype, cnt, 名称 name 由页面填入。
 */
public class MyErrorExciseByTypeBean {
    private String mgroup;        //大类模式
    private String mtype;        //小类模式
    private int cnt;        //错题总数
    private String name;        //题型名称

    public String getMgroup() {
        return mgroup;
    }

    public void setMgroup(String mgroup) {
        this.mgroup = mgroup;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
