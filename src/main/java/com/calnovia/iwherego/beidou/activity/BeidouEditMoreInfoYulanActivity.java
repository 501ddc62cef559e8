/*
 * Shows the four link values passed in the starting intent as tappable text. It can also return
 * them to the caller, and it opens a tapped link in another app when one can handle it.
 * initVariables reads the extras into fields and initViews copies those fields into the views, so
 * the extras must be read before the views are filled or the texts stay blank. A non-empty detail
 * extra makes the screen view-only by hiding the save action; otherwise saving returns the current
 * texts with RESULT_OK and closes the screen.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

import java.util.List;

/**
 * 北斗更多信息预览
 */
public class BeidouEditMoreInfoYulanActivity extends AppBaseActivity {
    /**
     * Intent extra key; any non-empty value stored under it hides the save action in initViews.
     */
    public static final String DETAIL_GAPE = "detail";
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.anchor)
    Space anchor;
    @BindView(R.id.anchor2)
    Space anchor2;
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
    @BindView(R.id.et_internet)
    TextView etInternet;
    @BindView(R.id.et_sina)
    TextView etSina;
    @BindView(R.id.et_gongzhong)
    TextView etGongzhong;
    @BindView(R.id.et_other)
    TextView etOther;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroy.
     */
    private Unbinder bind;
    private String stringExtra;
    /**
     * Copies of the sina, internet, gongzhong and other extras; each is null when the caller did
     * not put that extra.
     */
    private String sina, internet, gongzhong, other;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bd_edit_infoyulan);
        // Binding has to follow setContentView because it looks up the ids in the layout just set.
        bind = ButterKnife.bind(this);
        tvTitle.setText("更多信息");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        // TextView shows a null value as empty text, so a missing extra appears blank and comes
        // back as an empty string on save.
        etSina.setText(sina);
        etInternet.setText(internet);
        etGongzhong.setText(gongzhong);
        etOther.setText(other);
        // Null and empty both count as absent, so passing detail with an empty value still shows
        // the save action.
        if (!TextUtils.isEmpty(stringExtra)) {
            tvTitleRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        sina = intent.getStringExtra("sina");
        internet = intent.getStringExtra("internet");
        gongzhong = intent.getStringExtra("gongzhong");
        other = intent.getStringExtra("other");
        stringExtra = intent.getStringExtra(DETAIL_GAPE);
    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight, R.id.et_internet, R.id.et_sina, R.id.et_gongzhong, R.id.et_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight:
                // The result reuses the keys the screen was started with, so the caller reads the
                // values back under the same names it sent them.
                Intent intent = new Intent();
                intent.putExtra("sina", etSina.getText().toString());
                intent.putExtra("internet", etInternet.getText().toString());
                intent.putExtra("gongzhong", etGongzhong.getText().toString());
                intent.putExtra("other", etOther.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.et_internet:
                // Tapping an empty field does nothing, instead of launching a view intent with an
                // empty URI.
                if (TextUtils.isEmpty(etInternet.getText().toString()))
                    break;
                Intent intentww = new Intent(Intent.ACTION_VIEW, Uri.parse(etInternet.getText().toString()));
                // Checking with the package manager first avoids the ActivityNotFoundException
                // that startActivity throws when nothing matches; text that resolves to no handler
                // leads to the toast instead.
                List<ResolveInfo> result = getPackageManager().queryIntentActivities(intentww, PackageManager.MATCH_DEFAULT_ONLY);
                if (result == null || result.size() == 0) {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intentww);
                }
                break;
            // Same check-then-launch steps as the internet field, here for the sina text; the
            // gongzhong and other cases below repeat them for their own views.
            case R.id.et_sina:
                if (TextUtils.isEmpty(etSina.getText().toString()))
                    break;
                Intent intentwsw = new Intent(Intent.ACTION_VIEW, Uri.parse(etSina.getText().toString()));
                List<ResolveInfo> resultsw = getPackageManager().queryIntentActivities(intentwsw, PackageManager.MATCH_DEFAULT_ONLY);
                if (resultsw == null || resultsw.size() == 0) {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intentwsw);
                }
                break;
            case R.id.et_gongzhong:
                if (TextUtils.isEmpty(etGongzhong.getText().toString()))
                    break;
                Intent intenteg = new Intent(Intent.ACTION_VIEW, Uri.parse(etGongzhong.getText().toString()));
                List<ResolveInfo> resulteg = getPackageManager().queryIntentActivities(intenteg, PackageManager.MATCH_DEFAULT_ONLY);
                if (resulteg == null || resulteg.size() == 0) {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intenteg);
                }
                break;
            case R.id.et_other:
                if (TextUtils.isEmpty(etOther.getText().toString()))
                    break;
                Intent intenteo = new Intent(Intent.ACTION_VIEW, Uri.parse(etOther.getText().toString()));
                List<ResolveInfo> resulteo = getPackageManager().queryIntentActivities(intenteo, PackageManager.MATCH_DEFAULT_ONLY);
                if (resulteo == null || resulteo.size() == 0) {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intenteo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; unbind clears the bound views and throws if it has already
        // run, so it must be called once per bind.
        bind.unbind();
    }

}
