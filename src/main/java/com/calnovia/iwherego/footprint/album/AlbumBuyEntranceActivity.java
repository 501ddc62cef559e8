/*
 * Shows a preview of a footprint album with its page and photo counts, a rotating image banner and
 * priced edition choices, then starts the purchase. Prices come from Helper.loadPrice and are
 * rendered by showPrice into the radio buttons, while loadData reads the preview info, request
 * parameters and id-to-path map from the launching intent. On confirm, a shared album (non-empty
 * shareId) goes straight to AlbumBuyActivity. An own album first uploads its photos through
 * UploadUrlDialog, whose callbacks rebuild the parameters and post them to obtain an id before the
 * purchase screen opens. A successful purchase result or an EventBus event of type 1 finishes this
 * screen.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.AlbumResponse;
import com.calnovia.iwherego.footprint.album.bean.Price;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.edit.digital.AlbumDigitalFragment;
import com.calnovia.iwherego.footprint.album.edit.template.AlbumTemplateFragment;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.net.NetSender;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 电子书预览与收费
 */
public class AlbumBuyEntranceActivity extends AppBaseActivity implements UploadUrlDialog.IUploadCallback {

    @BindView(R.id.tv_albumInfo)
    TextView tvAlbumInfo;
    @BindView(R.id.banner_preview)
    Banner previewBanner;

    /**
     * showPrice decides which edition buttons become visible, and directGoBuy reads which one is
     * checked through the RadioGroup rg.
     */
    @BindView(R.id.rgHardType)
    RadioButton rgHardType;
    @BindView(R.id.rgSoftType)
    RadioButton rgSoftType;
    @BindView(R.id.rgDigitalType)
    RadioButton rgDigitalType;

    @BindView(R.id.typeRg)
    RadioGroup rg;

    /**
     * Created on the first confirm click of an own album and reused for later clicks.
     */
    private UploadUrlDialog mUploadUrlDialog;

    private static final String KEY_PREVIEW_INFO = "previewInfo";
    // 定制足迹参数
    private static final String KEY_PARAMS = "params";
    private static final String KEY_ID_PATH_MAP = "idPathMap";
    // 分享出来的足迹id
    private static final String KEY_SHARE_ID = "shareId";


    private static final String TAG = "AlbumBuyEntranceActivity";

    /**
     * Filled from intent extras. params and idPathMap stay null when the activity was started with
     * a shareId, and shareId stays null when it was started with params.
     */
    private PreviewInfo previewInfo;
    private HashMap<String, String> params;
    private HashMap<String, String> idPathMap;
    private String shareId;

    /**
     * Request code for AlbumBuyActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_BUY = 393;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_album_preview);
        ButterKnife.bind(this);
        setAppTitle("预览");
        setAppTitleBack();
        shareId = getIntent().getStringExtra(KEY_SHARE_ID);
        // Registering here pairs with the unregister in onDestroy, so onEvent stops receiving once
        // the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        showLoadingDialog();
        // Prices arrive asynchronously, and both the success and the failure callback hide the
        // loading dialog shown just before.
        Helper.loadPrice(new DataCallback<List<Price>>() {
            @Override
            public void onDataSuccess(List<Price> datas) {
                hideLoadingDialog();
                showPrice(datas);
            }

            @Override
            public void onDataFailed(int errorCode, String errorMsg) {
                hideLoadingDialog();
                ErrorHandler.handlerError(errorCode,errorMsg);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        Intent intent = getIntent();
        previewInfo = intent.getParcelableExtra(KEY_PREVIEW_INFO);
        // The first start overload puts these extras as HashMap, so the unchecked casts read back
        // a HashMap or null.
        params = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_PARAMS);
        idPathMap = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_ID_PATH_MAP);
        if (previewInfo != null) {
            int photoCount = previewInfo.getPhotoCount();
            // Only types "002" and "001" set the info text; any other type leaves it unchanged and
            // still plays the preview.
            switch (previewInfo.getType()) {
                // 电子版
                case "002":
                    tvAlbumInfo.setText(String.format(Locale.CHINA, "足迹册共%d照片", photoCount));
                    break;
                // 模板版
                case "001":
                    int pageCount = previewInfo.getPageCount();
                    tvAlbumInfo.setText(String.format(Locale.CHINA, "足迹册共%d页,%d张照片", pageCount, photoCount));
                    break;
            }

            playPreview(previewInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 付款成功回来后直接返回成功并关闭
        if (requestCode == REQUEST_BUY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_confirmBuy)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirmBuy:
                // 分享过来的直接跳付款，自己的先上传图片

                if (!TextUtils.isEmpty(shareId)) {
                    directGoBuy(shareId);
                } else {
                    if (mUploadUrlDialog == null)
                        mUploadUrlDialog = new UploadUrlDialog(AlbumBuyEntranceActivity.this, this);
                    // startUpload reports back through uploadSuccess, uploadFailed or
                    // noPhotoNeedToUpload on this activity.
                    mUploadUrlDialog.startUpload(idPathMap, false);

                    // 上传期间暂停轮播
                    if (previewBanner != null)
                        previewBanner.stopAutoPlay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadSuccess(Map<String, String> idUrlMap) {
        // Restarts the banner that onClick paused before the upload. The fragment matching the
        // album type rebuilds the parameters ("001" template, anything else digital), and the
        // result is reassigned so generateBuyIdThenGoBuy posts the rebuilt map.
        if (previewBanner != null)
            previewBanner.startAutoPlay();
        // 重新生成参数
        if (TextUtils.equals(previewInfo.getType(), "001")) {
            params = AlbumTemplateFragment.fixParamsAfterUpload(params);
        } else {
            params = AlbumDigitalFragment.fixParamsAfterUpload(params);
        }
        generateBuyIdThenGoBuy();
    }

    @Subscribe
    public void onEvent(BusEvent busEvent){
        // 1: 关闭页面
        if (busEvent.type == 1)
            finish();
    }

    @Override
    public String getProgressNotifyText() {
        return null;
    }

    @Override
    public void uploadFailed() {
        // Only a toast is shown here; no parameters are posted and no purchase screen opens.
        ToastUtil.showToastShort("图片上传失败");
    }

    @Override
    public void noPhotoNeedToUpload() {
        // With nothing to upload, the stored params are posted as they are, without the
        // fixParamsAfterUpload step.
        generateBuyIdThenGoBuy();
    }

    /**
     * Looks up prices by index and pairs them as original and actual for each edition: 3 and 0 for
     * digital, 4 and 1 for hard cover, 5 and 2 for soft cover. Button visibility depends on
     * previewInfo, which loadData fills. If previewInfo is null when the prices arrive, visibility
     * and checked state are left as they were.
     */
    private void showPrice(List<Price> priceList) {
        // 先获取价格，然后设置文字
        float priceOriginDigital = Price.getPrice(3, priceList);
        float priceDigital = Price.getPrice(0, priceList);
        float priceOriginSoft = Price.getPrice(5, priceList);
        float priceOriginHard = Price.getPrice(4, priceList);
        float priceSoft = Price.getPrice(2, priceList);
        float priceHard = Price.getPrice(1, priceList);

        rgDigitalType.setText(createPriceMsg("智能电子屏版", priceOriginDigital, priceDigital));
        rgHardType.setText(createPriceMsg("硬皮精装版", priceOriginHard, priceHard));
        rgSoftType.setText(createPriceMsg("软皮简装版", priceOriginSoft, priceSoft));

        if (previewInfo != null) {
            // Type "002" offers only the digital edition. Every other type offers hard and soft
            // cover, with hard cover checked by default.
            if (TextUtils.equals(previewInfo.getType(), "002")) {
                rgDigitalType.setVisibility(View.VISIBLE);
                rgDigitalType.setChecked(true);
            } else {
                rgHardType.setVisibility(View.VISIBLE);
                rgHardType.setChecked(true);
                rgSoftType.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns without configuring the banner when Helper.getPreIcon yields no images. The loader
     * skips non-String paths and loads each String path through GlideUtil, scaled to fit inside
     * the view.
     */
    private void playPreview(PreviewInfo previewInfo) {
        String[] imgs = Helper.getPreIcon(this, previewInfo);
        if (ParamChecker.isEmpty(imgs))
            return;
        previewBanner.setImages(Arrays.asList(imgs)).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path != null && path instanceof String) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    GlideUtil.load(imageView, (String) path);
                }
            }
        }).setBannerStyle(1).start();
    }

    /**
     * Posts the current params and reads the response's "data" object as AlbumResponse; its id is
     * the shareId handed to directGoBuy. An empty id gives a server-error toast and a missing
     * object goes to ErrorHandler. A network failure only hides the dialog and logs.
     */
    private void generateBuyIdThenGoBuy() {
        showLoadingDialog();
        NetSender.OnRequestBack requestBack = new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String s) {
                hideLoadingDialog();
                L.v(TAG, "post onSuccess:" + s);

                AlbumResponse albumResponse = JsonToBean.getObject(s, "data", AlbumResponse.class);
                if (albumResponse != null) {
                    String shareId = albumResponse.getId();
                    if (TextUtils.isEmpty(shareId)) {
                        ToastUtil.showToastShort("服务器异常，请稍后重试");
                    } else {
                        directGoBuy(shareId);
                    }
                } else {
                    ErrorHandler.handlerError(s);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                hideLoadingDialog();
                L.v(TAG, "post onFail");
            }
        };
        N.post(params, "http://www.footmark-service.example//bearbao-footmark/zj/shareAndCustomTracks", requestBack);
    }

    private void directGoBuy(String shareId) {
        // Stays 0 (digital) when no button is checked, because the switch has no default branch.
        int checkedType = 0;
        int checkedRadioButtonId = rg.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rgDigitalType:
                checkedType = 0;
                break;
            case R.id.rgHardType:
                checkedType = 1;
                break;
            case R.id.rgSoftType:
                checkedType = 2;
                break;
        }
        // id是分享出去的id,type是0电子书；1硬皮；2软皮
        AlbumBuyActivity.start(AlbumBuyEntranceActivity.this, REQUEST_BUY, checkedType, previewInfo.getTitle(), shareId);
    }


    /**
     * Entry for an own album: confirming uploads the photos in idPathMap and posts params before
     * buying.
     */
    public static void start(Activity activity, int requestCode, PreviewInfo previewInfo, HashMap<String, String> params, HashMap<String, String> idPathMap) {
        Intent starter = new Intent(activity, AlbumBuyEntranceActivity.class);
        starter.putExtra(KEY_PREVIEW_INFO, previewInfo);
        starter.putExtra(KEY_PARAMS, params);
        starter.putExtra(KEY_ID_PATH_MAP, idPathMap);
        activity.startActivityForResult(starter, requestCode);
    }


    /**
     * Entry for a shared album: confirming skips the upload and buys with shareId directly; no
     * params or idPathMap are passed.
     */
    public static void start(Activity activity, int requestCode, PreviewInfo previewInfo,String shareId){
        Intent starter = new Intent(activity, AlbumBuyEntranceActivity.class);
        starter.putExtra(KEY_PREVIEW_INFO, previewInfo);
        starter.putExtra(KEY_SHARE_ID,shareId);
        activity.startActivityForResult(starter, requestCode);
    }


    /**
     * For real 199 and origin 299 this builds "硬皮精装版 199元 原价：299", with %.0f rounding both to
     * whole numbers. The text before the first "元" is 34 px and the rest 30 px; the prefix is grey
     * and the remainder reddish. The strikethrough runs from "原" to the end, so only the original
     * price is struck. Neither "元" nor "原" occurs in the prefixes, so indexOf finds the characters
     * that format inserted.
     */
    private static SpannableString createPriceMsg(String prefix, float origin, float real) {
        String msg = String.format(prefix + " %.0f元 原价：%.0f", real, origin);
        SpannableString result = new SpannableString(msg);

        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(34);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(30);
        result.setSpan(span1, 0, msg.indexOf("元"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        result.setSpan(span2, msg.indexOf("元"), msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff5938"));
        result.setSpan(foregroundColorSpan, 0, prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        result.setSpan(foregroundColorSpan1, prefix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        result.setSpan(strikethroughSpan, msg.indexOf("原"), msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }
}
