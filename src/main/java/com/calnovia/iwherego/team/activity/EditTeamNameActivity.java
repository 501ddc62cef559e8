/*
 * Lets the user rename the team named by the teamName and teamNum extras. The field starts with
 * the current name, a clear button shows only while the field is focused and non-empty, and save
 * sends the new name to the server. On success the activity returns RESULT_OK with a newName
 * extra; back returns RESULT_CANCELED, and an unchanged name just closes the screen.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;

public class EditTeamNameActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.etUserNewName)
    EditText mEditName;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.ivClearName)
    ImageView ivClearName;
    private String teamName;
    private String teamNum;


    @Override
    protected void initVariables() {
        // teamNum identifies the team in the edit request; when it is missing or empty, finish is
        // called.
        teamName = getIntent().getStringExtra("teamName");
        teamNum = getIntent().getStringExtra("teamNum");
        if(TextUtils.isEmpty(teamNum)){
            finish();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_teamname);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.edit_teamname));
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint ().setFakeBoldText (true);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.general_save);
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w30dp));

        if (!TextUtils.isEmpty(teamName)) {
            mEditName.setText(teamName);
        }

        // The clear button follows both focus and content. Gaining focus shows it only for
        // non-empty text, losing focus hides it, and each change while focused sets it by length.
        mEditName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (TextUtils.isEmpty(mEditName.getText().toString())) {
                        ivClearName.setVisibility(View.GONE);
                    } else {
                        ivClearName.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClearName.setVisibility(View.GONE);
                }
            }
        });

        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mEditName.isFocused()) {
                    if (mEditName.getText().length() > 0) {
                        ivClearName.setVisibility(View.VISIBLE);
                    } else {
                        ivClearName.setVisibility(View.GONE);
                    }
                } else {
                    ivClearName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight, R.id.ivClearName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_TitleRight:
                // The empty check uses the untrimmed text; the length and equality checks are in
                // editTeamName.
                if(!TextUtils.isEmpty(mEditName.getText().toString())) {
                    editTeamName();
                }else{
                    showToast("团名不能为空");
                }
                break;
            case R.id.ivClearName:
                // Clearing the text fires onTextChanged, which hides the clear button.
                if (!TextUtils.isEmpty(mEditName.getText())) {
                    mEditName.getText().clear();
                }
                break;

        }
    }

    /**
     * A name longer than 26 characters after trimming, for example 27, is refused with a toast. A
     * name equal to the original, compared untrimmed, closes the screen with no request and no
     * result set, so the default cancelled result applies. Any other name is sent untrimmed.
     */
    private void editTeamName(){
        final String newName = mEditName.getText().toString();
        if(newName.trim().length() > 26){
            showToast("团队名称不超过26个字");
        }else if(TextUtils.equals(teamName, newName)) {
            finish();
        }else {
            Net.getInstance().editTeamInfo(teamNum, IApplication.getInstance().getUserId_2(), newName, new Net.CallBackString() {
                @Override
                public void back(String resultJson) {
                    // Success is read from a "state" field equal to 1, not from server_status. Any
                    // other value shows a failure toast and keeps the screen open.
                    int state = JsonTools.getInt(JsonTools.getJSONObject(resultJson), "state");
                    if(1 == state){
                        Intent data = new Intent();
                        data.putExtra("newName", newName);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }else{
                        showToast("操作失败");
                    }
                }
            });
        }
    }
}
