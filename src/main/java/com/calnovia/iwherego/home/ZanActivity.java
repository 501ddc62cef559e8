/*
 * Lets the user like another user, whose id comes from the "userId" intent extra, either free
 * through giftLike or paid through a trade the server creates and PayUtils then pays. A paid
 * option first stores its price and reveals the channel chooser. The channel tap sends
 * createLikesTrade with that stored price, and a non-empty tradeNo in the reply starts
 * createWxOrder or createAlipayOrder. The result of the Wx payment arrives through the listener
 * set on the application's getWxUtils() object in initVariables. onDestroy clears that listener.
 */
package com.calnovia.iwherego.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PayUtils;

public class ZanActivity extends BaseActivity {


    @BindView(R.id.zan0)
    LinearLayout zan0;
    @BindView(R.id.zan1)
    LinearLayout zan1;
    @BindView(R.id.zan2)
    LinearLayout zan2;
    @BindView(R.id.payWx)
    LinearLayout payWx;
    @BindView(R.id.payAli)
    LinearLayout payAli;
    @BindView(R.id.payChannelChoose)
    LinearLayout payChannelChoose;
    PayUtils mPayUtils;
    String userId;

    @Override
    protected void initVariables() {
        this.userId = getIntent().getStringExtra("userId");
        // finish() only asks for the screen to close; the rest of this method still runs, so the
        // listener and PayUtils are set up even when the id is empty.
        if (TextUtils.isEmpty(this.userId)) {
            finish();
        }
        // The listener is stored on an application-wide object, so it outlives this screen unless
        // onDestroy clears it.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(new AuthlizeListener() {
            @Override
            public void onSuccess(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES mShare_types, String msg) {
                Toast.makeText(mContext, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                LogUtils.e("getWxUtils:" + plant + " msg:" + msg + " type:" + mShare_types);
                finish();
            }

            @Override
            public void onFail(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES mShare_types, int errcode, String errmsg) {
                Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                LogUtils.e("getWxUtils:" + plant + " msg:" + errmsg);
                // Success and failure both close the screen, after a toast.
                finish();
            }
        });
        mPayUtils = new PayUtils(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_zan);
        ButterKnife.bind(this);
        payChannelChoose.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Set only by pay(), so it stays 0 until a paid option is tapped. It keeps the last tap:
     * tapping zan1 and then zan2 leaves it at 6.
     */
    float payPrice = 0f;

    /**
     * No request is made here; the trade is created only when payWx or payAli is then tapped.
     */
    private void pay(float price) {
        payChannelChoose.setVisibility(View.VISIBLE);
        this.payPrice = price;
    }

    private void payWx() {
        // Sends the current user's getUserId_2 value, the liked user's id and payPrice. A missing
        // or empty "tradeNo" in the reply shows a failure toast, and no payment starts.
        Net.getInstance().createLikesTrade(IApplication.getInstance().getUserId_2(), userId, payPrice, new Net.CallBackString() {
            @Override
            public void back(String json) {
                String order = JsonTools.getString(JsonTools.getJSONObject(json), "tradeNo");
                if (TextUtils.isEmpty(order)) {
                    showToast("\u64cd\u4f5c\u5931\u8d25");
                } else {
                    mPayUtils.createWxOrder(order);
                }
            }
        });
    }

    private void payAli() {
        // Same trade request as payWx; only the final PayUtils call differs.
        Net.getInstance().createLikesTrade(IApplication.getInstance().getUserId_2(), userId, payPrice, new Net.CallBackString() {
            @Override
            public void back(String json) {
                String order = JsonTools.getString(JsonTools.getJSONObject(json), "tradeNo");
                if (TextUtils.isEmpty(order)) {
                    showToast("\u64cd\u4f5c\u5931\u8d25");
                } else {
                    mPayUtils.createAlipayOrder(order);
                }
            }
        });
    }

    private void zan() {
        // Sends the team number, both user ids and the constant 1. Only a "server_status" of 200
        // counts as success, and only success closes the screen.
        Net.getInstance().giftLike(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), userId, 1, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (JsonTools.getInt(JsonTools.getJSONObject(result), "server_status") == 200) {
                    showToast("\u70b9\u8d5e\u6210\u529f");
                    finish();
                } else {
                    showToast("\u70b9\u8d5e\u5931\u8d25");
                }

            }
        });
    }

    /**
     * R.id.main closes the screen; zan0 is a free like, zan1 and zan2 are paid likes at 2 and 6.
     */
    @OnClick({R.id.zan0, R.id.zan1, R.id.zan2, R.id.payAli, R.id.payWx, R.id.main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main:
                finish();
                break;
            case R.id.zan0:
                zan();
                break;
            case R.id.zan1:
                pay(2f);
                break;
            case R.id.zan2:
                pay(6f);
                break;

            case R.id.payWx:
                payWx();
                break;
            case R.id.payAli:
                payAli();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared listener, so a later payment result can't toast or call finish() on
        // this destroyed screen.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(null);
    }
}
