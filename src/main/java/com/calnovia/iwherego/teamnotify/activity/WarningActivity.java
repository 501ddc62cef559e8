/*
 * Lets the user edit a block of notice text (注意事项) and hand it back to the screen that opened this
 * one. The incoming text is read from the "warningcontent" intent extra in initVariables.
 * initViews shows it only if initVariables has already filled the field. A counter shows 2000
 * minus the current length and is refreshed by the TextWatcher callbacks. Saving returns the
 * edited text under the same extra key with RESULT_OK, while back just finishes without setting a
 * result.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

/**
 * 注意事项
 */
public class WarningActivity extends AppBaseActivity implements TextWatcher{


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
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_limit_num)
    TextView tvLimitNum;

    //butterknife解绑专用
    private Unbinder unbinder;

    /**
     * Text passed in by the caller; null or empty leaves the editor blank and the counter at its
     * layout default.
     */
    private String warningcontent;//注意事项

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_chutaun_warning);
        // Kept so onDestroy can clear the bound view references.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("注意事项");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        // Example: incoming text of 150 characters shows "(还可以输入1850字)", that is 2000 minus 150.
        if (!TextUtils.isEmpty(warningcontent)) {
            etContent.setText(warningcontent);
            tvLimitNum.setText("(还可以输入"+(2000-warningcontent.length())+"字)");
        }
        // The listener is added after the prefill, so that setText does not reach
        // afterTextChanged; the prefilled case sets the counter just above.
        etContent.addTextChangedListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Null when the caller passed no extra, which initViews handles through its isEmpty check.
        warningcontent = getIntent().getStringExtra("warningcontent");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight:
                Intent intent = new Intent();
                // Returns the edited text, possibly empty, under the same key it arrived with.
                intent.putExtra("warningcontent",etContent.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws, so this must run only once per bind.
        unbinder.unbind();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recomputed from the whole text after every change, so pasted or deleted blocks update
        // the counter as well as single keystrokes.
        tvLimitNum.setText("(还可以输入"+(2000-editable.length())+"字)");
    }
}
