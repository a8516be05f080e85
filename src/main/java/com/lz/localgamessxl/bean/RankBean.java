/*
 * Holds a daily challenge ranking reply: a status code, the list of top entries and the user's own
 * entry. Every rank and count is kept as a String, so any numeric use needs parsing by the caller.
 */
package com.lz.localgamessxl.bean;

import java.util.List;

/**
 * 每日挑战排行榜: 前几名 items 和自己的 myinfo。
 */
public class RankBean {
    private int status;
    /**
     * Nothing here creates the list, so it stays null until it is set.
     */
    private List<ItemsBean> items;
    private MyinfoBean myinfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public MyinfoBean getMyinfo() {
        return myinfo;
    }

    public void setMyinfo(MyinfoBean myinfo) {
        this.myinfo = myinfo;
    }

    /**
     * 排行榜的一行。
     */
    public static class ItemsBean {
        private String rank;
        private String headurl;
        private String nickname;
        /**
         * Number of right answers for this entry, stored as text rather than as an int.
         */
        private String rightcnt;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRightcnt() {
            return rightcnt;
        }

        public void setRightcnt(String rightcnt) {
            this.rightcnt = rightcnt;
        }
    }

    /**
     * 自己的名次和答对数。
     */
    public static class MyinfoBean {
        /**
         * The user's own entry uses the names user_rank and user_rightcnt rather than the names in
         * ItemsBean, so the two types are not interchangeable; both keep their values as text.
         */
        private String user_rank;
        private String user_rightcnt;
        private String headurl;

        public String getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(String user_rank) {
            this.user_rank = user_rank;
        }

        public String getUser_rightcnt() {
            return user_rightcnt;
        }

        public void setUser_rightcnt(String user_rightcnt) {
            this.user_rightcnt = user_rightcnt;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }
    }
}
