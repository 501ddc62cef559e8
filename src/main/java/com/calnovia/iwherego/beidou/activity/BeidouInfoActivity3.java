/*
 * initVariables takes the passed card or makes an empty one. initViews binds the views and
 * listeners. loadData fills the form from the card, or fetches the starting place from the stored
 * lat and lng. The fields lat, lng, address and name hold the current place, and the place
 * picker's result replaces them. The card's '|'-joined pics string holds the pictures and is
 * rewritten by each photo result. A save goes through the title dialog, uploadPics and
 * setShareBeen to the helper; onActivityResult handles each request code and then always forwards
 * the result to the helper.
 */
package com.calnovia.iwherego.beidou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.calnovia.iwherego.beidou.helper.BdCodeHelper;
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
 * 页面功能： 指路名片的新建与编辑。
 * An intent extra "shareBeen" (BeidouShareBean2 with its shareId) opens a saved card for editing;
 * without it a new card starts at the stored location. Saving asks for a title, uploads the local
 * pictures and hands the card to BeidouShareHelperForInfo, which saves it and offers the share.
 */
public class BeidouInfoActivity3 extends AppBaseActivity {

    /**
     * Request codes for the picker screens; each branch in onActivityResult matches one of them
     * together with RESULT_OK. GO_PAY is public, and its OK result dismisses the helper and closes
     * this screen.
     */
    private static final int GO_CHOOSE_LATLNG = 101;
    /**
     * SharedPreferences key that counts how many times the tips panel has been shown.
     */
    private static final String BEIDOUTIPS = "beidoutips";
    private static final int GO_CHOOSE_PHOTOS = 102;
    private static final int GO_EDIT_MOREINFO = 103;
    public static final int GO_PAY = 104;
    /**
     * Static map endpoint and key, used by getMapUrl.
     */
    private static final String HOST_URL = "http://restapi.amap.com/v3/staticmap";
    private static final String GAODE_API_KEY = "YOUR_AMAP_API_KEY";

    @BindView(R.id.backImg) ImageView backImg;
    @BindView(R.id.llBack) LinearLayout llBack;
    @BindView(R.id.anchor) Space anchor;
    @BindView(R.id.anchor2) Space anchor2;
    @BindView(R.id.ivUserHeadImg) ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tv_TitleRight) TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft) TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg) ImageView tvTitleRightImg;
    @BindView(R.id.toolbar) RelativeLayout toolbar;
    @BindView(R.id.et_zhiluren) EditText etZhiluren;
    @BindView(R.id.iv_edit_zhiluren) ImageView ivEditZhiluren;
    @BindView(R.id.iv_map_choose) ImageView ivMapChoose;
    @BindView(R.id.rl_left_map) RelativeLayout rlLeftMap;
    @BindView(R.id.et_danwei) EditText etDanwei;
    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.iv_gray_danwei) ImageView ivGrayDanwei;
    @BindView(R.id.iv_gray_address) ImageView ivGrayAddress;
    @BindView(R.id.iv_photo1) ImageView ivPhoto1;
    @BindView(R.id.rl_left_photos) RelativeLayout rlLeftPhotos;
    @BindView(R.id.tv_contact) TextView tvContact;
    @BindView(R.id.et_contact) EditText etContact;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.iv_gray_contact) ImageView ivGrayContact;
    @BindView(R.id.iv_gray_phone) ImageView ivGrayPhone;
    @BindView(R.id.et_liuyan) EditText etLiuyan;
    @BindView(R.id.tv_liuyan_count) TextView tvLiuyanCount;
    @BindView(R.id.iv_rignt_j) ImageView ivRigntJ;
    @BindView(R.id.iv_more_other) ImageView ivMoreOther;
    @BindView(R.id.iv_more_gongzong) ImageView ivMoreGongzong;
    @BindView(R.id.iv_more_internet) ImageView ivMoreInternet;
    @BindView(R.id.rl_more_info) RelativeLayout rlMoreInfo;
    @BindView(R.id.tv_save) TextView tvSave;
    @BindView(R.id.tv_add_photos) TextView tvAddPhotos;
    @BindView(R.id.tv_know) TextView tvKnow;
    @BindView(R.id.ll_tips) LinearLayout llTips;
    @BindView(R.id.tv_dizhi) TextView tvDizhi;
    @BindView(R.id.tv_bd_code) TextView tvBdCode;
    @BindView(R.id.iv) ImageView iv;
    @BindView(R.id.rl_add_photos) RelativeLayout rlAddPhotos;
    @BindView(R.id.iv_liuyan) ImageView ivLiuyan;
    @BindView(R.id.tv_mingpianzhu) TextView tvMingpianzhu;
    @BindView(R.id.tv_more_info) TextView tvMoreInfo;
    @BindView(R.id.tv_yulan) TextView tvYulan;

    private Unbinder bind;
    /**
     * The current place as text: both the stored and the picked coordinates become strings for the
     * map URL and the intents, and setBeanFromForm parses them back with Double.valueOf.
     */
    private String lat;
    private String lng;
    /**
     * address and name belong to the picked or starting place; on a new card name stays null until
     * a place is picked, and until then the address is used as the POI name.
     */
    private String address;
    private String name;
    private String mapUrl;
    /**
     * Final picture URLs of the save in progress; uploadPics fills it before setShareBeen joins
     * them.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Extra contact fields edited on the more-info screen; nullToEmpty keeps them as "" rather
     * than null.
     */
    private String sinaInfo = "";
    private String internetInfo = "";
    private String gongZhongInfo = "";
    private String otherInfo = "";
    private String bdEmail = "";
    private BeidouShareBean2 beidouShareBean2;
    private BeidouShareHelperForInfo shareHelper;
    /**
     * The title field of shareTitleDialog; it is set each time the dialog is built, and
     * setShareBeen reads it again.
     */
    private EditText et_share_title;
    private ShowOnBottomDialog shareTitleDialog;
    private ShowOnBottomDialog showSelectePhoto;
    private UploadUrlDialog uploadUrlDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        // A passed card with no data is replaced, so getData() is never null anywhere else in this
        // screen.
        beidouShareBean2 = (BeidouShareBean2) getIntent().getSerializableExtra("shareBeen");
        if (beidouShareBean2 == null || beidouShareBean2.getData() == null) {
            beidouShareBean2 = new BeidouShareBean2();
            beidouShareBean2.setData(new BeidouShareBean2.Data());
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bd_info3);
        bind = ButterKnife.bind(this);
        tvTitle.setText(isEdit() ? "编辑指路名片" : "北斗指路");
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.VISIBLE);
        // The card-owner line shows the real name, or else the nickname, or else the phone.
        tvMingpianzhu.setText(StringUtils.getFirstNotEmptyString(new String[]{
                IApplication.getInstance().getUserRealName(),
                IApplication.getInstance().getUserNickName(),
                IApplication.getInstance().getUserPhone()}));

        // One helper is made per screen and reused for every save.
        shareHelper = new BeidouShareHelperForInfo(this, 1);
        // The tips panel shows on the first three launches, counted in SharedPreferences.
        long showTips = SPUtils.getLong(this, BEIDOUTIPS);
        // Example: a stored 2 becomes 3 and the panel shows; once 3 is stored, the panel stays
        // hidden.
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
        if (isEdit()) {
            fillForm(beidouShareBean2.getData());
        } else {
            // A new card starts at the last fix the application stored, or at 0 when nothing has
            // been stored yet.
            lat = String.valueOf(SPUtils.getFloat(this, "lat", 0f));
            lng = String.valueOf(SPUtils.getFloat(this, "lng", 0f));
            getBdHomeDatas(lng, lat);
        }
        // Runs in both cases, after lat and lng are set, because the map URL is built from them.
        getMapUrl();
    }

    private boolean isEdit() {
        // A card made in initVariables has no shareId, so it counts as new.
        return !TextUtils.isEmpty(beidouShareBean2.getData().getShareId());
    }

    /**
     * Shows a saved card in the form; its pictures stay the remote URLs until they are changed.
     */
    private void fillForm(BeidouShareBean2.Data data) {
        lat = String.valueOf(data.getLat());
        lng = String.valueOf(data.getLng());
        // address and name are kept apart from the text fields, so setBeanFromForm can fall back
        // to them.
        address = data.getDizhi();
        name = data.getNearByPOIName();
        etZhiluren.setText(data.getShortName());
        etDanwei.setText(data.getDanwei());
        etAddress.setText(data.getDizhi());
        etContact.setText(data.getContact());
        etPhone.setText(data.getTel());
        etLiuyan.setText(data.getWords());
        tvDizhi.setText(data.getDizhi());
        if (!TextUtils.isEmpty(data.getBdgridCode())) {
            tvBdCode.setText("北斗代码：" + BdCodeHelper.getBdCode(data.getBdgridCode()));
        }
        sinaInfo = nullToEmpty(data.getWeibo());
        internetInfo = nullToEmpty(data.getWebsite());
        gongZhongInfo = nullToEmpty(data.getGzNum());
        otherInfo = nullToEmpty(data.getOther());
        bdEmail = nullToEmpty(data.getBeidouMail());
        showMoreInfo();
        // Only the first picture is shown, as the thumbnail; getPhotosList needs pics to be
        // non-null, and this check makes sure it is.
        if (!TextUtils.isEmpty(data.getPics())) {
            Glide.with(this).load(getPhotosList().get(0)).into(ivPhoto1);
            tvAddPhotos.setVisibility(View.GONE);
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private void showMoreInfo() {
        ivMoreInternet.setVisibility(TextUtils.isEmpty(internetInfo) ? View.GONE : View.VISIBLE);
        // Only internetInfo, gongZhongInfo and otherInfo have an icon each; sinaInfo and bdEmail
        // show none.
        ivMoreGongzong.setVisibility(TextUtils.isEmpty(gongZhongInfo) ? View.GONE : View.VISIBLE);
        ivMoreOther.setVisibility(TextUtils.isEmpty(otherInfo) ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the static map URL from lat and lng (longitude first) and loads it.
     */
    private void getMapUrl() {
        // Longitude comes before latitude in both location and markers; e.g. lat 30.5 and lng
        // 114.3 give location=114.3,30.5.
        mapUrl = HOST_URL +
                "?key=" + GAODE_API_KEY +
                "&location=" + lng + "," + lat +
                "&markers=mid,0xFF0000,:" + lng + "," + lat;
        Glide.with(this).load(mapUrl).into(ivMapChoose);
    }

    /**
     * The address and BeiDou code of the starting place of a new card.
     */
    private void getBdHomeDatas(String lng, String lat) {
        showLoadingDialog();
        Net.getInstance().getBeiDouHomePage(lng, lat, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // The loading dialog is hidden at the start of the callback, before either branch
                // runs.
                hideLoadingDialog();
                JSONObject rootObject = JsonTools.getJSONObject(result);
                // Success means a server_status of 200; any other status shows the server_error
                // text in a toast.
                if (JsonTools.getInt(rootObject, "server_status") == 200) {
                    BeidouHomepageBeen homepageBeen = JSON.parseObject(result, BeidouHomepageBeen.class);
                    // A place chosen meanwhile wins over the starting place.
                    if (TextUtils.isEmpty(address) && homepageBeen.getData() != null) {
                        address = homepageBeen.getData().getAddress();
                        tvDizhi.setText(address);
                        setBdCode(homepageBeen.getData().getIwhereCode());
                    }
                } else {
                    Toast.makeText(mContext, JsonTools.getString(rootObject, "server_error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setBdCode(String code) {
        beidouShareBean2.getData().setBdgridCode(code);
        // The code is stored in the card even when it is empty, so a picker result with no code
        // clears an earlier one.
        tvBdCode.setText(TextUtils.isEmpty(code) ? "" : "北斗代码：" + BdCodeHelper.getBdCode(code));
    }

    private void setListenner() {
        // Each field gets its own watcher; the guide-name field uses its edit icon in place of a
        // gray hint.
        watchEmpty(etDanwei, ivGrayDanwei);
        watchEmpty(etAddress, ivGrayAddress);
        watchEmpty(etContact, ivGrayContact);
        watchEmpty(etPhone, ivGrayPhone);
        watchEmpty(etZhiluren, ivEditZhiluren);

        etLiuyan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 12 characters show as 12/60.
                tvLiuyanCount.setText(editable.length() + "/60");
            }
        });

        // Swallow the hardware Enter key so the fields stay single-line.
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the event. Other actions, including the soft keyboard's
                // action button, which comes with a null event, get the default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        };
        etDanwei.setOnEditorActionListener(onEditorActionListener);
        etAddress.setOnEditorActionListener(onEditorActionListener);
        etContact.setOnEditorActionListener(onEditorActionListener);
        etPhone.setOnEditorActionListener(onEditorActionListener);
        etZhiluren.setOnEditorActionListener(onEditorActionListener);
        etLiuyan.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * The gray hint icon shows only while the field is empty.
     */
    private void watchEmpty(EditText editText, final ImageView hint) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hint.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight, R.id.rl_left_map, R.id.rl_left_photos, R.id.rl_more_info,
            R.id.tv_know, R.id.tv_save, R.id.iv_liuyan, R.id.tv_yulan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_know:
                llTips.setVisibility(View.GONE);
                break;
            case R.id.rl_more_info:
                // The more-info screen gets the current extra fields plus the contact and phone
                // from the form, and its result writes all of them back.
                Intent intent = new Intent(this, BeidouEditMoreInfoActivity.class);
                intent.putExtra("sina", sinaInfo);
                intent.putExtra("internet", internetInfo);
                intent.putExtra("gongzhong", gongZhongInfo);
                intent.putExtra("other", otherInfo);
                intent.putExtra("bdEmail", bdEmail);
                intent.putExtra("contact", etContact.getText().toString());
                intent.putExtra("phone", etPhone.getText().toString());
                startActivityForResult(intent, GO_EDIT_MOREINFO);
                break;
            case R.id.rl_left_map:
                Intent intentMap = new Intent(this, LocationChooseActivity.class);
                // The picker gets the beidouinfo3 marker together with the current place and
                // BeiDou code.
                intentMap.putExtra("beidouinfo3", "beidouinfo3");
                intentMap.putExtra("lat", lat);
                intentMap.putExtra("lng", lng);
                intentMap.putExtra("address", address);
                intentMap.putExtra("beidouCode", beidouShareBean2.getData().getBdgridCode());
                startActivityForResult(intentMap, GO_CHOOSE_LATLNG);
                break;
            case R.id.rl_left_photos:
                // With no pictures yet, the source chooser opens; otherwise the current list goes
                // straight to the editor, whose result comes back under GO_CHOOSE_PHOTOS.
                if (TextUtils.isEmpty(beidouShareBean2.getData().getPics())) {
                    showSelectePhotoDialog();
                } else {
                    PhotoEditActivity.start(this, GO_CHOOSE_PHOTOS, getPhotosList());
                }
                break;
            case R.id.iv_liuyan:
                etLiuyan.requestFocus();
                break;
            case R.id.tv_yulan:
                // The preview shows the form as it is, local pictures included.
                setBeanFromForm(beidouShareBean2.getData().getPics());
                Intent yulan = new Intent(this, BeidouInfoShowActivity3.class);
                yulan.putExtra("yulanSharebeen", beidouShareBean2);
                startActivity(yulan);
                break;
            case R.id.tv_TitleRight:
            case R.id.tv_save:
                showshareTitleDialog();
                break;
        }
    }

    private void showshareTitleDialog() {
        // The title dialog opens only for a signed-in user.
        if (HomeActivity.checkLogin(this, null)) {
            // The dialog is built again, centered, on every save tap.
            shareTitleDialog = creatDialog(R.layout.share_title_mylocation_bg, new int[]{R.id.tv_sure}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_sure) {
                        // An empty title keeps the dialog open and shows a message; otherwise the
                        // upload starts and the dialog closes.
                        if (TextUtils.isEmpty(et_share_title.getText().toString())) {
                            Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            uploadPics();
                            shareTitleDialog.dismiss();
                        }
                    }
                }
            }, Gravity.CENTER, false);

            // Looked up after the dialog is created; the click listener reads this field only when
            // tapped, and by then it is set.
            et_share_title = (EditText) shareTitleDialog.getShowView().findViewById(R.id.et_share_title);
            // A saved card keeps its title; a new one takes the guide's name, real name, nickname
            // or phone, whichever comes first, followed by "的位置".
            String title = beidouShareBean2.getData().getTitle();
            if (TextUtils.isEmpty(title)) {
                // Example: with an empty guide name and real name and the nickname Tom, the title
                // is Tom的位置.
                title = StringUtils.getFirstNotEmptyString(new String[]{
                        etZhiluren.getText().toString(),
                        IApplication.getInstance().getUserRealName(),
                        IApplication.getInstance().getUserNickName(),
                        IApplication.getInstance().getUserPhone()}) + "的位置";
            }
            et_share_title.setText(title);
        }
    }

    /**
     * Uploads the local pictures (remote ones are kept as they are), then saves the card with the
     * picture URLs in their order.
     */
    private void uploadPics() {
        // Cleared first, so a second save does not add to the URLs of the first.
        photos.clear();
        final List<String> photosList = TextUtils.isEmpty(beidouShareBean2.getData().getPics())
                ? new ArrayList<String>() : getPhotosList();
        Map<String, String> photoInfos = new HashMap<>();
        for (String path : photosList) {
            // Any path that does not start with http counts as local and goes into the map as both
            // key and value; the callback's map takes each such path to its uploaded URL.
            if (!path.startsWith("http")) {
                photoInfos.put(path, path);
            }
        }
        // With nothing to upload, the list is saved as it is and the upload dialog never shows.
        if (photoInfos.isEmpty()) {
            photos.addAll(photosList);
            setShareBeen();
            return;
        }
        uploadUrlDialog = new UploadUrlDialog(this, new UploadUrlDialog.SimpleIUploadCallback() {
            @Override
            public void uploadSuccess(Map<String, String> idUrlMap) {
                for (String path : photosList) {
                    // Order follows photosList: e.g. [a remote URL, /sd/a.jpg] becomes [that URL,
                    // the uploaded URL of a.jpg]; a path missing from the map stays as the path.
                    photos.add(idUrlMap.containsKey(path) ? idUrlMap.get(path) : path);
                }
                setShareBeen();
            }

            @Override
            public String getProgressNotifyText() {
                return "正在上传 还有%1d张";
            }
        });
        uploadUrlDialog.startUpload(photoInfos, false, false, false);
    }

    /**
     * Copies the form into the card and hands it to the share helper, which saves it.
     */
    private void setShareBeen() {
        // pics becomes the final URLs joined by '|', which replaces any local paths.
        setBeanFromForm(getSharePics(photos));
        beidouShareBean2.getData().setTitle(et_share_title.getText().toString());
        // The same title is stored in the card and also passed to the helper on its own.
        shareHelper.beforeGetShareId01(beidouShareBean2, et_share_title.getText().toString());
    }

    /**
     * Writes every form field into the existing card data; used for both preview and save.
     */
    private void setBeanFromForm(String pics) {
        BeidouShareBean2.Data data = beidouShareBean2.getData();
        String addressShare = etAddress.getText().toString();
        // An empty address field falls back to the address of the chosen or starting place.
        if (TextUtils.isEmpty(addressShare)) {
            // address may still be null here if no place was picked and the starting place never
            // loaded.
            addressShare = address;
        }
        data.setUserId(IApplication.getInstance().getUserId_2());
        // lat and lng hold the text of doubles, e.g. "30.5", so Double.valueOf reads them back
        // unchanged.
        data.setLat(Double.valueOf(lat));
        data.setLng(Double.valueOf(lng));
        data.setNearByPOIName(TextUtils.isEmpty(name) ? addressShare : name);
        data.setPics(pics);
        data.setWords(etLiuyan.getText().toString());
        data.setPositionInfo(addressShare);
        data.setShortName(etZhiluren.getText().toString());
        data.setDanwei(etDanwei.getText().toString());
        // The unit field fills both danwei and name in the card.
        data.setName(etDanwei.getText().toString());
        data.setDizhi(addressShare);
        data.setContact(etContact.getText().toString());
        data.setTel(etPhone.getText().toString());
        data.setWebsite(internetInfo);
        data.setWeibo(sinaInfo);
        data.setGzNum(gongZhongInfo);
        data.setOther(otherInfo);
        data.setBeidouMail(bdEmail);
    }

    /**
     * Splits the stored pictures on "|": "a.jpg|b.jpg" gives [a.jpg, b.jpg].
     */
    private List<String> getPhotosList() {
        List<String> list = new ArrayList<>();
        // split takes a regex, so the bar is escaped, and trailing empty entries are dropped, e.g.
        // "a.jpg|" gives [a.jpg].
        for (String photo : beidouShareBean2.getData().getPics().split("\\|")) {
            list.add(photo);
        }
        return list;
    }

    @NonNull
    private String getSharePics(List<String> imgs) {
        String sharePics = "";
        for (String s : imgs) {
            // Example: [a, b] builds "|a|b", and the leading bar is cut off to give "a|b"; an
            // empty list gives "".
            sharePics += "|" + s;
        }
        if (sharePics.length() > 0) {
            sharePics = sharePics.substring(1);
        }
        return sharePics;
    }

    private void showSelectePhotoDialog() {
        // The chooser dialog is built once and reused on later taps.
        if (showSelectePhoto == null) {
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sure:
                            showSelectePhoto.dismiss();
                            // Both sources return to onActivityResult, which then sends the
                            // pictures on to the photo editor.
                            startActivityForResult(new Intent(BeidouInfoActivity3.this, TakePhotoActivity.class), REQUEST_TAKE_PHOTO);
                            break;
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(BeidouInfoActivity3.this, PhotoSelectorActivity.class);
                            // The picker is asked for up to 9 pictures.
                            toCamara.putExtra("limit", 9);
                            startActivityForResult(toCamara, REQUEST_SELECT_PHOTO);
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }
        showSelectePhoto.show();
    }

    private void setPhotos(List<String> imgs) {
        beidouShareBean2.getData().setPics(getSharePics(imgs));
        // An empty list stores "" as pics, clears the thumbnail and shows the add-photos hint
        // again, so the next tap opens the chooser.
        if (imgs.size() > 0) {
            Glide.with(this).load(imgs.get(0)).into(ivPhoto1);
            tvAddPhotos.setVisibility(View.GONE);
        } else {
            ivPhoto1.setImageDrawable(null);
            tvAddPhotos.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_CHOOSE_LATLNG && resultCode == Activity.RESULT_OK) {
            // Missing extras give 0.0, which becomes the text "0.0"; the map image is rebuilt from
            // the new values below.
            lat = data.getDoubleExtra("lat", 0) + "";
            lng = data.getDoubleExtra("lng", 0) + "";
            address = data.getStringExtra("address");
            name = data.getStringExtra("name");
            etAddress.setText(address);
            tvDizhi.setText(address);
            setBdCode(data.getStringExtra("beidouCode"));
            getMapUrl();
        } else if (requestCode == GO_CHOOSE_PHOTOS && resultCode == Activity.RESULT_OK) {
            // The edited list replaces the card's pictures and the thumbnail.
            setPhotos(PhotoEditActivity.getActivityResult(resultCode, data));
        } else if (requestCode == GO_EDIT_MOREINFO && resultCode == Activity.RESULT_OK) {
            sinaInfo = nullToEmpty(data.getStringExtra("sina"));
            internetInfo = nullToEmpty(data.getStringExtra("internet"));
            gongZhongInfo = nullToEmpty(data.getStringExtra("gongzhong"));
            otherInfo = nullToEmpty(data.getStringExtra("other"));
            bdEmail = nullToEmpty(data.getStringExtra("bdEmail"));
            // contact and phone come back from the more-info screen and overwrite the form fields.
            etContact.setText(data.getStringExtra("contact"));
            etPhone.setText(data.getStringExtra("phone"));
            showMoreInfo();
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // A taken photo, or a chosen set, goes on to the photo editor before it is kept.
            List<String> taken = new ArrayList<>();
            // A single taken picture is kept right away and then opened in the editor, whose
            // result replaces pics under GO_CHOOSE_PHOTOS.
            taken.add(data.getStringExtra("RESULT_IMG_SRC"));
            setPhotos(taken);
            PhotoEditActivity.start(this, GO_CHOOSE_PHOTOS, taken);
        } else if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            // The selected paths arrive as a serializable list under DATA_PHOTOS in the extras.
            List<String> imgs = (List<String>) data.getExtras().getSerializable(DATA_PHOTOS);
            setPhotos(imgs);
            PhotoEditActivity.start(this, GO_CHOOSE_PHOTOS, imgs);
        } else if (requestCode == GO_PAY && resultCode == Activity.RESULT_OK) {
            // After a confirmed payment the helper is dismissed and the screen closes.
            shareHelper.dismiss();
            finish();
        }
        // Runs for every request code and result, after the branches above, so the helper also
        // sees results that this screen handles.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initViews.
        bind.unbind();
    }

    @Override
    public void finish() {
        // The caller reloads its list whatever way this screen closes.
        setResult(RESULT_OK);
        super.finish();
    }
}
