/*
 * Holds the reply that lists membership products: a status code and a list of items. Each item
 * carries an id, a name, current and original prices, a tag, and a purchase flag with its message.
 * Prices are strings, so any arithmetic or comparison needs parsing first.
 */
package com.lz.localgamessxl.bean;

import java.util.List;

/**
 * 会员商品列表。
 */
public class VipWaresBean {
    private int status;
    /**
     * Nothing here creates the list, so it stays null until it is set.
     */
    private List<ItemsBean> items;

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

    /**
     * 一个会员商品。canbuy 为 "1" 可购买, 否则 buymsg (URL 编码) 说明原因。
     */
    public static class ItemsBean {
        private String waresid;
        private String waresname;
        /**
         * Both prices are kept as text exactly as received; nothing here checks that they are
         * numbers.
         */
        private String nprice;        //现价
        private String oprice;        //原价
        private String tag;
        private String canbuy;        //"1" 可购买
        private String buymsg;        //不能购买的说明

        public String getWaresid() {
            return waresid;
        }

        public void setWaresid(String waresid) {
            this.waresid = waresid;
        }

        public String getWaresname() {
            return waresname;
        }

        public void setWaresname(String waresname) {
            this.waresname = waresname;
        }

        public String getNprice() {
            return nprice;
        }

        public void setNprice(String nprice) {
            this.nprice = nprice;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getCanbuy() {
            return canbuy;
        }

        public void setCanbuy(String canbuy) {
            this.canbuy = canbuy;
        }

        public String getBuymsg() {
            return buymsg;
        }

        public void setBuymsg(String buymsg) {
            this.buymsg = buymsg;
        }
    }
}
