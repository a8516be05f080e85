/*
 * One entry of a question type list: a type key, a display name, an example string and an unlocked
 * flag, with plain accessors.
 */
package com.lz.localgamessxl.bean;

public class QsListItemBean {
    private String mtype;
    private String mtypeName;
    private String example;
    /**
     * False by default, so a new entry is not unlocked until setUnLock(true); the accessor pair is
     * isUnLock and setUnLock.
     */
    private boolean unLock;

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

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }
}
