/*
 * Shows a read-only preview of a travel notification passed in by intent. When the publish text is
 * tapped, it uploads any local travel photos and then posts the whole notification to the server.
 * initVariables reads the bean from the intent, and initViews inflates the layout and fills the
 * banners, text fields and trip list from it. updateXingchengPhotos either posts at once when no
 * local photo is found or uploads each local file; the last successful upload replaces the bean's
 * travel photo list and triggers the post. A successful reply hands the new notification id to the
 * share helper, which also receives results through onActivityResult.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.team.bean.TeamListBean;
import com.calnovia.iwherego.teamnotify.adapter.XingChengRoadLineAdapter;
import com.calnovia.iwherego.teamnotify.been.TravelNotificationBean;
import com.calnovia.iwherego.utils.GlideImageLoader;
import com.calnovia.iwherego.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewNotifyAcitivity extends AppBaseActivity{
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
    @BindView(R.id.banner_personnal)
    Banner bannerPersonnal;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_perInfo)
    TextView tvPerInfo;
    @BindView(R.id.rl_xingchegng)
    RecyclerView rlXingchegng;
    @BindView(R.id.banner_xingcheng)
    Banner bannerXingcheng;
    @BindView(R.id.tv_xingcheng_jianjie)
    TextView tvXingchengJianjie;
    @BindView(R.id.tv_team_name)
    TextView tvTeamName;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    private Unbinder bind;
    private TravelNotificationBean travelNotificationBean;
    /**
     * Used only to read the current year for the age shown in the preview.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * personalIntroImgs, travelImgs and trips hold JSON array strings that are rebuilt on each
     * post and sent as request parameters.
     */
    private String personalIntroImgs;
    private String travelImgs;
    //行程安排集合
    private String trips;
    /**
     * Receives the id of the created notification and every activity result, so it must exist
     * before either happens; initVariables creates it.
     */
    private BeidouShareHelper shareHelper;
    /**
     * photosNum counts finished uploads and is compared with needUpphotos, the number of local
     * photos, to detect when the last upload is done. upPhotosPaths collects the resulting paths.
     * All four values are reset at the start of each publish.
     */
    private int photosNum;
    private List<String> upPhotosPaths = new ArrayList<>();
    private int needUpphotos;
    private boolean isHasUpphotos;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_teamnotify_preview);
        // Keeps this Unbinder so onDestroy can release the views.
        bind = ButterKnife.bind(this);
        tvTitle.setText("出团告知书预览");
        setViewContents();
    }

    /**
     * Reads travelNotificationBean, so initVariables must have set it before initViews runs.
     */
    private void setViewContents() {
        bannerPersonnal.setImages(travelNotificationBean.getPersonalIntroImgs())
                .setImageLoader(new GlideImageLoader())
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)//显示圆形指示器
                .start();
        tvName.setText(travelNotificationBean.getRealName());
        // A gender of "1" shows 男; any other value shows 女.
        tvSex.setText(travelNotificationBean.getGender().equals("1")?"男":"女");
        //计算 年龄
        Date date = new Date();
        // Age is the difference of the year parts only, so month and day are ignored. Both strings
        // must start with a numeric year before the first dash, or parseInt throws.
        String [] nowYear = format.format(date).split("-");
        String [] birYear = travelNotificationBean.getBirthday().split("-");
        tvAge.setText((Integer.parseInt(nowYear[0])-Integer.parseInt(birYear[0])+"岁") );
        rlXingchegng.setLayoutManager(new LinearLayoutManager(this,LinearLayout.HORIZONTAL,false));
        // The trip list scrolls horizontally, and the adapter gets the bean's trips after it is
        // attached.
        XingChengRoadLineAdapter adapter = new XingChengRoadLineAdapter(this, 2);
        rlXingchegng.setAdapter(adapter);
        adapter.setDatas(travelNotificationBean.getTrips());
        bannerXingcheng.setImages(travelNotificationBean.getTravelImgs())
                .setImageLoader(new GlideImageLoader())
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)//显示圆形指示器
                .start();
        tvXingchengJianjie.setText(travelNotificationBean.getIntro());
        tvPerInfo.setText(travelNotificationBean.getPersonalIntro());
        //显示团队名称
        for (TeamListBean.TeamBreifBean teamBreifBean : IApplication.getInstance().getTeamListBean().getList()) {
            if(teamBreifBean.getTeamNum().equals(IApplication.getInstance().getTeamNum())){
                tvTeamName.setText(teamBreifBean.getTeamName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The notification arrives as a Serializable extra under the key "been"; every later read
        // of the bean depends on it.
        travelNotificationBean = (TravelNotificationBean)getIntent().getSerializableExtra("been");
        shareHelper = new BeidouShareHelper(this,3);
    }

    @OnClick({R.id.llBack, R.id.tvTitle, R.id.tv_fabu})
    public void onViewClicked(View view) {
        // tvTitle is also wired to this method but has no case, so taps on it do nothing.
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_fabu:
                updateXingchengPhotos();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after the base class's onDestroy, nulling every bound view field.
        bind.unbind();
    }
    /**
     * Serialises the bean's personal photos, travel photos and trips into three JSON array strings
     * and sends them with the bean's other fields in a single create request.
     */
    private  void postForCreateTravelNotification(){
        personalIntroImgs = "";
        travelImgs = "";
        trips = "";
        /***************Jsonarray 个人照片********************/
        JSONArray personalIntroImgsJa = new JSONArray();
        JSONArray travelImgsJa = new JSONArray();
        JSONArray tripsJa = new JSONArray();
        for (String sPath : travelNotificationBean.getPersonalIntroImgs()) {
            personalIntroImgsJa.put(sPath);
        }
        personalIntroImgs = personalIntroImgsJa.toString();
        /***************Jsonarray 旅程照片********************/
        for (String sPath : travelNotificationBean.getTravelImgs()) {
            travelImgsJa.put(sPath);
        }
        travelImgs = travelImgsJa.toString();

        /*******行程安排******/
        for (TravelNotificationBean.Trip tripBean : travelNotificationBean.getTrips()) {
            // Each trip becomes an object with its name, dates and image. A trip whose put throws
            // is logged and left out of the array.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tripName",tripBean.getTripName());
                jsonObject.put("startDate",tripBean.getStartDate());
                jsonObject.put("endDate",tripBean.getEndDate());
                jsonObject.put("tripImg",tripBean.getTripImg());
                tripsJa.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trips = tripsJa.toString();
        if(!travelImgs.equals("") && !trips.equals("") && !personalIntroImgs.equals("")){
            //执行上传
            Net.getInstance().createTravelNotification(travelNotificationBean.getTeamNum(), travelNotificationBean.getUserId(), travelNotificationBean.getRealName(), travelNotificationBean.getBirthday(), travelNotificationBean.getGender(), travelNotificationBean.getPersonalIntro(), personalIntroImgs, travelNotificationBean.getIntro(), travelImgs, trips, travelNotificationBean.getTravelDate(), new Net.CallBackString() {
                @Override
                public void back(String result) {
                    // Hides the loading dialog shown by the upload step; a null result is treated
                    // as a network failure.
                    hideLoadingDialog();
                    if (result == null){
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }else{
                        JSONObject root = JsonTools.getJSONObject(result);
                        // Only status 200 counts as success, in which case the new notificationId
                        // is passed as a string to the share helper. Otherwise the server's error
                        // text is shown.
                        if (JsonTools.getInt(root,"server_status") == 200){
                            shareHelper.setTeamNotifyShareId(JsonTools.getInt(root,"notificationId")+"");
                        }else{
                            Toast.makeText(mContext, JsonTools.getString(root,"server_error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
    /**
     * Decides whether photos need uploading, then builds the final travel photo list from web
     * paths and upload results. Paths equal to "last_add" are skipped in both passes and never
     * reach the uploaded list.
     */
    private void updateXingchengPhotos() {
        //上传照片
        photosNum = 0;
        upPhotosPaths.clear();
        needUpphotos = 0;
        isHasUpphotos = false;
        // A path counts as local when it is not "last_add" and does not contain "http". For
        // example, one web URL, one file path and "last_add" give needUpphotos = 1.
        for (String path : travelNotificationBean.getTravelImgs()) {
            if (!path.equals("last_add") && !path.contains("http")){
                needUpphotos++;
                isHasUpphotos = true;
            }
        }
        // With nothing to upload, the post happens now; the loop below then only copies web paths
        // into upPhotosPaths and starts no upload.
        if (!isHasUpphotos){//照片没有改变时
            postForCreateTravelNotification();
        }
        for (String pathM : travelNotificationBean.getTravelImgs()) {
            if (!pathM.equals("last_add")){
                // Web paths go straight into the list, while local ones are uploaded and their
                // returned paths are added in callback order. The final list can therefore differ
                // in order from the original.
                if (pathM.contains("http")){//网络照片直接添加
                    upPhotosPaths.add(pathM);
                }else{//本地照片先上传
                    sysnacImages(pathM);
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void sysnacImages(final String filepath) {
        // A loading dialog is shown for each upload started; one hide call follows either the
        // post's reply or a failure.
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String path) {
                // photosNum is shared by all uploads of one publish. The callback that brings it
                // up to needUpphotos copies the collected paths into the bean and posts.
                photosNum ++;
                upPhotosPaths.add(path);
                if (photosNum ==  needUpphotos){
                    travelNotificationBean.setTravelImgs(new ArrayList<String>(upPhotosPaths));
                    postForCreateTravelNotification();
                }
            }

            @Override
            public void onUpload(double pro) {
            }
            @Override
            public void onFail() {
                // A failed upload hides the dialog but does not increment photosNum, so the count
                // never reaches needUpphotos and no post is sent for this publish.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the share helper after the base class has handled it.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
