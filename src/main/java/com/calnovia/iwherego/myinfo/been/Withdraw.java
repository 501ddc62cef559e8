/*
 * Models one entry in a money ledger, either income or a withdrawal, and turns its raw codes into
 * display text and colors. tradeType picks the sign in getMoneyDescribe and the label in
 * getSource, which for withdrawals also calls payTypeString. applyStatus drives getStateText and
 * getStateColor, and when it marks a failure it also overrides the money color. applyStatus is the
 * one nullable code, so each method that unboxes it checks for null first. RequestAvailableState
 * is a separate holder for a state code and two amounts, from which getRemain derives what is
 * left.
 */
package com.calnovia.iwherego.myinfo.been;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Withdraw {

    /**
     * payType codes, read only by payTypeString; any other value gives an empty label.
     */
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_WECHAT = 2;
    private static final int PAY_CASH = 3;

    /**
     * tradeType codes: 2 and 3 count as income and 5 as withdrawal; any other value yields empty
     * text and the failed money color.
     */
    private static final int TRADE_REWARD = 2;
    private static final int TRADE_PAIED_JOURNEY = 3;
    private static final int TRADE_WITHDRAW = 5;

    /**
     * applyStatus codes; APPLY_FAILED with a non-empty applyRemark shows the remark instead of the
     * fixed label.
     */
    private static final int APPLY_HANDLE = 0;
    private static final int APPLY_SUCCESS = 1;
    private static final int APPLY_FAILED = 2;

    /**
     * Parsed once when the class loads; the two failed colors use the same value, so a failed
     * amount and a failed state look alike.
     */
    private static final int COLOR_MONEY_INCOME = Color.parseColor("#00a552");
    private static final int COLOR_MONEY_WITHDRAW = Color.parseColor("#ff5656");
    private static final int COLOR_MONEY_FAILED = Color.parseColor("#999999");
    private static final int COLOR_STATE_SUCCESS = Color.parseColor("#008aff");
    private static final int COLOR_STATE_HANLDING = Color.parseColor("#ff781e");
    private static final int COLOR_STATE_FAILED = Color.parseColor("#999999");

    /**
     * Always two decimals with at least one integer digit, e.g. 0.5f formats as 0.50 and 12f as
     * 12.00.
     */
    private NumberFormat nf = new DecimalFormat("#0.00");


    // 交易流水号
    private String tradeNo;
    // 变动类型 2: 打赏收益   3: 付费项目收益   5:提现
    private int tradeType;
    // 支付方式 1: 支付宝 2: 微信 3: 现金
    private int payType;
    // 提现或者收益金额
    private float totalAmount;
    // 交易时间
    private String createTime;
    // 申请状态；0：处理中；1：已到账；2：已取消
    private Integer applyStatus;
    // 申请被拒绝的原因
    private String applyRemark;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Null until setApplyStatus is called; the setter takes a primitive int, so once set it can't
     * go back to null through it.
     */
    @Nullable
    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    /**
     * The sign comes only from tradeType and applyStatus is not consulted, so a cancelled
     * withdrawal still shows a minus. Example: tradeType 3 and totalAmount 12.5f give "+ ￥ 12.50".
     */
    public String getMoneyDescribe() {
        String describe;
        switch (tradeType) {
            case TRADE_REWARD:
            case TRADE_PAIED_JOURNEY:
                describe = "+ ￥ " + nf.format(totalAmount);
                break;
            case TRADE_WITHDRAW:
                describe = "- ￥ " + nf.format(totalAmount);
                break;
            default:
                describe = "";
        }
        return describe;
    }

    /**
     * A null status gives an empty string before any unboxing happens. A failure with a non-empty
     * remark shows the remark itself, while a failure with an empty or null remark falls through
     * to the switch and shows the fixed cancelled label, e.g. status 2 and remark "" give 已取消.
     */
    public String getStateText() {
        String result;
        if (applyStatus == null) {
            result = "";
        } else if (applyStatus == APPLY_FAILED && !TextUtils.isEmpty(applyRemark)) {
            result = applyRemark;
        } else {
            switch (applyStatus) {
                case APPLY_HANDLE:
                    result = "处理中";
                    break;
                case APPLY_SUCCESS:
                    result = "已到账";
                    break;
                case APPLY_FAILED:
                    result = "已取消";
                    break;
                default:
                    result = "";
            }
        }
        return result;
    }

    /**
     * For withdrawals the label is the fixed prefix plus payTypeString, so an unknown payType
     * leaves the prefix with nothing after it; payType is ignored for the two income types.
     */
    public String getSource() {
        String result;
        switch (tradeType) {
            case TRADE_REWARD:
                result = "打赏收益";
                break;
            case TRADE_PAIED_JOURNEY:
                result = "付费项目收益";
                break;
            case TRADE_WITHDRAW:
                result = "提现到" + payTypeString();
                break;
            default:
                result = "";
        }
        return result;
    }

    private String payTypeString() {
        String result;
        switch (payType) {
            case PAY_ALIPAY:
                result = "支付宝";
                break;
            case PAY_WECHAT:
                result = "微信";
                break;
            case PAY_CASH:
                result = "现金";
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * The null check guards the unboxing in the comparison. A failed status wins over tradeType,
     * so a failed withdrawal of type 5 gets COLOR_MONEY_FAILED instead of COLOR_MONEY_WITHDRAW.
     */
    @ColorInt
    public int getMoneyDescribeColor() {
        int color;
        if (applyStatus != null && applyStatus == APPLY_FAILED) {
            color = COLOR_MONEY_FAILED;
        } else {
            switch (tradeType) {
                case TRADE_REWARD:
                case TRADE_PAIED_JOURNEY:
                    color = COLOR_MONEY_INCOME;
                    break;
                case TRADE_WITHDRAW:
                    color = COLOR_MONEY_WITHDRAW;
                    break;
                default:
                    color = COLOR_MONEY_FAILED;
            }
        }
        return color;
    }

    /**
     * A null status returns 0, which as an ARGB int is fully transparent. A failure with a remark
     * uses the handling color, so the remark shown by getStateText is colored like a pending
     * entry; without a remark, or for an unknown status, the failed color is used.
     */
    @ColorInt
    public int getStateColor() {
        int color;
        if (applyStatus == null) {
            color = 0;
        } else {
            switch (applyStatus) {
                case APPLY_HANDLE:
                    color = COLOR_STATE_HANLDING;
                    break;
                case APPLY_SUCCESS:
                    color = COLOR_STATE_SUCCESS;
                    break;
                case APPLY_FAILED:
                    if (!TextUtils.isEmpty(applyRemark)) {
                        color = COLOR_STATE_HANLDING;
                    } else {
                        color = COLOR_STATE_FAILED;
                    }
                    break;
                default:
                    color = COLOR_STATE_FAILED;
            }
        }
        return color;
    }

    /**
     * Prints the raw codes and nf rather than the derived display text or colors.
     */
    @Override
    public String toString() {
        return "Withdraw{" +
                "tradeNo='" + tradeNo + '\'' +
                ", tradeType=" + tradeType +
                ", payType=" + payType +
                ", totalAmount=" + totalAmount +
                ", createTime='" + createTime + '\'' +
                ", applyStatus=" + applyStatus +
                ", applyRemark='" + applyRemark + '\'' +
                ", nf=" + nf +
                '}';
    }

    /**
     * Holder for a state code and two amounts; the public constants name state values, but nothing
     * in this class checks state against them.
     */
    public static class RequestAvailableState {

        public static final int INSUFFICIENT_FUNDS = 0;
        public static final int ORDER_EXIST = 1;
        public static final int WITHDRAWABLE = 2;

        /**
         * Primitive fields, so each reads 0 until set, and an unset state is indistinguishable
         * from INSUFFICIENT_FUNDS.
         */
        private int server_status;
        private String server_error;
        private int state;
        private float amount;
        private float applyAmount;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        /**
         * Derived on each call rather than stored: amount 100 and applyAmount 30 give 70. The
         * result goes negative when applyAmount exceeds amount, since nothing clamps it.
         */
        public float getRemain() {
            return amount - applyAmount;
        }

        public float getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(float applyAmount) {
            this.applyAmount = applyAmount;
        }

        public int getServer_status() {
            return server_status;
        }

        public void setServer_status(int server_status) {
            this.server_status = server_status;
        }

        public String getServer_error() {
            return server_error;
        }

        public void setServer_error(String server_error) {
            this.server_error = server_error;
        }

        @Override
        public String toString() {
            return "RequestAvailableState{" +
                    "server_status=" + server_status +
                    ", server_error='" + server_error + '\'' +
                    ", state=" + state +
                    ", amount=" + amount +
                    ", applyAmount=" + applyAmount +
                    '}';
        }
    }
}
