/*
 * Shows the result of a successful payment, with publish or renewal texts chosen by the "type"
 * extra. In renewal mode it fetches the share's new expiration time and displays it. Closing the
 * screen, by either button or by any finish call, passes HomeActivity's class name to
 * ActivityManager.toMainActivity and calls backSelfFrament on the home fragment. A flag makes sure
 * this runs only once.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

/**北斗支付成功界面
 */
public class BeidouPaySuccessActivity extends AppBaseActivity{
    private String type;
    private String shareId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.img)
    ImageView img;
    /**
     * @param type 如果是续费，type为go_pay
     */
    public static void start(Context context, String type,String shareId){
        Intent intent=new Intent(context,BeidouPaySuccessActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("shareId",shareId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        type=intent.getStringExtra("type");
        shareId=intent.getStringExtra("shareId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_beidou_pay_success);
        ButterKnife.bind(this);
        // Any non-empty type is treated as a renewal. tvTips2 is cleared so that nothing shows
        // until getTheLastTime fills it.
        if (TextUtils.isEmpty(type))
            tvTitle.setText("发布服务");
        else{
            tvTitle.setText("续费服务");
            Glide.with(this).load(R.mipmap.succes_xufei).into(img);
            tip.setText("祝贺您已成功续费");
            tvTips2.setText("");
            getTheLastTime();
        }
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));

    }

    private void getTheLastTime() {
        // With an empty share id no request is made and tvTips2 stays empty.
        if(!TextUtils.isEmpty(shareId)){
            showLoadingDialog();
            Net.getInstance().getShareBeidouInfor(shareId, new Net.CallBackString() {
                @Override
                public void back(String result) {
                    hideLoadingDialog();
                    // A null result is treated as a network error. Otherwise expirationTime from
                    // the "data" object is appended directly to the label, with no separator.
                    if(result==null){
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }else {
                        JSONObject jsonObject = JsonTools.getJSONObject(result);
                        JSONObject data = JsonTools.getJSONObject(jsonObject, "data");
                        String expirationTime = JsonTools.getString(data, "expirationTime");
                        tvTips2.setText("到期日期"+expirationTime);
                    }

                }
            });

        }
    }
    @OnClick({R.id.llBack, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
            // Both buttons only call finish, which handles the return to the home screen.
            case R.id.commit:
                finish();
                break;
        }
    }
    /**
     * Set on the first finish call, so that later calls do nothing at all, including the
     * navigation and super.finish.
     */
    boolean isFinish =false;

    @Override
    public void finish() {
        if(!isFinish){
            isFinish = true;
            ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
            HomeActivity homeActivity = (HomeActivity) ActivityManager.getInstance().getActivity(HomeActivity.class.getName());
            if (homeActivity!=null && homeActivity.homeFragment != null){
                // Any exception from the fragment call is swallowed so that super.finish still
                // runs.
                try{
                    homeActivity.homeFragment.backSelfFrament();

                }catch (Exception e){

                }

            }
            super.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
