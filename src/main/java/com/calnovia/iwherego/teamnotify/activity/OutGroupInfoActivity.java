/*
 * Keeps one NewTravelNotificationBean as the state all handlers share. Each dialog writes its
 * confirmed value into it at once and shows it on its row, while the destination field is copied
 * in only when saving. The warning text comes back from WarningActivity through onActivityResult.
 * Saving sends the bean's fields with the app's current team number and user id, and the screen
 * closes only on status 200. initViews reads the bean that initVariables stored, so it relies on
 * initVariables running first.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.views.SettingView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.teamnotify.been.NewTravelNotificationBean;
import com.calnovia.iwherego.teamnotify.view.AppTimePickerWheelView5item;

import org.json.JSONObject;

/**
 * 出团信息: edits the team's departure date, destination, assembly time and place and the warning
 * text of the NewTravelNotificationBean passed as "beenInfo"; saving returns the edited bean under
 * the same key with RESULT_OK once the server has stored it.
 */
public class OutGroupInfoActivity extends AppBaseActivity {
    @BindView(R.id.backImg)
    ImageView backImg;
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
    @BindView(R.id.sv_out_date)
    SettingView svOutDate;
    @BindView(R.id.sv_destination)
    SettingView svDestination;
    @BindView(R.id.sv_jihe_time)
    SettingView svJiheTime;
    @BindView(R.id.sv_jihe_address)
    SettingView svJiheAddress;
    @BindView(R.id.sv_warning)
    SettingView svWarning;
    @BindView(R.id.rlv_add_photos)
    RecyclerView rlvAddPhotos;
    @BindView(R.id.et_destination)
    EditText etDestination;

    /**
     * Request code that ties the WarningActivity result back to this screen; onActivityResult
     * ignores any other code.
     */
    private static final int GO_WARNING = 12;
    private Unbinder unbinder;
    /**
     * Shared by every handler; back finishes without setResult, so edits made here go nowhere.
     */
    private NewTravelNotificationBean beenInfo;

    @Override
    protected void initVariables() {
        super.initVariables();
        // The caller must pass this extra, since initViews calls its getters without a null check.
        beenInfo = (NewTravelNotificationBean) getIntent().getSerializableExtra("beenInfo");
    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.activity_out_group_info);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("出团信息");
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.VISIBLE);
        // Rows start from the bean's values; the warning row gets none, as its text only travels
        // to WarningActivity.
        svOutDate.setRightText(beenInfo.getTravelDate());
        etDestination.setText(beenInfo.getDestination());
        svJiheTime.setRightText(beenInfo.getAssemblingTime());
        svJiheAddress.setRightText(beenInfo.getAssemblingAddress());
    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight, R.id.sv_out_date, R.id.sv_jihe_time, R.id.sv_jihe_address, R.id.sv_warning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight://保存
                // The destination is an inline EditText, so its text reaches the bean only here;
                // the other fields were written when their dialogs were confirmed.
                beenInfo.setDestination(etDestination.getText().toString());
                saveInfo();
                break;
            case R.id.sv_out_date:
                chooseTime(svOutDate, "yyyy-MM-dd");
                break;
            case R.id.sv_jihe_time:
                // A null pattern makes chooseTime take the picker's default text instead of a
                // formatted one.
                chooseTime(svJiheTime, null);
                break;
            case R.id.sv_jihe_address:
                inputAddress();
                break;
            case R.id.sv_warning://注意事项
                // The current notice goes along so WarningActivity can start from it; the edited
                // text returns under the same key.
                Intent intent = new Intent(this, WarningActivity.class);
                intent.putExtra("warningcontent", beenInfo.getNotice());
                startActivityForResult(intent, GO_WARNING);
                break;
        }
    }

    /**
     * The picked time goes to the row and the bean: the date alone for the departure date, date and
     * time for the assembly time.
     */
    private void chooseTime(final SettingView row, final String format) {
        // Each call builds a new dialog, and the picker is read only when tv_sure is tapped, so
        // closing the dialog another way leaves row and bean unchanged.
        final ShowOnBottomDialog timeChoose = creatDialog(R.layout.dialog_outgroup_time, null, null, Gravity.BOTTOM);
        View showView = timeChoose.getShowView();
        final AppTimePickerWheelView5item pickTime = (AppTimePickerWheelView5item) showView.findViewById(R.id.pick_time);
        showView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = format == null ? pickTime.getSelectedTime() : pickTime.getSelectedTime(format);
                row.setRightText(time);
                // Compares by reference: only the departure-date row sets travelDate, and any
                // other row passed in is taken as the assembly time.
                if (row == svOutDate) {
                    beenInfo.setTravelDate(time);
                } else {
                    beenInfo.setAssemblingTime(time);
                }
                timeChoose.dismiss();
            }
        });
    }

    private void inputAddress() {
        // Reuses the message dialog layout as the address editor, prefilled with the current
        // address.
        final ShowOnBottomDialog addressDialog = creatDialog(R.layout.dialog_liuyan, null, null, Gravity.BOTTOM);
        final EditText etAddress = (EditText) addressDialog.getShowView().findViewById(R.id.et_liuyan);
        etAddress.setText(beenInfo.getAssemblingAddress());
        addressDialog.getShowView().findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is written first and the row reads back from it, so both hold the same
                // text.
                beenInfo.setAssemblingAddress(etAddress.getText().toString());
                svJiheAddress.setRightText(beenInfo.getAssemblingAddress());
                addressDialog.dismiss();
            }
        });
    }

    private void saveInfo() {
        // The callback hides the loading dialog first, on every outcome.
        showLoadingDialog();
        // Team number and user id come from the application, so the bean's own teamNum and userId
        // are not sent.
        Net.getInstance().saveTeamTravelNotification(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(),
                beenInfo.getTravelDate(), beenInfo.getDestination(), beenInfo.getAssemblingTime(), beenInfo.getAssemblingAddress(),
                beenInfo.getNotice(), new Net.CallBackString() {
                    @Override
                    public void back(String response) {
                        hideLoadingDialog();
                        // A null response marks a failed request; the screen stays open with the
                        // edits kept, so saving can be tried again.
                        if (response == null) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject res = JsonTools.getJSONObject(response);
                        // Only status 200 counts as stored; any other shows the server_error text
                        // and returns nothing.
                        if (JsonTools.getInt(res, "server_status") == 200) {
                            Intent intent = new Intent();
                            // The caller gets the whole edited bean back under the key it sent it
                            // with.
                            intent.putExtra("beenInfo", beenInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, JsonTools.getString(res, "server_error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK, so a cancelled WarningActivity leaves the notice as it
        // was.
        if (requestCode == GO_WARNING && resultCode == RESULT_OK) {
            beenInfo.setNotice(data.getStringExtra("warningcontent"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views ButterKnife bound in initViews.
        unbinder.unbind();
    }
}
