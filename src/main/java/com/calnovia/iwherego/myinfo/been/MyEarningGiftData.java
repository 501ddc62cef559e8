/*
 * Carries a list of DataBean rows as plain fields with one getter and setter each; nothing is
 * computed or validated, so unset strings read as null and unset numbers as 0.
 */
package com.calnovia.iwherego.myinfo.been;

import java.util.List;

/**
 * Earnings by source: gifts (who gave how much) and paid journeys (title, travellers, total).
 */
public class MyEarningGiftData {

    /**
     * Null until setData runs; getData hands back the same list object, so changes a caller makes
     * to it are seen by every other holder of this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A row has two field groups, nickName to amount for a gift and journeyTitle to totalAmount
     * for a journey; no flag says which group was filled.
     */
    public static class DataBean {

        private String nickName;
        private String remark;
        private String avatar;
        /**
         * Money is held as a double, so sums carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double amount;
        private String journeyTitle;
        private String journeyImage;
        private int number;
        private double totalAmount;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getJourneyTitle() {
            return journeyTitle;
        }

        public void setJourneyTitle(String journeyTitle) {
            this.journeyTitle = journeyTitle;
        }

        public String getJourneyImage() {
            return journeyImage;
        }

        public void setJourneyImage(String journeyImage) {
            this.journeyImage = journeyImage;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
