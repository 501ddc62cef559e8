/*
 * Collects a location-sharing form (unit, address, contact, phone, guide name, a message, optional
 * photos and extra links), shows a static map image of the chosen point, and turns the input into
 * a share payload. initViews sets the layout, binds the views, shows the tips banner and wires the
 * listeners. loadData then reads the stored coordinates, draws the map and fetches a homepage
 * record whose address is used as a fallback. Results from child screens arrive in
 * onActivityResult and update lat, lng, address, name, the extra-info strings or the "|"-joined
 * pics string in beidouShareBean2. Confirming the share title runs uploadPics, then setShareBeen
 * copies every field into the bean and hands it to shareHelper.
 */
package com.calnovia.iwherego.beidou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelperForInfo;
import com.calnovia.iwherego.beidou.photo.PhotoEditActivity;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.utils.StringUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 页面功能： 分享信息页面
 */

public class BeidouInfoActivityBak extends AppBaseActivity {

    /**
     * Request codes matched in onActivityResult; the camera and gallery pickers use the literal
     * codes 20 and 21 instead.
     */
    private static final int GO_CHOOSE_LATLNG = 101;
    /**
     * SPUtils key for how many times the tips banner has been shown.
     */
    private static final String BEIDOUTIPS = "beidoutips";
    private static final int GO_CHOOSE_PHOTOS = 102;
    private static final int GO_EDIT_MOREINFO = 103;
    /**
     * Public request code; a RESULT_OK result for it closes shareHelper and this screen.
     */
    public static final int GO_PAY = 104;
    private static final String HOST_URL = "http://restapi.amap.com/v3/staticmap";
    private static final String GAODE_API_KEY = "YOUR_AMAP_API_KEY";
    /**
     * Coordinates are kept as text because they go into URLs and intent extras as strings;
     * setShareBeen parses them back with Double.valueOf.
     */
    private String lat;
    private String lng;
    private int countPicUp;
    /**
     * Uploaded picture URLs in upload order; cleared at the start of every uploadPics and joined
     * into the payload by setShareBeen.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * getMapUrl rebuilds this from the current lat and lng before the image is loaded.
     */
    private String mapUrl = HOST_URL +
            "?key=" + GAODE_API_KEY +
            "&location=" + lng + "," + lat +
            "&markers=mid,0xFF0000,:" + lng + "," + lat;

    @BindView(R.id.backImg) ImageView backImg;
    @BindView(R.id.anchor) Space anchor;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tv_TitleRight) TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft) TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg) ImageView tvTitleRightImg;
    @BindView(R.id.llBack) LinearLayout llBack;
    @BindView(R.id.toolbar) RelativeLayout toolbar;
    @BindView(R.id.tv_save) TextView tvSave;
    @BindView(R.id.ivUserHeadImg) ImageView ivUserHeadImg;
    @BindView(R.id.et_zhiluren) EditText etZhiluren;
    @BindView(R.id.iv_edit_zhiluren) ImageView ivEditZhiluren;
    @BindView(R.id.anchor2) Space anchor2;
    @BindView(R.id.iv_more_internet) ImageView ivMoreInternet;
    @BindView(R.id.iv_more_gongzong) ImageView ivMoreGongzong;
    @BindView(R.id.iv_more_other) ImageView ivMoreOther;
    @BindView(R.id.iv_rignt_j) ImageView ivRigntJ;
    @BindView(R.id.rl_more_info) RelativeLayout rlMoreInfo;
    @BindView(R.id.iv_gray_danwei) ImageView ivGrayDanwei;
    @BindView(R.id.et_danwei) EditText etDanwei;
    @BindView(R.id.iv_gray_address) ImageView ivGrayAddress;
    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.iv_map_choose) ImageView ivMapChoose;
    @BindView(R.id.rl_left_map) RelativeLayout rlLeftMap;
    @BindView(R.id.iv_gray_contact) ImageView ivGrayContact;
    @BindView(R.id.et_contact) EditText etContact;
    @BindView(R.id.tv_contact) TextView tvContact;
    @BindView(R.id.iv_gray_phone) ImageView ivGrayPhone;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.et_liuyan) EditText etLiuyan;
    @BindView(R.id.tv_liuyan_count) TextView tvLiuyanCount;
    @BindView(R.id.rl_left_photos) RelativeLayout rlLeftPhotos;
    @BindView(R.id.tv_add_photos) TextView tvAddPhotos;
    @BindView(R.id.iv_photo1) ImageView ivPhoto1;
    @BindView(R.id.ll_tips) LinearLayout llTips;
    @BindView(R.id.tv_know) TextView tvKnow;
    private Unbinder bind;
    /**
     * Extra contact details round-tripped through BeidouEditMoreInfoActivity; they stay empty
     * strings until that screen returns RESULT_OK.
     */
    private String sinaInfo = "";
    private String internetInfo = "";
    private String gongZhongInfo = "";
    private String otherInfo = "";
    /**
     * Share payload. Between picker results and upload, its Data.pics field holds the local photo
     * paths joined by "|".
     */
    private BeidouShareBean2 beidouShareBean2;
    /**
     * Homepage response; only its address is read, into the address field.
     */
    private BeidouHomepageBeen beidouHomepageBeen;

    /**
     * POI name from the map chooser; setShareBeen prefers it over the address as the nearby POI
     * name.
     */
    String name;
    private EditText et_share_title;
    /**
     * Title dialog, recreated on each save tap; et_share_title is looked up inside it after
     * creation.
     */
    private ShowOnBottomDialog shareTitleDialog;
    private BeidouShareHelperForInfo shareHelper;

    /**
     * Sets the layout and binds views before any view field is touched; setListenner must run
     * after ButterKnife.bind or the fields would be null.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bd_info3);
        bind = ButterKnife.bind(this);
        tvTitle.setText("北斗指路");

        shareHelper = new BeidouShareHelperForInfo(this,1);
        // The banner shows while the stored count is below 3, and each showing saves count+1.
        // Starting from 0 it appears on three openings (0→1, 1→2, 2→3), and at 3 it stays hidden.
        long showTips = SPUtils.getLong(this, BEIDOUTIPS);
        if (showTips < 3) {

            showTips += 1;

            llTips.setVisibility(View.VISIBLE);
            SPUtils.save(this, BEIDOUTIPS, showTips);
        }

        setListenner();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The bean gets an empty Data at once, so later getData().getPics() checks have an object
        // to read.
        beidouShareBean2 = new BeidouShareBean2();
        beidouShareBean2.setData(new BeidouShareBean2.Data());

        // Missing coordinates default to 0f, which becomes the text "0.0".
        lat = String.valueOf(SPUtils.getFloat(this, "lat", 0f));
        lng = String.valueOf(SPUtils.getFloat(this, "lng", 0f));

        // Must follow the two assignments above, because the URL is built from lat and lng.
        getMapUrl();

        getBdHomeDatas(lng, lat);
    }

    /**
     * Builds the static map request with the centre and a marker both at "lng,lat", longitude
     * first. For example lng 113.6 and lat 34.7 give location=113.6,34.7. Glide then loads the
     * result into the map button; this runs at load and after each map choice.
     */
    private void getMapUrl() {
        mapUrl = HOST_URL +
                "?key=" + GAODE_API_KEY +
                "&location=" + lng + "," + lat +
                "&markers=mid,0xFF0000,:" + lng + "," + lat;

        Glide.with(this).load(mapUrl).into(ivMapChoose);
    }
    /**
     * Fallback address: set from the homepage response, then replaced by the map chooser's
     * address.
     */
    String address;

    /**
     * Shows the loading dialog and hides it in the callback on both branches. A success stores the
     * parsed record and its address; a failure toasts the server's error text.
     */
    private void getBdHomeDatas(String lng, String lat) {

        showLoadingDialog();
        Net.getInstance().getBeiDouHomePage(lng, lat, new Net.CallBackString() {
            @Override
            public void back(String result) {

                hideLoadingDialog();
                Log.i("Info", "============getBeiDouHomePage==" + result);
                JSONObject rootObject = JsonTools.getJSONObject(result);
                int server_status = JsonTools.getInt(rootObject, "server_status");
                // Success is judged by the server_status field in the response body, not by the
                // transport result.
                if (server_status == 200) {
                    beidouHomepageBeen = JSON.parseObject(result, BeidouHomepageBeen.class);
                    address = beidouHomepageBeen.getData().getAddress();

                } else {
                    String server_error = JsonTools.getString(rootObject, "server_error");
                    Toast.makeText(mContext, server_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each of the first five fields hides its hint icon when it holds text and shows it again when
     * emptied; the message field updates its character counter instead.
     */
    private void setListenner() {

        etDanwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length below 1 means the field is empty, so the grey hint icon returns.
                if (editable.toString().length() < 1) {
                    ivGrayDanwei.setVisibility(View.VISIBLE);
                } else {
                    ivGrayDanwei.setVisibility(View.GONE);
                }
            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() < 1) {
                    ivGrayAddress.setVisibility(View.VISIBLE);
                } else {
                    ivGrayAddress.setVisibility(View.GONE);
                }
            }
        });

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivGrayContact.setVisibility(View.GONE);
                } else {
                    ivGrayContact.setVisibility(View.VISIBLE);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivGrayPhone.setVisibility(View.GONE);
                } else {
                    ivGrayPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        etZhiluren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivEditZhiluren.setVisibility(View.GONE);
                } else {
                    ivEditZhiluren.setVisibility(View.VISIBLE);
                }
            }
        });

        etLiuyan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 60, e.g. 12 characters give "12/60"; the text
                // only reports the count.
                tvLiuyanCount.setText(editable.length() + "/60");
            }
        });

        // Swallow the Enter key so the fields stay single-line
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME action buttons usually come with a null event, so only hardware Enter key
                // events are consumed. Returning false leaves every other action to the default
                // handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        };

        // One listener instance is shared by all six fields.
        etDanwei.setOnEditorActionListener(onEditorActionListener);
        etAddress.setOnEditorActionListener(onEditorActionListener);
        etContact.setOnEditorActionListener(onEditorActionListener);
        etPhone.setOnEditorActionListener(onEditorActionListener);
        etZhiluren.setOnEditorActionListener(onEditorActionListener);
        etLiuyan.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * A single ButterKnife handler for six views, dispatching on the view id.
     */
    @OnClick({R.id.llBack, R.id.rl_more_info, R.id.rl_left_map, R.id.rl_left_photos, R.id.tv_save, R.id.tv_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_know:
                llTips.setVisibility(View.GONE);
                break;
            case R.id.rl_more_info:

                // Current extras are passed in so the editor opens prefilled; its answer comes
                // back under GO_EDIT_MOREINFO.
                Intent intent = new Intent(this, BeidouEditMoreInfoActivity.class);
                intent.putExtra("sina", sinaInfo);
                intent.putExtra("internet", internetInfo);
                intent.putExtra("gongzhong", gongZhongInfo);
                intent.putExtra("other", otherInfo);
                startActivityForResult(intent, GO_EDIT_MOREINFO);

                break;
            case R.id.rl_left_map:

                Intent intentMap = new Intent(this, LocationChooseActivity.class);
                // Sends a marker extra plus the current coordinates as strings; the reply carries
                // lat, lng, address and name.
                intentMap.putExtra("beidouinfo3", "beidouinfo3");
                intentMap.putExtra("lat", lat);
                intentMap.putExtra("lng", lng);
                startActivityForResult(intentMap, GO_CHOOSE_LATLNG);
                break;
            case R.id.rl_left_photos:

                // With no pictures yet, the source picker opens; otherwise the stored string is
                // split into a list and the editor opens on it.
                if (TextUtils.isEmpty(beidouShareBean2.getData().getPics())) {
                    showSelectePhotoDialog();
                } else {
                    List<String> photos = getPhotosList();

                    Log.i("Info", "========poh" + beidouShareBean2.getData().getPics());

                    PhotoEditActivity.start(this, GO_CHOOSE_PHOTOS, photos);
                }
                break;
            case R.id.tv_save:
                showshareTitleDialog();
                break;
        }
    }

    /**
     * Acts only when HomeActivity.checkLogin passes. An empty title toasts and leaves the dialog
     * open; a non-empty one starts the upload and dismisses the dialog.
     */
    private void showshareTitleDialog() {
        if (HomeActivity.checkLogin(this, null)) {
            shareTitleDialog = creatDialog(R.layout.share_title_mylocation_bg, new int[]{R.id.tv_sure}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_sure) {
                        String s = et_share_title.getText().toString();
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            uploadPics();
                            shareTitleDialog.dismiss();
                        }
                    }
                }
            }, Gravity.CENTER, false);

            et_share_title = (EditText)
                    shareTitleDialog.getShowView().findViewById(R.id.et_share_title);
            // Prefills the title with the first non-empty of guide name, real name, nickname and
            // phone, followed by "的位置".
            et_share_title.setText(StringUtils.getFirstNotEmptyString(new String[]{
                    etZhiluren.getText().toString(),
                    IApplication.getInstance().getUserRealName(),
                    IApplication.getInstance().getUserNickName(),
                    IApplication.getInstance().getUserPhone()}) + "的位置");
        }
    }

    private void uploadPics() {

        countPicUp = 0;
        photos.clear();
        // Uploads only when pics is non-empty; otherwise the payload is built straight away with
        // an empty photo list.
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getPics())) {

            final List<String> photosList = getPhotosList();
            // The upload callback is created once, with the dialog, and reused, so it reads this
            // field rather than the list captured on the first call, which keeps later uploads
            // mapped to the current paths.
            uploadPhotosList = photosList;

            if (uploadUrlDialog == null) {
                uploadUrlDialog = new UploadUrlDialog(this, new UploadUrlDialog.SimpleIUploadCallback() {
                    @Override
                    public void uploadSuccess(Map<String, String> idUrlMap) {
                        //成功 idUrlMap 内会根据提供的 map 映射出一个新的 map
                        //map 以「key」显示进入的数据
                        //以「value」显示对应上传结果
                        for (int i = 0; i < uploadPhotosList.size(); i++) {
                            // Looks up each local path's uploaded URL in list order, so photos
                            // keeps the order the user chose.
                            photos.add(idUrlMap.get(uploadPhotosList.get(i)));
                        }

                        setShareBeen();
                    }

                    @Override
                    public String getProgressNotifyText() {
                        // Progress text pattern with one integer placeholder for the remaining
                        // count.
                        return "正在上传 还有%1d张";
                    }
                });
            }
            Map<String, String> photoInfos = new HashMap<>();
            for (int i = 0; i < photosList.size(); i++) {
                // Each path is used as both key and value, so the result map is keyed by local
                // path, which is what the loop above looks up.
                photoInfos.put(photosList.get(i), photosList.get(i));
            }
            uploadUrlDialog.startUpload(photoInfos, false, false);
        }else {
            // No pictures: photos was just cleared, so the payload gets an empty pics string.
            setShareBeen();
        }
    }

    UploadUrlDialog uploadUrlDialog;
    private List<String> uploadPhotosList;

    private void setShareBeen() {
        String addressShare = etAddress.getText().toString();
        // An empty address field falls back to the chooser's or homepage's address.
        if (TextUtils.isEmpty(addressShare)) {
            addressShare = address;
        }
        beidouShareBean2.getData().setUserId(IApplication.getInstance().getUserId_2());

        // Parsed from the strings set in loadData or onActivityResult, both built from numbers.
        beidouShareBean2.getData().setLat(Double.valueOf(lat));
        beidouShareBean2.getData().setLng(Double.valueOf(lng));
        beidouShareBean2.getData().setNearByPOIName(TextUtils.isEmpty(name) ? addressShare : name);

        beidouShareBean2.getData().setTitle(et_share_title.getText().toString());

        // Replaces the local paths in pics with the uploaded URLs, joined by "|".
        beidouShareBean2.getData().setPics(getSharePics(photos));

        beidouShareBean2.getData().setWords(etLiuyan.getText().toString());
        beidouShareBean2.getData().setPositionInfo(addressShare);

        beidouShareBean2.getData().setShortName(etZhiluren.getText().toString());
        beidouShareBean2.getData().setDanwei(etDanwei.getText().toString());
        // Name and unit are both taken from the unit field.
        beidouShareBean2.getData().setName(etDanwei.getText().toString());
        beidouShareBean2.getData().setDizhi(addressShare);
        beidouShareBean2.getData().setContact(etContact.getText().toString());
        beidouShareBean2.getData().setTel(etPhone.getText().toString());

        beidouShareBean2.getData().setWebsite(internetInfo);
        beidouShareBean2.getData().setWeibo(sinaInfo);
        beidouShareBean2.getData().setGzNum(gongZhongInfo);
        beidouShareBean2.getData().setOther(otherInfo);

        // Hands the finished payload and the title to the share helper.
        shareHelper.beforeGetShareId01(beidouShareBean2,et_share_title.getText().toString());
    }

    /**
     * Splits pics on a literal "|" (escaped because split takes a regex). For example
     * "a.jpg|b.jpg" gives [a.jpg, b.jpg], and a single path gives a one-element list.
     */
    private List<String> getPhotosList() {
        String localPoh = beidouShareBean2.getData().getPics();
        String[] split = localPoh.split("\\|");
        List<String> photos = new ArrayList<>();

        for (String photosUrl : split) {
            photos.add(photosUrl);
        }
        return photos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in initViews.
        bind.unbind();
    }


    /**
     * The picker dialog is created on first use and reused. "sure" starts TakePhotoActivity under
     * code 20, and "sure_camera" dismisses the dialog and starts PhotoSelectorActivity under code
     * 21.
     */
    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sure:
                            Intent toMakePhoto = new Intent(BeidouInfoActivityBak.this, TakePhotoActivity.class);
                            startActivityForResult(toMakePhoto, 20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            showSelectePhoto.dismiss();

                            Intent toCamara = new Intent(BeidouInfoActivityBak.this, PhotoSelectorActivity.class);
                            // Caps the gallery selection at nine images.
                            toCamara.putExtra("limit", 9);
                            startActivityForResult(toCamara, 21);
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }
        showSelectePhoto.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GO_CHOOSE_LATLNG && resultCode == Activity.RESULT_OK) {
            // Coordinates default to 0 when absent; they are kept as text, e.g. 34.7 becomes
            // "34.7".
            double selectedLatitude = data.getDoubleExtra("lat", 0);
            double selectedLongitude = data.getDoubleExtra("lng", 0);

            lat = selectedLatitude+ "";
            lng = selectedLongitude+ "";

            address = data.getStringExtra("address");
            name = data.getStringExtra("name");

            // Setting the text also fires the address watcher, hiding its hint icon; the map image
            // is then redrawn for the new point.
            etAddress.setText(address);
            getMapUrl();
        } else if (requestCode == GO_CHOOSE_PHOTOS && resultCode == Activity.RESULT_OK) {

            // The editor's final list drives the thumbnail. An empty list shows the add label
            // again and leaves pics as "", so the next tap opens the picker.
            List<String> photos = PhotoEditActivity.getActivityResult(resultCode, data);

            Log.i("Info", "============photos" + photos.size());

            if (photos.size() > 0) {
                Glide.with(this).load(photos.get(0)).into(ivPhoto1);
                tvAddPhotos.setVisibility(View.GONE);
            } else {
                tvAddPhotos.setVisibility(View.VISIBLE);
            }

            String sharePics = getSharePics(photos);
            beidouShareBean2.getData().setPics(sharePics);
        } else if (requestCode == GO_EDIT_MOREINFO && resultCode == Activity.RESULT_OK) {
            // Replaces all four extras; getStringExtra gives null for any key the editor did not
            // send.
            sinaInfo = data.getStringExtra("sina");
            internetInfo = data.getStringExtra("internet");
            gongZhongInfo = data.getStringExtra("gongzhong");
            otherInfo = data.getStringExtra("other");
        }
        // This chain is checked separately from the one above, and the shareHelper call after it
        // runs for every result.
        if (20 == requestCode &&
                resultCode == Activity.RESULT_OK) {

            // The camera returns one image path, stored as pics; the editor then opens on that
            // one-element list.
            beidouShareBean2.getData().setPics(data.getStringExtra("RESULT_IMG_SRC"));

            Glide.with(this).load(beidouShareBean2.getData().getPics()).into(ivPhoto1);
            tvAddPhotos.setVisibility(View.GONE);

            List<String> photosList = getPhotosList();

            Log.i("Info", "========poh" + beidouShareBean2.getData().getPics());

            PhotoEditActivity.start(this, GO_CHOOSE_PHOTOS, photosList);

        } else if (21 == requestCode &&
                resultCode == Activity.RESULT_OK) {

            Bundle extras = data.getExtras();
            // The gallery returns its selection as a serializable list under "photos"; the first
            // image becomes the thumbnail before the editor opens.
            List<String> imgs = (List<String>) extras.getSerializable("photos");

            String sharePics = getSharePics(imgs);
            beidouShareBean2.getData().setPics(sharePics);

            Glide.with(this).load(imgs.get(0)).into(ivPhoto1);
            tvAddPhotos.setVisibility(View.GONE);

            List<String> photosList = getPhotosList();

            Log.i("Info", "========poh" + beidouShareBean2.getData().getPics());

            PhotoEditActivity.start(this, GO_CHOOSE_PHOTOS, photosList);
        } else if (GO_PAY == requestCode && resultCode == Activity.RESULT_OK) {
            shareHelper.dismiss();
            finish();
        }
        // Every result, including those handled above, is also passed to the share helper.
        shareHelper.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Joins paths with "|" by adding a leading "|" to each and dropping the first character. [a,
     * b] gives "|a|b" and then "a|b"; an empty list gives "".
     */
    @NonNull
    private String getSharePics(List<String> imgs) {
        String sharePics = "";
        for (String s : imgs) {
            sharePics += "|" + s;
        }
        if (sharePics.length() > 0) {
            sharePics = sharePics.substring(1);
        }
        return sharePics;
    }

    /**
     * Created lazily by showSelectePhotoDialog and kept for reuse.
     */
    ShowOnBottomDialog showSelectePhoto;

    /**
     * Every close reports RESULT_OK to the caller, including a close via the back row.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
