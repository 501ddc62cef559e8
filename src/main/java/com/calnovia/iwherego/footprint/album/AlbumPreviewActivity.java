/*
 * Shows an album before purchase and then runs the purchase flow. start puts a PreviewInfo,
 * request params and an id-to-local-path map into the Intent, and loadData reads them back.
 * Depending on the preview type (0 or 1), loadData inflates one of two ViewStubs and fills a
 * Banner with photos or page snapshots. On confirm, pending photos are uploaded through
 * UploadUrlDialog. The returned URLs are then written into params, params are posted to get an
 * album id, and AlbumBuyActivity opens. A successful purchase result, or a BusEvent of type 1,
 * closes this screen.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.AlbumResponse;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.album.edit.model.ElementUtil;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.NetRequest;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.net.NetSender;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumPreviewActivity extends AppBaseActivity implements UploadUrlDialog.IUploadCallback {

    private static final String TAG = "AlbumPreviewActivity";

    /**
     * These extra keys are shared by start, which writes them, and loadData, which reads them.
     */
    private static final String KEY_PREVIEW_INFO = "previewInfo";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_ID_PATH_MAP = "idPathMap";

    /**
     * Request code for AlbumBuyActivity; onActivityResult only reacts to this code.
     */
    private static final int REQUEST_BUY = 0x0189;

    @BindView(R.id.tv_albumInfo)
    TextView tvAlbumInfo;

    @BindView(R.id.viewStub_footprintPreviewDigital)
    ViewStub viewStubDigitalPreview;

    @BindView(R.id.viewStub_footprintPreviewTemplate)
    ViewStub viewStubTemplatePreview;

    /**
     * Only the banner that matches the preview type is ever assigned, so the other stays null and
     * every use checks for null first.
     */
    private Banner bannerDigital;
    private Banner bannerTemplate;

    private PreviewInfo previewInfo;
    /**
     * Request body for generateBuyIdThenGoBuy; uploadSuccess rewrites its "pages" entry for type
     * 1, or its "datas" entry otherwise.
     */
    private HashMap<String, String> params;
    /**
     * Maps photo id to local path; it is handed to the upload dialog and used to swap local paths
     * for uploaded URLs in "datas".
     */
    private HashMap<String, String> idPathMap;

    /**
     * Created on the first confirm and reused for later attempts.
     */
    private UploadUrlDialog mUploadUrlDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_album_preview);
        ButterKnife.bind(this);
        setAppTitle("预览");
        setAppTitleBack();
        // Registered here and unregistered in onDestroy, so the event bus does not keep a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A missing extra yields null; with no PreviewInfo the preview is skipped entirely.
        previewInfo = getIntent().getParcelableExtra(KEY_PREVIEW_INFO);
        params = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_PARAMS);
        idPathMap = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_ID_PATH_MAP);
        if (previewInfo != null) {
            parsePreviewInfo(previewInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a completed purchase back to this screen's caller and closes the preview.
        if (requestCode == REQUEST_BUY && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.tv_confirmBuy, R.id.tv_goBackEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirmBuy:{
                confirmBuy();
                break;
            }
            case R.id.tv_goBackEdit:{
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void uploadSuccess(Map<String, String> idUrlMap) {
        // Restarts the autoplay that confirmBuy stopped while uploading.
        if (bannerTemplate != null) {
            bannerTemplate.startAutoPlay();
        }
        if (bannerDigital != null) {
            bannerDigital.startAutoPlay();
        }
        PhotoUrlUtil.putUnUploadPhotoUploadedUrl(idUrlMap);
        PhotoUrlUtil.clearUploadedUnUploadPhotoId(idUrlMap);
        // For type 1 the pages JSON is rebuilt from ElementUtil after it takes the new URLs.
        // Otherwise each local path in "datas" is replaced by its id's URL with a plain string
        // replace. For example, id "p1" with path "/storage/x.jpg" uploaded as "u/x.jpg" turns
        // every "/storage/x.jpg" in datas into "u/x.jpg".
        if (previewInfo.getType() == 1) {
            ElementUtil.getInstance().updateAfterUploadPhoto(idUrlMap);
            params.put("pages", ElementUtil.getInstance().toJson());
        }else {
            String paramsJson = params.get("datas");
            for (String id : idPathMap.keySet()) {
                String path = idPathMap.get(id);
                paramsJson = paramsJson.replace(path, idUrlMap.get(id));
            }
            params.put("datas", paramsJson);
        }
        generateBuyIdThenGoBuy();
    }

    @Override
    public void uploadFailed() {
    }

    @Override
    public void noPhotoNeedToUpload() {
        // With nothing to upload, params are sent as they are.
        generateBuyIdThenGoBuy();
    }

    @Override
    public String getProgressNotifyText() {
        return null;
    }

    @Subscribe
    public void onEvent(BusEvent busEvent) {
        // Only events of type 1 close the screen; other types are ignored.
        if (busEvent.type == 1) {
            finish();
        }
    }

    private void parsePreviewInfo(PreviewInfo previewInfo) {
        // Types other than 0 and 1 leave both stubs hidden and show no banner.
        switch (previewInfo.getType()) {
            case 0: {
                previewDigital(previewInfo);
                break;
            }
            case 1: {
                previewTemplate(previewInfo);
                break;
            }
        }
    }

    private void previewTemplate(PreviewInfo previewInfo) {
        int pageCount = previewInfo.getPageCount();
        int photoCount = previewInfo.getPhotoCount();
        tvAlbumInfo.setText(String.format(Locale.CHINA, "足迹册共%d页,%d张照片", pageCount, photoCount));
        viewStubTemplatePreview.setVisibility(View.VISIBLE);

        List<PreviewInfo.PageSnapshot> pageSnapshots = previewInfo.getPageSnapshots();
        viewStubTemplatePreview.setVisibility(View.VISIBLE);
        bannerTemplate = findViewById(R.id.banner_previewTemplate);
        // Sorts the snapshot list held by previewInfo in place by ascending position, so the
        // banner shows pages in page order.
        Collections.sort(pageSnapshots, new Comparator<PreviewInfo.PageSnapshot>() {
            @Override
            public int compare(PreviewInfo.PageSnapshot o1, PreviewInfo.PageSnapshot o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        bannerTemplate
                .setImages(pageSnapshots)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Only PageSnapshot items are drawn, each loaded from its local snapshot
                        // file with CENTER_INSIDE so the whole page fits.
                        if (path instanceof PreviewInfo.PageSnapshot) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            GlideUtil.load(imageView, ((PreviewInfo.PageSnapshot) path).getSnapShotLocalPath());
                        }
                    }
                })
                .setBannerStyle(1)
                .start();
    }

    private void previewDigital(PreviewInfo previewInfo) {
        int photoCount = previewInfo.getPhotoCount();
        tvAlbumInfo.setText(String.format(Locale.CHINA, "足迹册共%d照片", photoCount));
        viewStubDigitalPreview.setVisibility(View.VISIBLE);
        bannerDigital = findViewById(R.id.banner_previewDigital);
        List<Photo> photos = new ArrayList<>();
        // Flattens the photos of every non-null mapping, in mapping order, into one banner list.
        for (TransferMapping transferMapping : previewInfo.getTransferMappings()) {
            if (transferMapping != null) {
                photos.addAll(transferMapping.getAllPhotos());
            }
        }
        bannerDigital
                .setImages(photos)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The cast holds because the banner was given only the Photo list built
                        // above.
                        GlideUtil.load(imageView, PhotoUrlUtil.getPhotoUrl((Photo) path));
                    }
                })
                .setBannerStyle(1)
                .start();
    }

    private void confirmBuy() {
        if (mUploadUrlDialog == null) {
            mUploadUrlDialog = new UploadUrlDialog(this, this);
        }
        // The upload result comes back through this activity's IUploadCallback methods, and
        // uploadSuccess restarts the banners stopped below.
        mUploadUrlDialog.startUpload(idPathMap, false);
        if (bannerDigital != null) {
            bannerDigital.stopAutoPlay();
        }
        if (bannerTemplate != null) {
            bannerTemplate.stopAutoPlay();
        }
    }

    /**
     * The loading dialog is hidden in both callbacks. On success the "data" object of the response
     * is read as an AlbumResponse, and its id starts the purchase.
     */
    private void generateBuyIdThenGoBuy() {
        showLoadingDialog();
        NetSender.OnRequestBack onRequestBack = new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                L.v(TAG, "request onSuccess:" + result);
                AlbumResponse data = JsonToBean.getObject(result, "data", AlbumResponse.class);
                buyAlbum(data.getId());
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                hideLoadingDialog();
                L.v(TAG, "request onFail");
            }
        };
        NetRequest.request(params, "http://www.app-host.example:8800//bearbao-footmark/zj/shareAndCustomTracks", onRequestBack);
    }

    private void buyAlbum(String id) {
        // Hands over the type, cover, title and server-issued id, and onActivityResult handles the
        // REQUEST_BUY result.
        AlbumBuyActivity.start(this, REQUEST_BUY, previewInfo.getType(), previewInfo.getCoverUrl(), previewInfo.getTitle(), id);
    }

    /**
     * The calling activity receives RESULT_OK under its own requestCode once a purchase started
     * from this preview succeeds.
     */
    public static void start(Activity activity, int requestCode, PreviewInfo previewInfo, HashMap<String, String> params, HashMap<String, String> idPathMap) {
        Intent starter = new Intent(activity, AlbumPreviewActivity.class);
        starter.putExtra(KEY_PREVIEW_INFO, previewInfo);
        starter.putExtra(KEY_PARAMS, params);
        starter.putExtra(KEY_ID_PATH_MAP, idPathMap);
        activity.startActivityForResult(starter, requestCode);
    }
}
