/*
 * Keeps a page of IncomeDetail rows beside two totals; balance and yesterdayIncomeAmount are
 * stored as given and not summed from the list, so the rows need not add up to either.
 */
package com.calnovia.iwherego.myinfo.shouyi.been;

import java.util.List;

/**
 * One page of the user's income list with the current balance and yesterday's income.
 */
public class IncomeListBeen {

    private double balance;
    private double yesterdayIncomeAmount;
    /**
     * Null until setList runs; the getter returns the stored list itself.
     */
    private List<IncomeDetail> list;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getYesterdayIncomeAmount() {
        return yesterdayIncomeAmount;
    }

    public void setYesterdayIncomeAmount(double yesterdayIncomeAmount) {
        this.yesterdayIncomeAmount = yesterdayIncomeAmount;
    }

    public List<IncomeDetail> getList() {
        return list;
    }

    public void setList(List<IncomeDetail> list) {
        this.list = list;
    }

    /**
     * One entry: type 1 withdrawal (with its status 0 pending, 1 paid, 2 failed, and pay type 1
     * Alipay, 2 WeChat), 2 tip, 3 like.
     */
    public static class IncomeDetail {

        private String tradeNo;
        /**
         * Time kept as text; nothing here parses or orders it.
         */
        private String createTime;
        /**
         * Default 0 matches none of the codes 1 to 3, so a row whose type was never set falls
         * outside every case.
         */
        private int type;
        private double amount;
        /**
         * Default 0 is also the pending code, so on a tip or like row, or any row never given a
         * status, this reads as pending.
         */
        private int withdrawStatus;
        private String withdrawRemark;
        /**
         * Default 0 matches neither 1 nor 2, so rows that are not withdrawals name no pay channel.
         */
        private int withdrawPayType;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public String getWithdrawRemark() {
            return withdrawRemark;
        }

        public void setWithdrawRemark(String withdrawRemark) {
            this.withdrawRemark = withdrawRemark;
        }

        public int getWithdrawPayType() {
            return withdrawPayType;
        }

        public void setWithdrawPayType(int withdrawPayType) {
            this.withdrawPayType = withdrawPayType;
        }
    }
}
