/*
 * Shows the user's orders as two tabbed lists, journey payment (charge) orders and footprint
 * orders, with one CommonErrorView overlay above them for error, empty or normal state. initViews
 * wires the tab listener and both adapters, and loadData fetches only the footprint list. The
 * charge list is fetched the first time its tab is chosen, and onRefresh fetches both. Each
 * network callback records its own error flag, but it only changes the overlay and list visibility
 * when its tab is the one in front. The tab listener reads those flags and the adapter counts to
 * restore the right state after a switch.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.adapter.ChargeXinchengAdapter;
import com.calnovia.iwherego.myinfo.adapter.FootMarkOrderAdapter;
import com.calnovia.iwherego.myinfo.been.ChargeXinchengBean;
import com.calnovia.iwherego.myinfo.been.FootMarkOrderItemBean;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.libumengbase.UmengTJUtils;

import java.util.List;

/**
 * Acts as the overlay's refresh listener, so the overlay's refresh action reloads both lists
 * through onRefresh.
 */
public class MyOrderActivity extends BaseActivity implements CommonErrorView.OnRefreshListener {

    @BindView(R.id.rb_charge)
    RadioButton rbCharge;

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    /**
     * Replaced by a new instance on each successful charge response, so code must read this field
     * each time rather than keep a reference.
     */
    private ChargeXinchengAdapter chargeAdapter;
    @BindView(R.id.ry_chargeAddRecyclerView)
    RecyclerView ryOrderChargeRecyclerView;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ry_footLeadRecyclerView)
    RecyclerView ryOrderFootRecyclerView;

    @BindView(R.id.cev_error)
    CommonErrorView cevError;
    private FootMarkOrderAdapter footAdapter;
    /**
     * Cleared on the first switch to a non-charge tab, which fetches the footprint list even
     * though loadData has already requested it once.
     */
    private boolean isFirstFootList = true;
    /**
     * Stays true until the journey payment tab is first selected; that first switch fetches its list.
     */
    private boolean isFirstChargeList = true;
    /**
     * Holds the result of the last charge list request.
     */
    private boolean netError;
    /**
     * Holds the result of the last footprint list request.
     */
    private boolean footNetError;
    private int today;


    @Override
    protected void initVariables() {

    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);
        cevError.setNullMsg("还没有订单哦~");
        tvTitle.setText(getString(R.string.my_order));
        // On every tab switch, show the chosen list and hide the other. The overlay then shows the
        // chosen list's network error, or its empty or normal state.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Read from the adapter as it stands now. If the fetch just started has not
                // answered yet, this reflects the old data, and the callback updates the overlay
                // again when it arrives, since the tab is then in front.
                boolean chagOrderIsEmpty;
                if (i == R.id.rb_charge) {
                    if (isFirstChargeList) {
                        isFirstChargeList = false;
                        getJourneyPayList();
                    }
                    ryOrderChargeRecyclerView.setVisibility(View.VISIBLE);
                    ryOrderFootRecyclerView.setVisibility(View.GONE);
                    chagOrderIsEmpty = 0 == chargeAdapter.getItemCount();
                } else {
                    if (isFirstFootList) {
                        isFirstFootList = false;
                        getFootPayList();
                    }
                    ryOrderChargeRecyclerView.setVisibility(View.GONE);
                    ryOrderFootRecyclerView.setVisibility(View.VISIBLE);
                    chagOrderIsEmpty = 0 == footAdapter.getItemCount();
                }
                // Picks the error flag of the tab now shown, so a failure on the hidden list stays
                // out of view until its tab is selected.
                if (i == R.id.rb_charge ? netError : footNetError) {
                    handleError(true);
                } else {
                    handleNull(chagOrderIsEmpty, true);
                }
            }
        });
        //付费相关
        LinearLayoutManager chargeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Each list gets its own LayoutManager because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager footLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ryOrderChargeRecyclerView.setLayoutManager(chargeLayoutManager);
        ryOrderFootRecyclerView.setLayoutManager(footLayoutManager);
        chargeAdapter = new ChargeXinchengAdapter(this, today);
        ryOrderChargeRecyclerView.setAdapter(chargeAdapter);
        footAdapter = new FootMarkOrderAdapter(this);
        ryOrderFootRecyclerView.setAdapter(footAdapter);

        // The overlay's refresh action calls onRefresh below, which refetches both lists.
        cevError.setOnRefreshListener(this);


    }

    @Override
    protected void loadData() {
        // Only the footprint list loads at start. The charge list is fetched when its tab is first
        // chosen, and by onRefresh.
        getFootPayList();
    }


    private void getJourneyPayList() {
        String userId = IApplication.getInstance().getUserId_2();
        // Both callbacks hide the dialog first, on success and on error alike.
        showLoadingDialog();
        Net.getInstance().getJourneyPayList(userId, new ObjectCallback<ChargeXinchengBean>(ChargeXinchengBean.class) {
            @Override
            protected void onError(String status, String info) {
                hideLoadingDialog();
                netError = true;
                showToast(info);
                // When the footprint tab is in front this leaves the overlay alone. netError makes
                // the tab listener show the error once the charge tab is chosen.
                handleError(chargeInFront());
            }

            @Override
            protected void onSuccess(@NonNull ChargeXinchengBean chargeXinchengBean) {
                hideLoadingDialog();
                netError = false;
                List<ChargeXinchengBean.DataBean> list = chargeXinchengBean.getList();
                // A fresh adapter drops the previous items before addData appends the new list, so
                // a refresh doesn't duplicate rows.
                chargeAdapter = new ChargeXinchengAdapter(MyOrderActivity.this, today);
                ryOrderChargeRecyclerView.setAdapter(chargeAdapter);
                chargeAdapter.addData(list);
                handleNull(ParamChecker.isEmpty(list), chargeInFront());
            }
        });
    }

    private void showNoFootOrder() {
        Toast toast = Toast.makeText(this, "购买足迹册之后才有订单哦~", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Does nothing unless inFront is true. For example, isNull true with inFront true sets the
     * empty state and hides the list of the current tab; isNull false shows that list.
     */
    private void handleNull(boolean isNull, boolean inFront) {
        if (inFront) {
            if (isNull) {
                // empty state
                cevError.setState(18);
            } else {
                // normal state
                cevError.setState(19);
            }
            hideRv(isNull);
        }
    }

    private void handleError(boolean inFront) {
        if (inFront) {
            // error state
            cevError.setState(17);
            hideRv(true);
        }
    }

    /**
     * Acts on the list of the tab now in front, not on the list whose data changed. Callers only
     * reach it after checking inFront, so the two match. true hides the list, false shows it.
     */
    private void hideRv(boolean errorHandled) {
        View rv;
        if (chargeInFront()) {
            rv = ryOrderChargeRecyclerView;
        } else {
            rv = ryOrderFootRecyclerView;

        }
        if (errorHandled) {
            rv.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Any checked id other than rb_charge, including none, counts as the footprint tab.
     */
    private boolean chargeInFront() {
        return rgTab.getCheckedRadioButtonId() == R.id.rb_charge;
    }


    private void getFootPayList() {
        String userId = IApplication.getInstance().getUserId_2();
        showLoadingDialog();
        Net.getInstance().getFootmarkTradeList(userId, new ObjectCallback<FootMarkOrderItemBean>(FootMarkOrderItemBean.class) {
            @Override
            protected void onError(String status, String info) {
                hideLoadingDialog();
                footNetError = true;
                showToast(info);
                handleError(!chargeInFront());

            }

            @Override
            protected void onSuccess(@NonNull FootMarkOrderItemBean footMarkOrderItemBean) {
                hideLoadingDialog();
                footNetError = false;
                // Unlike the charge list, the footprint adapter is reused and given the whole
                // response.
                footAdapter.setData(footMarkOrderItemBean);
                boolean isNull = ParamChecker.isEmpty(footMarkOrderItemBean.getList());
                handleNull(isNull, !chargeInFront());
                // The centered toast appears even when the charge tab is in front.
                if (isNull) {
                    showNoFootOrder();
                }
            }
        });

    }

    @OnClick({R.id.llBack})
    public void onClick() {
        // Reports the click event id before closing the screen.
        UmengTJUtils.mobclickAgentOnEvent(this, "WDDD_click_FH");
        finish();
    }

    @Override
    public void onRefresh() {
        // Each call shows its own loading dialog. Each callback then updates the overlay only if
        // its tab is in front.
        getFootPayList();
        getJourneyPayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
