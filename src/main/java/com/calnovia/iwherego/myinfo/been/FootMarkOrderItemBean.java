/*
 * Holds a list of DataBean rows behind a getter and setter. Each row is a plain set of trade
 * properties with no logic: strings stay null and numbers stay 0 until set.
 */
package com.calnovia.iwherego.myinfo.been;

import java.util.List;

/**
 * The user's footprint orders: one row per trade, with its status index into
 * Const.FOOT_MARK_ORDER_STATUS.
 */
public class FootMarkOrderItemBean {

    /**
     * Null rather than empty until set, so callers must check before iterating.
     */
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so an instance can be created without an outer FootMarkOrderItemBean.
     */
    public static class DataBean {

        private String tradeNo;
        private String footmarkTitle;
        private String footmarkCover;
        private double totalAmount;
        private int number;
        /**
         * Defaults to 0, the first index, when never set, so an unset status reads like the first
         * entry.
         */
        private int status;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getFootmarkTitle() {
            return footmarkTitle;
        }

        public void setFootmarkTitle(String footmarkTitle) {
            this.footmarkTitle = footmarkTitle;
        }

        public String getFootmarkCover() {
            return footmarkCover;
        }

        public void setFootmarkCover(String footmarkCover) {
            this.footmarkCover = footmarkCover;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
