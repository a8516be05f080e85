/*
 * Holds one lock point: a scene key, its display name, a lock type string and an unlocked flag,
 * each with a plain getter and setter, and nothing here checks or links these values.
 */
package com.lz.localgamessxl.bean;

public class LockPointBean {
    private String scene;
    private String scenename;
    private String locktype;

    /**
     * False by default, so a new instance reports not unlocked until setUnlock(true) is called;
     * the accessor pair is isUnlock and setUnlock.
     */
    private boolean isUnlock;

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScenename() {
        return scenename;
    }

    public void setScenename(String scenename) {
        this.scenename = scenename;
    }

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }
}
