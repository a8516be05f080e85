/*
 * Holds the reply to creating a payment order: a status code and an orderData block with the
 * fields the WeChat payment request needs. The fields are strings kept as received, so those the
 * class comment marks as URL-encoded need decoding before they are passed on.
 */
package com.lz.localgamessxl.bean;

/**
 * 微信下单结果。
 */
public class WxPayCreateOrderBean {
    private int status;
    /**
     * Null until it is set; nothing here checks that the reply carried an order block.
     */
    private OrderDataBean orderData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    /**
     * 微信支付参数。prepayid, packagevalue 和 sign 是 URL 编码的文本。
     */
    public static class OrderDataBean {
        /**
         * appid, partnerid, noncestr and timestamp are all stored as text, so timestamp is not a
         * number in this type.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packagevalue;
        private String noncestr;
        private String timestamp;
        private String sign;
        /**
         * The order id, kept apart from the payment parameters and stored as text.
         */
        private String orderid;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackagevalue() {
            return packagevalue;
        }

        public void setPackagevalue(String packagevalue) {
            this.packagevalue = packagevalue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
