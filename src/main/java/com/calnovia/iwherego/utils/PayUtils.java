/*
 * Starts WeChat, Alipay and cash payments for a trade number by first asking the server for an
 * order and then handing that order to the payment SDK or reporting the outcome. A single doPaying
 * flag is shared by all the order methods. It is set before a server request and cleared in its
 * callback or, for Alipay, after the SDK returns on its worker thread, so a call made while one is
 * pending does nothing. The WeChat path caches the last order string that parsed as JSON and
 * replays it on later calls instead of asking the server again. Alipay results go to the listener
 * held in mPayAliResult, which the listener-taking variant replaces.
 */
package com.calnovia.iwherego.utils;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;

import java.util.Map;

import org.json.JSONObject;

public class PayUtils {

    /**
     * Guards against overlapping requests: while it is true, every create method returns without
     * acting.
     */
    private boolean doPaying;
    private BaseActivity mContext;

    public PayUtils(BaseActivity context) {
        mContext = context;
    }


    /**
     * Holds the last order response that parsed as JSON; while it is non-empty, both createWxOrder
     * variants skip the server and ignore the tradeNo argument.
     */
    String lastWxOrderStr = "";

    public void createWxOrder(String tradeNo) {
        if (!doPaying) {
            if (!TextUtils.isEmpty(lastWxOrderStr)) {
                doWxPay(lastWxOrderStr);
            } else {
                if (TextUtils.isEmpty(tradeNo)) {
                    LogUtils.e("createWxTrade:订单号为空");
                    return;
                }
                doPaying = true;
                // The callback clears doPaying first, so even a failed or malformed response lets
                // the next call through. A response goes on to payment only when server_status is
                // 200 and tradeNo is non-empty; otherwise it is dropped without notice.
                Net.getInstance().createWxTrade(tradeNo, new Net.CallBackString() {
                    @Override
                    public void back(final String result) {
                        doPaying = false;
                        if (result != null) {
                            JSONObject jsonObject = JsonTools.getJSONObject(result);
                            LogUtils.e("createWxTrade:" + result);
                            if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                                String tradeNo = JsonTools.getString(jsonObject, "tradeNo");
                                LogUtils.e("createWxTrade:" + tradeNo);
                                if (!TextUtils.isEmpty(tradeNo)) {
                                    doWxPay(result);
                                }
                            }
                        }
                    }
                });
            }
        }

    }


    /**
     * Follows the same flow as the variant above but reports each failure to the listener: an
     * empty response as a network error, and a status other than 200 or a missing tradeNo as an
     * order failure. A replayed cached order reports nothing here.
     */
    public void createWxOrder(String tradeNo, final PayAliResult payAliResult) {
        if (!doPaying) {
            if (!TextUtils.isEmpty(lastWxOrderStr)) {
                doWxPay(lastWxOrderStr);
            } else {

                if (TextUtils.isEmpty(tradeNo)) {
                    LogUtils.e("createWxTrade:订单号为空");
                    return;
                }
                doPaying = true;
                Net.getInstance().createWxTrade(tradeNo, new Net.CallBackString() {
                    @Override
                    public void back(final String result) {
                        doPaying = false;
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = JsonTools.getJSONObject(result);
                            LogUtils.e("createWxTrade:" + result);
                            if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                                String tradeNo = JsonTools.getString(jsonObject, "tradeNo");
                                LogUtils.e("createWxTrade:" + tradeNo);
                                if (!TextUtils.isEmpty(tradeNo)) {
                                    // The whole response object, not only its tradeNo, is handed
                                    // on as the WeChat order.
                                    doWxPay(result);
                                } else {
                                    payAliResult.onFail("下单失败");
                                }
                            } else {
                                payAliResult.onFail("下单失败");
                            }
                        } else {
                            payAliResult.onFail("网络错误");
                        }
                    }
                });
            }
        }

    }

    private void doWxPay(String orderStr) {
        LogUtils.e("createWxTrade:" + orderStr);
        // A string that does not parse clears the cache, so the next call asks the server again;
        // the parsed object, which may then be null, is still passed to the WeChat helper.
        JSONObject json = JsonTools.getJSONObject(orderStr);
        if (json == null) {
            lastWxOrderStr = "";
        } else {
            lastWxOrderStr = orderStr;
        }
        IApplication.getInstance().getWxUtils().pay(json);
    }


    private String tradeNoLast = "";
    private String orderStrLast = "";

    /**
     * Without a listener argument, outcomes go to whatever mPayAliResult already holds: the
     * default no-op, or a listener left by an earlier call to the listener-taking variant.
     */
    public void createAlipayOrder(String tradeNo) {
        if (!doPaying) {
            if (!TextUtils.isEmpty(tradeNoLast) && !TextUtils.isEmpty(orderStrLast)) {
                doAliPay(orderStrLast);
            } else {
                doPaying = true;
                Net.getInstance().createAliTrade(tradeNo, new Net.CallBackString() {
                    @Override
                    public void back(final String result) {
                        doPaying = false;
                        if (result != null) {
                            JSONObject jsonObject = JsonTools.getJSONObject(result);
                            // Both tradeNo and orderStr must be non-empty, and only orderStr is
                            // passed on to the SDK.
                            String tradeNo = JsonTools.getString(jsonObject, "tradeNo");
                            String orderStr = JsonTools.getString(jsonObject, "orderStr");
                            if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(orderStr)) {
                                doAliPay(orderStr);
                            }
                        }
                    }
                });
            }
        }

    }


    public void createAlipayOrder(String tradeNo, final PayAliResult payAliResult) {
        if (!doPaying) {
            // Stored before the request because doAliPay reports to this field rather than to a
            // parameter, so results reach this caller.
            this.mPayAliResult = payAliResult;
            if (!TextUtils.isEmpty(tradeNoLast) && !TextUtils.isEmpty(orderStrLast)) {
                doAliPay(orderStrLast);
            } else {
                doPaying = true;
                Net.getInstance().createAliTrade(tradeNo, new Net.CallBackString() {
                    @Override
                    public void back(final String result) {
                        doPaying = false;
                        if (result != null) {
                            JSONObject jsonObject = JsonTools.getJSONObject(result);
                            String tradeNo = JsonTools.getString(jsonObject, "tradeNo");
                            String orderStr = JsonTools.getString(jsonObject, "orderStr");
                            if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(orderStr)) {
                                doAliPay(orderStr);
                            } else {
                                payAliResult.onFail("");
                            }
                        } else {
                            payAliResult.onFail("");
                        }
                    }
                });
            }
        }

    }

    /**
     * The default listener ignores both outcomes, so results of calls made without a listener are
     * discarded.
     */
    PayAliResult mPayAliResult = new PayAliResult() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail(String info) {

        }
    };

    private void doAliPay(final String orderStr) {
        // payV2 blocks until the payment flow finishes, so it runs on a new thread, and each
        // outcome is posted back with runOnUiThread before the listener is called.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> resultMap = alipay.payV2(orderStr, true);

                PayResult payResult = new PayResult(resultMap);
                final String resultInfo = payResult.getResult();
                final String resultStatus = payResult.getResultStatus();
                LogUtils.e("xyz-->doAliPay:" + "resultInfo:" + resultInfo + " resultStatus:" + resultStatus);
                // Status "9000" is the only one treated as success; the other statuses below map
                // to messages, and a null status, as from a null result map, falls through to the
                // final empty message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPayAliResult.onSuccess();
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reached only when a caller passed a null listener, since the field
                            // starts as a no-op object; in that case a toast is shown instead.
                            if (mPayAliResult == null) {
                                mContext.showToast("支付失败");
                                return;
                            }
                            if (TextUtils.equals(resultStatus, "8000")) {
                                mPayAliResult.onFail("支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                mPayAliResult.onFail("支付取消");
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                mPayAliResult.onFail("网络异常");
                            } else if (TextUtils.equals(resultStatus, "5000")) {
                                mPayAliResult.onFail("重复请求");
                            } else {
                                mPayAliResult.onFail("");
                            }
                        }
                    });
                }
                // Cleared on the worker thread right after the result is posted, so a new order
                // can start before the posted callback has run.
                doPaying = false;
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 现金支付
     *
     * @param tradeNo
     * @param payAliResult
     */
    public void createCashPayOrder(String tradeNo, final PayAliResult payAliResult) {
        // Cash orders have no cache and no SDK step: the server response alone decides. A state of
        // 1 means success, and anything else, including no response, is reported as a failure with
        // an empty message.
        if (!doPaying) {
            doPaying = true;
            Net.getInstance().createCashTrade(tradeNo, new Net.CallBackString() {
                @Override
                public void back(final String result) {
                    doPaying = false;
                    if (result != null) {
                        JSONObject jsonObject = JsonTools.getJSONObject(result);
                        if (JsonTools.getInt(jsonObject, "state") == 1) {
                            payAliResult.onSuccess();
                        } else {
                            payAliResult.onFail("");
                        }
                    } else {
                        payAliResult.onFail("");
                    }
                }
            });
        }
    }

    /**
     * Copies the three known keys out of the SDK's result map and ignores any others; a null map
     * leaves every field null.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }

    /**
     * The same callback serves Alipay, WeChat order failures and cash payments; onFail's info is
     * empty when no specific message applies.
     */
    public interface PayAliResult {

        void onSuccess();

        void onFail(String info);
    }


}
