/*
 * Screen that collects a withdrawal request, with payee name, account, amount and one of two
 * payout channels picked in the radio group, and submits it in two network steps. start passes the
 * withdrawable limit and the gift flag as intent extras. withdrawRequestSubmit checks the input
 * against those extras. requestWithdrawIfStatusEnable then asks the server whether a withdrawal is
 * allowed, and only on state 2 does requestWithdraw post the form. On success the form is hidden,
 * a stub is inflated to show a summary and RESULT_OK is set, while radio changes swap account text
 * cached per channel in button tags.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.InputFilterUtil;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.been.Withdraw;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;

import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class WithdrawRequestActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Extra keys shared by start, which writes them, and withdrawRequestSubmit, which reads them
     * back through getIntent().
     */
    private static final String KEY_IS_GIFT = "isGift";
    private static final String KEY_CASH_LIMIT = "withdrawable";
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.withdraw)
    TextView withdraw;

    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.requestFinishStub)
    ViewStub requestFinishStub;
    ViewStub finishStub;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;

    /**
     * 发起提现请求的方法
     *
     * @param activity 发起请求的 Activity
     * @param cash     可提现的金额
     * @param isGift   是否为打赏下单的提现请求
     * @param reqCode  请求码
     */
    public static void start(Activity activity, float cash, boolean isGift, int reqCode) {
        Intent starter = new Intent(activity, WithdrawRequestActivity.class);
        starter.putExtra(KEY_CASH_LIMIT, cash);
        starter.putExtra(KEY_IS_GIFT, isGift);
        // Started for result so the caller's onActivityResult receives reqCode, together with
        // RESULT_OK once a request has succeeded.
        activity.startActivityForResult(starter, reqCode);
    }

    /**
     * Smallest accepted amount; the check is a strict less-than, so 9.99 is rejected and exactly
     * 10 passes.
     */
    private static final int MIN_WITHDRAW_MONEY = 10;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_withdraw_request);
        // Binding has to follow setContentView, because the binder looks each annotated id up in
        // the window's view tree and throws on any id it cannot find.
        ButterKnife.bind(this);
        TextView tvTitle = ((TextView) findViewById(R.id.tvTitle));
        tvTitle.setText("提现");
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
        // setFilters replaces any filters set earlier; the amount field gets a numeric filter plus
        // the space/Chinese filter, while the name field gets only the latter with different
        // flags.
        money.setFilters(new InputFilter[]{
                InputFilterUtil.floatNumberFilter(9, 2),
                InputFilterUtil.spaceAndChineseFilter(true, true),
        });
        name.setFilters(new InputFilter[]{
                InputFilterUtil.spaceAndChineseFilter(true, false),
        });
        rg.setOnCheckedChangeListener(this);
        // Called once by hand so the account hint and filter are set before the user touches the
        // group; onCheckedChanged never reads the null group argument.
        onCheckedChanged(null, R.id.alipay);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.withdraw:
                withdrawRequestSubmit();
                break;
            case R.id.finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提现成功
     */
    private void withdrawRequestSuccess() {
        // inflate replaces the stub with its layout, so the finish, withdrawType, withdrawMoney
        // and withdrawAccount views exist only after this call; hiding content also hides the
        // withdraw button, so the form cannot be sent again.
        requestFinishStub.inflate();
        content.setVisibility(View.GONE);
        // Routes the finish view into onClick, whose R.id.finish case closes the screen.
        findViewById(R.id.finish).setOnClickListener(this);
        TextView type = (TextView) findViewById(R.id.withdrawType);
        type.setText(typeDescribe());
        TextView money = (TextView) findViewById(R.id.withdrawMoney);
        TextView account = (TextView) findViewById(R.id.withdrawAccount);
        money.setText(fixMoney());
        account.setText(this.account.getText());
        requestFinishStub.setVisibility(View.VISIBLE);
        // Only sets the result; the screen stays on the summary until finish or back is pressed.
        setResult(RESULT_OK);
    }

    /**
     * Reformats the typed amount to two decimals, e.g. "12.5" becomes "12.50"; if parsing fails,
     * the raw text is returned unchanged.
     */
    private String fixMoney() {
        String money = this.money.getText().toString();
        try {
            float v = Float.parseFloat(money);
            money = String.format(Locale.CHINA, "%.2f", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * 提现申请的提交检查. 输入检查
     */
    private void withdrawRequestSubmit() {
        String name = this.name.getText().toString();
        String account = this.account.getText().toString();
        // Boxed so that an empty or unparsable amount stays null and is reported by the checks
        // below instead of throwing. The checks run in order (name, account, amount present,
        // minimum), and only the first failure is shown.
        Float money = null;
        try {
            money = Float.parseFloat(this.money.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 输入检查
        if (TextUtils.isEmpty(name)) {
            // 姓名为空
            showToast("请输入您的姓名");
            return;
        } else if (TextUtils.isEmpty(account)) {
            // 提现账号为空
            showToast("请输入要提现的" + typeDescribe() + "帐号");
            return;
        } else if (money == null) {
            // 现金为空
            showToast("请输入提现金额");
            return;
        } else if (money < MIN_WITHDRAW_MONEY) {
            // 提现金额小于10元
            showToast("提现金额不能小于10元");
            return;
        }

        // The limit comes from the start extra, e.g. a limit of 50 rejects 60 and accepts 50; if
        // the extra is absent, the default 0 makes every amount fail here.
        if (money > getIntent().getFloatExtra(KEY_CASH_LIMIT, 0f)) {
            // 可提现金额不足
            showToast("可提现金额不足");
        } else {
            boolean isAlipay = rg.getCheckedRadioButtonId() == R.id.alipay;
            boolean isGift = getIntent().getBooleanExtra(KEY_IS_GIFT, false);
            // Gift requests send applyType "0" and all others send "1"; the alipay button sends
            // payType "1" and the other button sends "2".
            String applyType = String.valueOf(isGift ? 0 : 1);
            String payType = String.valueOf(isAlipay ? 1 : 2);
            HashMap<String, String> params = new HashMap<>();
            params.put("applyType", applyType);
            params.put("payType", payType);
            params.put("realName", name);
            params.put("account", account);
            // Float's string form is sent, so 10 goes out as "10.0", unlike the two-decimal text
            // shown on success.
            params.put("applyAmount", String.valueOf(money));
            requestWithdrawIfStatusEnable(
                    isGift,
                    params
            );
        }
    }

    /**
     * 提现的申请状态判定, 状态允许时才发起提现请求
     *
     * @param isGift 是否为打赏下单的提现请求
     * @param params 此处的参数是经过输入检查过的参数
     */
    private void requestWithdrawIfStatusEnable(boolean isGift, HashMap<String, String> params) {
        // The loading dialog opened here is closed by every branch of this callback except state
        // 2, which hands it on to requestWithdraw to close.
        showLoadingDialog();
        Net.getInstance().getWithdrawStatus(isGift, new ObjectCallback<Withdraw.RequestAvailableState>(Withdraw.RequestAvailableState.class) {
            @Override
            protected void onError(String errCode, String msg) {
                hideLoadingDialog();
                ToastUtil.showToastShort("无网络访问，请检查网络连接");
            }

            @Override
            protected void onSuccess(@NonNull Withdraw.RequestAvailableState requestAvailableState) {
                // State 2 allows the request, 1 means an earlier request is still being processed
                // and 0 means the balance is insufficient; any other value only closes the dialog.
                switch (requestAvailableState.getState()) {
                    case 2:
                        // 可以提现
                        requestWithdraw(params);
                        break;
                    case 1:
                        // 有正在处理的订单
                        hideLoadingDialog();
                        L.d("iWhere", "try show Toast");
                        showToast("还有正在处理的订单");
                        break;
                    case 0:
                        // 金额不足
                        hideLoadingDialog();
                        showToast("可提现金额不足");
                        break;
                    default:
                        hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Response shape for requestWithdraw, filled by ObjectCallback from RequestState.class; state
     * is compared only against SUCCESS.
     */
    private static class RequestState {
        private static final int FAILED = 0;
        private static final int SUCCESS = 1;
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    private void requestWithdraw(HashMap<String, String> params) {
        // Runs only after the status check returned 2; errors here close the dialog without a
        // message, and any state other than SUCCESS shows a failure toast.
        Net.getInstance().requestWithdraw(params, new ObjectCallback<RequestState>(RequestState.class) {
            @Override
            protected void onError(String errCode, String msg) {
                hideLoadingDialog();
            }

            @Override
            protected void onSuccess(@NonNull RequestState requestState) {
                hideLoadingDialog();
                if (requestState.state == RequestState.SUCCESS) {
                    withdrawRequestSuccess();
                } else {
                    showToast("提现失败");
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // typeDescribe reads the group's current checked id, not checkedId, so the hint follows
        // the group's state.
        account.setHint("请输入正确的" + typeDescribe() + "帐号");
        boolean isAlipayType = checkedId == R.id.alipay;
        // Saves the current account text under the channel being left and restores the text typed
        // earlier for the selected channel.
        cacheLastInput(isAlipayType);
        if (isAlipayType) {
            account.setFilters(new InputFilter[]{InputFilterUtil.spaceAndChineseFilter(true, false)});
        } else {
            account.setFilters(new InputFilter[]{InputFilterUtil.spaceAndChineseFilter(true, true)});
        }
    }

    private void cacheLastInput(boolean isAlipayType) {
        // btnSave is the newly selected button whose saved text is restored, and btnOriginal is
        // the one being left, which takes the current text; e.g. switching from wechat to alipay
        // stores the typed text on wechat and puts alipay's saved text back.
        RadioButton btnSave = isAlipayType ? this.alipay : this.wechat;
        RadioButton btnOriginal = isAlipayType ? this.wechat : this.alipay;
        String toSaveTag = this.account.getText().toString();
        btnOriginal.setTag(toSaveTag);
        Object tag = btnSave.getTag();
        // A missing tag means that channel has never been left, so the field keeps its current
        // text.
        if (tag != null && tag instanceof String) {
            this.account.setText((String) tag);
        }
    }

    @NonNull
    private String typeDescribe() {
        // Label used in hints, toasts and the summary; any checked id other than alipay, including
        // none, yields the second label.
        return rg.getCheckedRadioButtonId() == R.id.alipay ? "支付宝" : "微信";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
