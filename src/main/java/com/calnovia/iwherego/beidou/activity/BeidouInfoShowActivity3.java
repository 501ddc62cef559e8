/*
 * Shows a location card for a Beidou code in one of two modes. With no shareId it is a preview
 * built from a bean passed in the intent; with a shareId it shows a saved share loaded from the
 * server. initVariables reads the intent, initViews binds views and sets the title for the mode,
 * and loadData either fills the views at once or fetches the share first. setViewContent fills the
 * text fields, the static map image, the photo preview and the link icons from beidouShareBean2.
 * Clicks lead to editing, sharing (a preview first uploads its local photos), the map, the photo
 * viewer, external links, navigation and the message dialog. Results from the editor trigger a
 * refetch, and a confirmed delete returns the shareId to the caller.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
import com.calnovia.iwherego.beidou.helper.BdCodeHelper;
import com.calnovia.iwherego.beidou.helper.BeidouInfoEditShareHelper;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelperForInfo;
import com.calnovia.iwherego.beidou.photo.BigPhotoActivity;
import com.calnovia.iwherego.footprint.bar.view.YesOrNoDialog;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.ClickTimeLimitUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.NavgationIntentUtil;
import com.calnovia.iwherego.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 北斗码分享界面3.0   北斗码名片详情界面
 */
public class BeidouInfoShowActivity3 extends AppBaseActivity implements BeidouShareHelper.DetailDeletCallBack {


    /**
     * Request codes for startActivityForResult. start() launches this screen with
     * GO_CHOOSE_LATLNG, so the calling activity receives any result, such as a confirmed delete,
     * under that code. Editing uses GO_EDIT_BEIDOUINFO.
     */
    private static final int GO_CHOOSE_LATLNG = 101;
    private static final int GO_CHOOSE_PHOTOS = 102;
    private static final int GO_EDIT_MOREINFO = 103;
    private static final int GO_EDIT_BEIDOUINFO = 104;
    private static final String GAODE_API_KEY = "YOUR_AMAP_API_KEY";
    /**
     * Base URL of the static map image. setViewContent appends the key, a center and one marker,
     * with longitude first. For lng 116.4 and lat 39.9 the query ends with
     * location=116.4,39.9&markers=mid,0xFF0000,:116.4,39.9.
     */
    private static final String HOST_URL = "http://restapi.amap.com/v3/staticmap";

    private Unbinder bind;

    //分享id,联网填充数据时用到,为空则表示从北斗码系统分享过来的
    private String shareId;


    private String lat;
    private String lng;


    /**
     * setViewContent rebuilds this from the bean's coordinates before it loads the map image.
     */
    private String mapUrl = HOST_URL + "?key=" + GAODE_API_KEY + "&location=" + lng + "," + lat + "&markers=mid,0xFF0000,:" + lng + "," + lat;

    /**
     * Share helper for saved shares. It receives the shareId together with the bean, and it can
     * ask this activity to confirm a delete through DetailDeletCallBack.
     */
    private BeidouShareHelper beidouShareHelper;
    /**
     * Share helper for preview mode. setShareBeen calls it once the photos are uploaded and the
     * bean has no shareId yet.
     */
    private BeidouShareHelperForInfo shareHelperForyulan;

    //内容填充的bean
    private BeidouShareBean2 beidouShareBean2;
    private BeidouShareBean2 yulanSharebeen;

    /**
     * Updates an existing share when the bean already carries a shareId. onDestroy releases its
     * share listener.
     */
    private BeidouInfoEditShareHelper beidouInfoEditShareHelper;


    /**
     * Does nothing when shareId is empty. The context must be a BaseActivity because of the cast,
     * and that activity receives the result under GO_CHOOSE_LATLNG.
     */
    public static void start(Context mContext, String shareId) {


        if (!TextUtils.isEmpty(shareId)) {
            Intent intent = new Intent(mContext, BeidouInfoShowActivity3.class);
            intent.putExtra("shareId", shareId);
            ((BaseActivity) mContext).startActivityForResult(intent, GO_CHOOSE_LATLNG);
        }


    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bd_showinfo3);
        bind = ButterKnife.bind(this);

        // Relies on initVariables having already read shareId. Only saved shares show the
        // right-hand edit button; a preview gets a different title and no edit entry.
        if (!TextUtils.isEmpty(shareId)) {
            tvTitle.setText("指路名片");
            tvTitleRight.setText("编辑");
            tvTitleRight.setTextColor(getResources().getColor(R.color.color_27c69e));
            tvTitleRight.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("指路名片·预览");
        }


        beidouShareHelper = new BeidouShareHelper(this, 1);
        shareHelperForyulan = new BeidouShareHelperForInfo(this, 1);
        beidouInfoEditShareHelper = new BeidouInfoEditShareHelper(this);

        // Lets the saved-share helper's delete action open the confirmation dialog in
        // detailDeletCallBack.
        beidouShareHelper.setDetailDeletCallBack(this);


        tvTitleRightImg.setImageResource(R.mipmap.icon_title_more);

        // Sets one listener on the WeChat, Sina and QQ utilities, so every share result from these
        // platforms reaches mAuthlizeListener and closes both share helpers.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);

    }

    @Override
    protected void initVariables() {
        super.initVariables();

        Intent intent = getIntent();
        shareId = intent.getStringExtra("shareId");
        // The bean is present only for previews. For a saved share it stays null until
        // getBdHomeDatas parses the server response, and onViewClicked ignores clicks until then.
        beidouShareBean2 = (BeidouShareBean2) intent.getSerializableExtra("yulanSharebeen");

    }

    @Override
    protected void loadData() {
        super.loadData();

        // In preview mode the bean already came with the intent, so setViewContent can read it at
        // once. Otherwise the views are filled after the network reply.
        if (TextUtils.isEmpty(shareId)) {

            //都是默认数据,不用联网获取
            setViewContent();

        } else {
            getBdHomeDatas();

        }

    }





    @OnClick({R.id.llBack, R.id.rl_left_map, R.id.rl_left_photos,
            R.id.tv_TitleRight, R.id.tv_TitleRightImg, R.id.iv_bd_email,
            R.id.iv_more_internet, R.id.iv_more_sina,
            R.id.iv_more_other, R.id.iv_more_gongzong, R.id.iv,
            R.id.tv_save, R.id.iv_liuyan})
    public void onViewClicked(View view) {
        // Until the bean exists, because it is still loading or the load failed, every button
        // except back is ignored. Later cases can then dereference the bean.
        if (beidouShareBean2 == null && view.getId() != R.id.llBack) {
            return;
        }
        switch (view.getId()) {


            //进入编辑
            case R.id.tv_TitleRight:
                // Stamps the current shareId into the bean before passing it to the editor.
                // Returning from the editor under GO_EDIT_BEIDOUINFO makes onActivityResult reload
                // the share from the server.
                if (ClickTimeLimitUtil.isFastClick() && beidouShareBean2 != null) {

                    beidouShareBean2.getData().setShareId(shareId);

                    Intent intent = new Intent(this, BeidouInfoActivity3.class);
                    intent.putExtra("shareBeen", beidouShareBean2);
                    startActivityForResult(intent, GO_EDIT_BEIDOUINFO);
                }

                break;

            //分享
            case R.id.tv_TitleRightImg:
            case R.id.tv_save:
                // After the login check, a preview first asks for a title and uploads its photos.
                // A saved share goes straight to the helper with its existing id.
                if (HomeActivity.checkLogin2(this, null, 9)) {

                    if (TextUtils.isEmpty(shareId)) {

                        showshareTitleDialog();

                    } else {

                        beidouShareHelper.setBeidouDetailShareIdAndSharebeen(shareId, beidouShareBean2);
                    }
                }
                break;

            //查看地图
            case R.id.rl_left_map:
                //位置
                if (beidouShareBean2 != null) {
                    // Coordinates are sent as strings by concatenation. When the bean's title is
                    // non-empty the short name is passed as the title; otherwise a fixed label is
                    // used.
                    Intent intent = new Intent(this, MapLocationDetailActivity.class);
                    intent.putExtra("lat", beidouShareBean2.getData().getLat() + "");
                    intent.putExtra("lng", beidouShareBean2.getData().getLng() + "");
                    intent.putExtra("position", beidouShareBean2.getData().getDizhi());
                    intent.putExtra("bdgridCode", beidouShareBean2.getData().getBdgridCode());
                    if (!TextUtils.isEmpty(beidouShareBean2.getData().getTitle())) {
                        intent.putExtra("title", beidouShareBean2.getData().getShortName());
                    } else {
                        intent.putExtra("title", "位置信息");
                    }
                    startActivity(intent);
                }
                break;

            //查看图片
            case R.id.rl_left_photos:
                //图片

                if (!TextUtils.isEmpty(beidouShareBean2.getData().getPics())) {
                    // pics is a "|"-separated list, and the viewer opens at its first entry.
                    List<String> photosList = getPhotosList();

                    Intent intent1 = new Intent(this, BigPhotoActivity.class);
                    intent1.putExtra("res", (Serializable) photosList);
                    intent1.putExtra("initPosition", 0);
                    startActivity(intent1);
                }

                break;

            //查看网址/新浪/其他/公众号
            case R.id.iv_more_gongzong:
                // In preview mode the stored value is treated as a QR code image: GlideUtil
                // decodes it asynchronously and the decoded text is opened as a link. For a saved
                // share the value itself is parsed as the link.
                if (TextUtils.isEmpty(shareId)) {

                    GlideUtil.decodeQrCodeBitmap(this, beidouShareBean2.getData().getGzNum(), new GlideUtil.BitmapReader() {
                        @Override
                        public void onReadReady(Bitmap resource, String result) {

                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(result));
                            // Checks for at least one activity able to handle the VIEW intent
                            // before starting it, so a bad link shows a toast instead of failing
                            // to launch.
                            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities
                                    (intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (resolveInfos != null && resolveInfos.size() != 0) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onReadFail() {
                            Toast.makeText(mContext, "错误二维码，无法打开", Toast.LENGTH_SHORT).show();

                        }
                    });

                } else {

                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(beidouShareBean2.getData().getGzNum()));
                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities
                            (intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfos != null && resolveInfos.size() != 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            // Same two-mode handling as the official-account icon, applied to the weibo field.
            case R.id.iv_more_sina:
                if (TextUtils.isEmpty(shareId)) {

                    GlideUtil.decodeQrCodeBitmap(this, beidouShareBean2.getData().getWeibo(), new GlideUtil.BitmapReader() {
                        @Override
                        public void onReadReady(Bitmap resource, String result) {

                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(result));
                            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities
                                    (intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (resolveInfos != null && resolveInfos.size() != 0) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onReadFail() {
                            Toast.makeText(mContext, "错误二维码，无法打开", Toast.LENGTH_SHORT).show();

                        }
                    });

                } else {

                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(beidouShareBean2.getData().getWeibo()));
                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities
                            (intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfos != null && resolveInfos.size() != 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.iv_more_other:

                // The other-link field is opened directly in both modes, with no QR decoding.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(beidouShareBean2.getData().getOther()));
                List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities
                        (intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfos != null && resolveInfos.size() != 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                }


                break;


            case R.id.iv_more_internet:

                String strInter = "";

                if (!beidouShareBean2.getData().getWebsite().contains("http")) {
                    strInter = "http://" + beidouShareBean2.getData().getWebsite();
                } else {
                    strInter = beidouShareBean2.getData().getWebsite();
                }

                Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(strInter));
                List<ResolveInfo> resolveInfos1 = getPackageManager().queryIntentActivities
                        (intent1, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfos1 != null && resolveInfos1.size() != 0) {
                    startActivity(intent1);
                } else {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.iv_bd_email:

                String strEmail = "";
                // The Beidou mail field is handled the same way as the website: a scheme is added
                // if missing, then it is opened as a web link.
                if (!beidouShareBean2.getData().getBeidouMail().contains("http")) {
                    strEmail = "http://" + beidouShareBean2.getData().getBeidouMail();
                } else {
                    strEmail = beidouShareBean2.getData().getBeidouMail();
                }

                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(strEmail));
                List<ResolveInfo> resolveInfos2 = getPackageManager().queryIntentActivities
                        (intent2, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfos2 != null && resolveInfos2.size() != 0) {
                    startActivity(intent2);
                } else {
                    Toast.makeText(mContext, "错误链接，无法打开", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.llBack:
                finish();
                break;

            // Uses the bean's coordinates as the navigation destination; the start point comes
            // from the app's last location inside showNavgationDialog.
            case R.id.iv:
                //地址 导航按钮
                showNavgationDialog(beidouShareBean2.getData().getLat(), beidouShareBean2.getData().getLng());
                break;

            case R.id.iv_liuyan:
                //查看留言


                showshareliuyanDialog();

                break;

        }
    }

    /**
     * Input of the most recent title dialog. setShareBeen reads it after the dialog has been
     * dismissed, so the field keeps pointing at that view.
     */
    private EditText et_share_title;
    private ShowOnBottomDialog shareTitleDialog;

    /**
     * Builds a new dialog on each call. The title is prefilled with the first non-empty value from
     * the unit field, real name, nickname and phone, followed by the suffix "的位置". Confirming
     * rejects an empty title; otherwise it starts the upload and dismisses the dialog.
     */
    private void showshareTitleDialog() {
        if (HomeActivity.checkLogin(this, null)) {
            shareTitleDialog = creatDialog(R.layout.share_title_mylocation_bg, new int[]{R.id.tv_sure}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {

                        case R.id.tv_sure:
                            if (TextUtils.isEmpty(et_share_title.getText().toString())) {
                                Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                            } else {


                                uploadPics();


                                shareTitleDialog.dismiss();

                            }
                            break;

                    }
                }
            }, Gravity.CENTER, false);

            et_share_title = (EditText) shareTitleDialog.getShowView().findViewById(R.id.et_share_title);
            et_share_title.setText(StringUtils.
                    getFirstNotEmptyString(new String[]{etDanwei.getText().toString(), IApplication.getInstance().getUserRealName(), IApplication.getInstance().getUserNickName(), IApplication.getInstance().getUserPhone()})
                    +
                    "的位置");

        }

    }

    private int countPicUp = 0;

    /**
     * Created once and reused. Its callback reads the uploadPhotosList and photos fields when the
     * upload finishes, so each upload reassigns those fields instead of capturing locals.
     */
    UploadUrlDialog uploadUrlDialog;



    //图片地址集合
    private List<String> photos = new ArrayList<>();
    //当前上传的本地图片集合
    private List<String> uploadPhotosList = new ArrayList<>();
    /**
     * With no photos, the share goes straight to setShareBeen. Otherwise each local path is sent
     * as both key and value, and on success idUrlMap maps each local path to its uploaded URL.
     * photos is rebuilt in the original order: for pics "a.jpg|b.jpg" it becomes [urlA, urlB]. A
     * path listed twice becomes one map key, and both positions get the same URL.
     */
    private void uploadPics() {
        countPicUp = 0;
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getPics())) {
            photos.clear();


            final List<String> photosList = getPhotosList();
            uploadPhotosList = photosList;

            if (uploadUrlDialog == null) {
                uploadUrlDialog = new UploadUrlDialog(this, new UploadUrlDialog.SimpleIUploadCallback() {
                    @Override
                    public void uploadSuccess(Map<String, String> idUrlMap) {
                        for (int i = 0; i < uploadPhotosList.size(); i++) {
                            photos.add(idUrlMap.get(uploadPhotosList.get(i)));
                        }
                        setShareBeen();
                    }

                    @Override
                    public String getProgressNotifyText() {
                        return "正在上传 还有%1d张";
                    }
                });
            }
            Map<String, String> photoInfos = new HashMap<>();
            for (int i = 0; i < photosList.size(); i++) {
                photoInfos.put(photosList.get(i), photosList.get(i));
            }

            uploadUrlDialog.startUpload(photoInfos, false, false);

        } else {
            setShareBeen();
        }
    }

    @NonNull
    private String getSharePics(List<String> photosList) {
        String sharePics = "";
        for (String photos : photosList) {

            sharePics += "|" + photos;

        }
        if (sharePics.length() > 0) {
            sharePics = sharePics.substring(1);
        }
        return sharePics;
    }

    /**
     * Replaces the bean's pics with the uploaded URLs, and takes the title from the dialog input
     * if a dialog was ever created. A bean that already has a shareId is updated through the edit
     * helper; otherwise the preview helper creates a new share using the typed title.
     */
    private void setShareBeen() {


        beidouShareBean2.getData().setPics(getSharePics(photos));

        if (shareTitleDialog != null) {
            beidouShareBean2.getData().setTitle(et_share_title.getText().toString());
        }

        if (!TextUtils.isEmpty(beidouShareBean2.getData().getShareId())) {

            //更新分享内容
            beidouInfoEditShareHelper.setShareBeen(beidouShareBean2);

        } else {
            shareHelperForyulan.beforeGetShareId01(beidouShareBean2, et_share_title.getText().toString());

        }
    }


    /**
     * Shows a loading dialog until the reply arrives. A server_status of 200 parses the whole
     * response into a fresh bean and refills the views; any other status shows server_error as a
     * toast and keeps the previous bean. The method also runs after returning from the editor.
     */
    private void getBdHomeDatas() {
        showLoadingDialog();


        Net.getInstance().getShareBeidouInfor(shareId, new Net.CallBackString() {
            @Override
            public void back(String result) {

                hideLoadingDialog();

                JSONObject rootObject = JsonTools.getJSONObject(result);
                int server_status = JsonTools.getInt(rootObject, "server_status");
                if (server_status == 200) {

                    beidouShareBean2 = JSON.parseObject(result, BeidouShareBean2.class);

                    setViewContent();

                } else {

                    Toast.makeText(mContext, JsonTools.getString(rootObject, "server_error"), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_bd_code)
    TextView tvBdCode;
    @BindView(R.id.iv_map_choose)
    ImageView ivMapChoose;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.rl_left_map)
    RelativeLayout rlLeftMap;
    @BindView(R.id.rl_left_photos)
    RelativeLayout rlLeftPhotos;
    @BindView(R.id.anchor)
    Space anchor;
    @BindView(R.id.anchor2)
    Space anchor2;
    @BindView(R.id.rl_more_info)
    RelativeLayout rlMoreInfo;
    @BindView(R.id.iv_more_internet)
    ImageView ivMoreInternet;
    @BindView(R.id.iv_more_sina)
    ImageView ivMoreSina;
    @BindView(R.id.iv_more_other)
    ImageView ivMoreOther;
    @BindView(R.id.iv_more_gongzong)
    ImageView ivMoreGongzong;
    @BindView(R.id.iv_bd_email)
    ImageView ivBdEmail;
    @BindView(R.id.tv_save)
    TextView tvSave;


    /**
     * Only non-empty fields overwrite their views, so empty fields leave the layout's defaults in
     * place. Must run after the bean is set, because every line dereferences getData().
     */
    private void setViewContent() {

        if (!TextUtils.isEmpty(beidouShareBean2.getData().getShortName())) {

            etDanwei.setText(beidouShareBean2.getData().getShortName());
        }
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getDanwei())) {

        }
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getDizhi())) {
            etAddress.setText(beidouShareBean2.getData().getDizhi());

        }
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getContact())) {
            etContact.setText(beidouShareBean2.getData().getContact());
        }
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getTel())) {
            etPhone.setText(beidouShareBean2.getData().getTel());
        }


        if (!TextUtils.isEmpty(beidouShareBean2.getData().getWords())) {
            etLiuyan.setText(beidouShareBean2.getData().getWords());
        }


        //北斗码
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getBdgridCode())) {
            // The grid code is formatted by BdCodeHelper, and a trailing " | " separator is added.
            tvBdCode.setText("北斗代码：" + BdCodeHelper.getBdCode(beidouShareBean2.getData().getBdgridCode()) + " | ");
        }


        mapUrl = HOST_URL + "?key=" + GAODE_API_KEY + "&location=" +
                beidouShareBean2.getData().getLng() + "," +
                beidouShareBean2.getData().getLat() +
                "&markers=mid,0xFF0000,:" +
                beidouShareBean2.getData().getLng() + "," +
                beidouShareBean2.getData().getLat();
        Glide.with(this).load(mapUrl).into(ivMapChoose);

        // Shows the first photo, and shows the more-photos marker only when pics splits into more
        // than one part. "a|b" gives 2 parts, so the marker is shown.
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getPics())) {

            tvAddPhotos.setVisibility(View.GONE);

            final List<String> photosList = getPhotosList();

            Glide.with(this).load(photosList.get(0)).into(ivPhoto1);
            if (beidouShareBean2.getData().getPics().split("\\|").length > 1) {
                llMorePhotos.setVisibility(View.VISIBLE);
            } else {
                llMorePhotos.setVisibility(View.GONE);
            }


        }


        // Each link icon is hidden when its field is empty, which also keeps the click cases for
        // that field out of reach.
        if (TextUtils.isEmpty(beidouShareBean2.getData().getWebsite())) {
            ivMoreInternet.setVisibility(View.GONE);
        } else {
            ivMoreInternet.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(beidouShareBean2.getData().getWeibo())) {
            ivMoreSina.setVisibility(View.GONE);
        } else {
            ivMoreSina.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(beidouShareBean2.getData().getOther())) {
            ivMoreOther.setVisibility(View.GONE);
        } else {
            ivMoreOther.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(beidouShareBean2.getData().getGzNum())) {
            ivMoreGongzong.setVisibility(View.GONE);
        } else {
            ivMoreGongzong.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(beidouShareBean2.getData().getBeidouMail())) {
            ivBdEmail.setVisibility(View.GONE);
        } else {
            ivBdEmail.setVisibility(View.VISIBLE);
        }

        // The more-info row is hidden only when website, weibo, other and the official-account
        // field are all empty. The mail field does not take part in this check.
        if (TextUtils.isEmpty(beidouShareBean2.getData().getWebsite()) &&
                TextUtils.isEmpty(beidouShareBean2.getData().getWeibo()) &&
                TextUtils.isEmpty(beidouShareBean2.getData().getOther()) &&
                TextUtils.isEmpty(beidouShareBean2.getData().getGzNum())) {

            rlMoreInfo.setVisibility(View.GONE);
        } else {
            rlMoreInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The bar is escaped because split takes a regular expression. String.split drops trailing
     * empty strings but keeps inner ones, so "a||b" yields ["a", "", "b"].
     */
    private List<String> getPhotosList() {
        String[] photos_srtings = beidouShareBean2.getData().getPics().split("\\|");

        final List<String> photosList = new ArrayList<>();

        for (String url :
                photos_srtings) {

            photosList.add(url);
        }
        return photosList;
    }


    @BindView(R.id.et_zhiluren)
    EditText etZhiluren;
    @BindView(R.id.iv_edit_zhiluren)
    ImageView ivEditZhiluren;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.rv_danwei)
    RelativeLayout rvDanwei;
    @BindView(R.id.et_danwei)
    EditText etDanwei;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.tv_add_photos)
    TextView tvAddPhotos;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_gray_contact)
    ImageView ivGrayContact;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.iv_gray_phone)
    ImageView ivGrayPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_rignt_j)
    ImageView ivRigntJ;
    @BindView(R.id.et_liuyan)
    EditText etLiuyan;
    @BindView(R.id.et_phone1)
    EditText etPhone1;
    @BindView(R.id.et_contact1)
    EditText etContact1;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_more_photos)
    LinearLayout llMorePhotos;
    @BindView(R.id.tv_liuyan_count)
    TextView tvLiuyanCount;


    /**
     * Releases the ButterKnife bindings and the edit helper's share listener after the base class
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();

        beidouInfoEditShareHelper.destroyShareListener();
    }

    private ShowOnBottomDialog liuYanbottomDialog;

    /**
     * Builds the read-only message dialog once, holding the message text from that moment, and
     * later calls only show it again. Its text is therefore not refreshed after a reload.
     */
    private void showshareliuyanDialog() {

        if (liuYanbottomDialog == null) {
            liuYanbottomDialog = creatDialog(R.layout.dialog_liuyan, new int[]{R.id.tv_sure}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    liuYanbottomDialog.dismiss();
                }
            }, Gravity.CENTER, false);

            EditText et_liuyan = (EditText) liuYanbottomDialog.getShowView().findViewById(R.id.et_liuyan);
            et_liuyan.setHint("");
            et_liuyan.setEnabled(false);

            et_liuyan.setText(beidouShareBean2.getData().getWords());
        } else {
            liuYanbottomDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both share helpers first. Any return under GO_EDIT_BEIDOUINFO then
        // reloads from the server, whatever the resultCode.
        beidouShareHelper.onActivityResult(requestCode, resultCode, data);
        shareHelperForyulan.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GO_EDIT_BEIDOUINFO) {
            //重新去服务器请求
            getBdHomeDatas();
        }

    }

    /**
     * Shared by the three platform utilities. Both outcomes close both share helpers, and any
     * exception thrown while closing them is swallowed.
     */
    private AuthlizeListener mAuthlizeListener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES plat, Constants.SHARE_TYPES type, String msg) {


            showToast("分享成功");

            try {
                beidouShareHelper.dismiss();
                shareHelperForyulan.dismiss();
            } catch (Exception e) {

            }

        }

        @Override
        public void onFail(Constants.PLANT_TYPES plat, Constants.SHARE_TYPES type, int errcode, String errmsg) {


            // Failures of the authorization step are not shown; other share failures show the
            // platform's error message.
            if (type != Constants.SHARE_TYPES.AUTHLIZE) {
                showToast(errmsg);
            }


            try {
                beidouShareHelper.dismiss();
                shareHelperForyulan.dismiss();
            } catch (Exception e) {

            }

        }
    };
    YesOrNoDialog confirmDeleteDialog;

    /**
     * Builds the confirmation dialog on first use and shows the same instance on every later
     * delete request.
     */
    @Override
    public void detailDeletCallBack() {


        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new YesOrNoDialog(this, "确认删除?", mDeleteConfirmCallback);
            confirmDeleteDialog.setNoButtonText("取消");
            confirmDeleteDialog.setYesButtonText("删除");

            confirmDeleteDialog.setNoButtonTextColor(Color.parseColor("#999999"));
            confirmDeleteDialog.setYesButtonTextColor(Color.parseColor("#f84545"));

            confirmDeleteDialog.setBackground(R.drawable.bg_radius24_solid_white);
        }
        confirmDeleteDialog.show(null);


    }


    /**
     * Confirming does not delete anything here. It returns the shareId with RESULT_OK and closes,
     * and the caller acts on that result.
     */
    YesOrNoDialog.ICallback mDeleteConfirmCallback = new YesOrNoDialog.ICallback() {
        @Override
        public void clickYes(Object data) {
            //删除了,返回
            Intent intent = new Intent();
            intent.putExtra("shareId", shareId);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void clickNo(Object data) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Takes the current position from the application as the start point. The Baidu option
     * converts both points with gaoDeToBaidu before launching; the Gaode and Google options use
     * the raw coordinates. Cancel does nothing in this listener.
     */
    public void showNavgationDialog(final double desLat, final double desLng) {
        /**
         * 得到更新的位置
         */
        final AMapLocation location = IApplication.getInstance().getLocation();

        ShowOnBottomDialog showOnBottomDialog = creatDialog(R.layout.item_choose_navgation, new int[]{R.id.tvMapBaidu,
                R.id.tvMapCancle, R.id.tvMapGaode, R.id.tvMapGoogle}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.tvMapBaidu:

                        //百度地址
                        double bd09_start[] = NavgationIntentUtil.gaoDeToBaidu(location.getLatitude(), location.getLongitude());
                        double bd09_end[] = NavgationIntentUtil.gaoDeToBaidu(desLat, desLng);

                        NavgationIntentUtil.guidByBaidu(BeidouInfoShowActivity3.this, bd09_start[0] + "", bd09_start[1] + ""
                                , "", bd09_end[0] + "", bd09_end[1] + "", "", "A", "北斗指路");


                        break;
                    case R.id.tvMapGaode:
                        NavgationIntentUtil.guidByGaode(BeidouInfoShowActivity3.this, "北斗指路", location.getLatitude() + "", location.getLongitude() + "",
                                "", desLat + "", desLng + "", "");

                        break;
                    case R.id.tvMapGoogle:
                        NavgationIntentUtil.guidByGoogle(BeidouInfoShowActivity3.this,
                                location.getLatitude() + "", location.getLongitude() + "", desLat + "", desLng + "");

                        break;
                    case R.id.tvMapCancle:
                        break;
                }
            }
        }, Gravity.BOTTOM, true);

        showOnBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
