/*
 * Settings for a practice session with defaults already filled in: bishu 1, limitTime 5, numArea
 * 0, lxMode 0, ruleList holding "0" and "1", plus separate display options for a time mode and a
 * count mode. A new instance is usable without calling any setter, and each setter replaces one
 * value with no range check.
 */
package com.lz.localgamessxl.bean;

import java.util.ArrayList;
import java.util.List;

public class SsJsSettingBean {
    private int bishu = 1;
    private int limitTime = 5;
    private int numArea = 0;
    /**
     * Created here and filled by the constructor; setRuleList swaps in the caller's list, which
     * may be null, and getRuleList hands out the live list, so callers who edit it change these
     * settings.
     */
    private List<String> ruleList = new ArrayList<>();

    private int timeModeProgress = 0;//时间的模式下，是否显示进度条
    private int timeModeTime = 1;//时间的模式下，是否显示时间
    private int cntModeProgress = 0;//题量的模式下，是否显示进度条
    /**
     * Defaults to 10 questions in count mode.
     */
    private int cntModeCnt = 10;//题量的模式下，显示的题量

    private int lxMode = 0;//练习模式

    /**
     * Field initializers run before this body, so ruleList already exists here and ends up holding
     * "0" then "1".
     */
    public SsJsSettingBean() {
        ruleList.add("0");
        ruleList.add("1");
    }

    public int getCntModeProgress() {
        return cntModeProgress;
    }

    public void setCntModeProgress(int cntModeProgress) {
        this.cntModeProgress = cntModeProgress;
    }

    public int getCntModeCnt() {
        return cntModeCnt;
    }

    public void setCntModeCnt(int cntModeCnt) {
        this.cntModeCnt = cntModeCnt;
    }

    public int getTimeModeProgress() {
        return timeModeProgress;
    }

    public void setTimeModeProgress(int timeModeProgress) {
        this.timeModeProgress = timeModeProgress;
    }

    public int getTimeModeTime() {
        return timeModeTime;
    }

    public void setTimeModeTime(int timeModeTime) {
        this.timeModeTime = timeModeTime;
    }

    public int getLxMode() {
        return lxMode;
    }

    public void setLxMode(int lxMode) {
        this.lxMode = lxMode;
    }

    public List<String> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }

    public int getNumArea() {
        return numArea;
    }

    public void setNumArea(int numArea) {
        this.numArea = numArea;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public int getBishu() {
        return bishu;
    }

    public void setBishu(int bishu) {
        this.bishu = bishu;
    }
}
