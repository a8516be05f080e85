/*
 * Settings holder for an extended mode: bishu, an int and a float time limit, numMinWeiShu and
 * numMaxWeiShu, a question count and a rule list, all with plain accessors and no defaults beyond
 * Java's zero and null.
 */
package com.lz.localgamessxl.bean;

import java.util.List;

public class TuoZhanSettingBean {
    private int bishu;
    private int limitTime;
    /**
     * The class does not check numMinWeiShu against numMaxWeiShu; both start at 0.
     */
    private int numMinWeiShu;
    private int numMaxWeiShu;
    private int tmCnt;
    /**
     * Null until setRuleList is called, unlike SsJsSettingBean, which starts with "0" and "1".
     */
    private List<String> ruleList;
    /**
     * Kept apart from limitTime; neither setter updates the other, so a caller must set the one it
     * reads.
     */
    private float limitTimeFloat;


    public float getLimitTimeFloat() {
        return limitTimeFloat;
    }

    public void setLimitTimeFloat(float limitTimeFloat) {
        this.limitTimeFloat = limitTimeFloat;
    }

    public int getTmCnt() {
        return tmCnt;
    }

    public void setTmCnt(int tmCnt) {
        this.tmCnt = tmCnt;
    }

    public int getBishu() {
        return bishu;
    }

    public void setBishu(int bishu) {
        this.bishu = bishu;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public int getNumMinWeiShu() {
        return numMinWeiShu;
    }

    public void setNumMinWeiShu(int numMinWeiShu) {
        this.numMinWeiShu = numMinWeiShu;
    }

    public int getNumMaxWeiShu() {
        return numMaxWeiShu;
    }

    public void setNumMaxWeiShu(int numMaxWeiShu) {
        this.numMaxWeiShu = numMaxWeiShu;
    }

    public List<String> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }
}
