/*
 * Wraps one Data object whose eight fields are all strings, prices included; nothing is parsed or
 * checked, so each value reads back exactly as it was set.
 */
package com.calnovia.iwherego.myinfo.been;

/**
 * A paid item of a journey as the server sends it: data holds its name, picture, prices and texts.
 */
public class PayItemBean {

    /**
     * Null until setData runs, so a chain such as getData().getPrice() throws NullPointerException
     * on a bean whose data was never set.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String payItemName;
        private String payItemPic;
        /**
         * Kept as text; turning it into a number is left to the caller, and Double.parseDouble
         * throws NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String price;
        /**
         * Same string form as price but a separate field, so an unset child price stays null
         * rather than taking the value of price.
         */
        private String childPrice;
        /**
         * Plain text with no format enforced by this class.
         */
        private String limitTime;
        private String payDetails;
        private String payItemIntroduction;
        private String remark;

        public String getPayItemName() {
            return payItemName;
        }

        public void setPayItemName(String payItemName) {
            this.payItemName = payItemName;
        }

        public String getPayItemPic() {
            return payItemPic;
        }

        public void setPayItemPic(String payItemPic) {
            this.payItemPic = payItemPic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChildPrice() {
            return childPrice;
        }

        public void setChildPrice(String childPrice) {
            this.childPrice = childPrice;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public String getPayDetails() {
            return payDetails;
        }

        public void setPayDetails(String payDetails) {
            this.payDetails = payDetails;
        }

        public String getPayItemIntroduction() {
            return payItemIntroduction;
        }

        public void setPayItemIntroduction(String payItemIntroduction) {
            this.payItemIntroduction = payItemIntroduction;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
