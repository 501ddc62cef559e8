/*
 * Builds the request parameters for a digital album and drives the two actions that use them:
 * buying and sharing. setSubmitDigitalParams must be called before buy or onClickShareIcon,
 * because getParams reads the stored list and track map. Buying opens AlbumBuyEntranceActivity
 * with type "002" parameters. Sharing first runs the photo upload dialog. It then posts type "001"
 * parameters to the server and turns the returned id into share content. The host activity sees
 * loading and share completion only through the optional Callback.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.app.Activity;
import android.text.TextUtils;

import cn.pridetra.libumengshare.ShareContent;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.footprint.album.AlbumBuyEntranceActivity;
import com.calnovia.iwherego.footprint.album.bean.AlbumResponse;
import com.calnovia.iwherego.footprint.album.bean.SubmitDigitalParam;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.edit.BaseLogicHelper;
import com.calnovia.iwherego.footprint.album.edit.ShareHelper;
import com.calnovia.iwherego.footprint.common.AlbumShareConfig;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ShareContentUtil;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalLogicHelper extends BaseLogicHelper{
    /**
     * Hooks for the host. The loading pair brackets the share request, and onShareEnd follows a
     * successful share. Every call site checks mCallback for null, so a host that sets no callback
     * gets none of these events.
     */
    public static interface Callback{
        void iHideLoading();
        void iShowLoading();
        void onShareEnd();
    }

    private UploadUrlDialog uploadUrlDialog ;
    private DigitalLogicHelper.Callback mCallback;
    /**
     * Kept in fields rather than captured, because the upload callback is built once and reused.
     * It must see the values from the most recent click.
     */
    private int shareTypeId;
    private boolean mSelectAll;
    /** 电子册制作的参数*/
    private List<SubmitDigitalParam> submitDigitalParams;
    /** 电子册制作的轨迹点map*/
    private HashMap<String, SubmitTrack> trackHashMap;

    private int mEntranceType;
    private FootprintNodeSet mNodeSet;
    private Activity activity;
    private Template mTemplate;

    DigitalLogicHelper(FootprintNodeSet nodeSet,
                       Activity activity,
                       Template template,
                       int entranceType){
        this.mNodeSet = nodeSet;
        this.activity = activity;
        this.mTemplate = template;
        this.mEntranceType = entranceType;
    }

    /**
     * Both are stored by reference and read later by getParams. A null track map makes
     * trackHashMap.values() throw there, so this must run before buy or sharing.
     */
    public void setSubmitDigitalParams(List<SubmitDigitalParam> submitDigitalParams,HashMap<String , SubmitTrack> trackHashMap) {
        this.submitDigitalParams = submitDigitalParams;
        this.trackHashMap = trackHashMap;
    }

    /**
     * The photo id list is filtered into an id-to-path map for the purchase screen. The result
     * comes back to the activity's onActivityResult under request code 402.
     */
    public void buy(List<String> uploadPhotoId, int photoCount) {
        HashMap<String, String> idPathMap =  PhotoUrlUtil.getFilteredIdPathMap(uploadPhotoId);
        PreviewInfo previewInfo = new PreviewInfo("002");
        previewInfo.setPhotoCount(photoCount);
        FootprintNodeOverview footprintNodeOverView = mNodeSet.getFootprintNodeOverView();
        previewInfo.setTitle(footprintNodeOverView.getTotalName());
        AlbumBuyEntranceActivity.start(activity, 402,  previewInfo, getParams("002", submitDigitalParams,trackHashMap),idPathMap );
    }

    /**
     * The fields are assigned before the upload starts because the upload callback may fire later
     * and reads them, not these parameters.
     */
    public void onClickShareIcon(int shareTypeId, List<String> uploadPhotoId, final boolean selectAll) {
        this.shareTypeId = shareTypeId;
        this.mSelectAll = selectAll;
        HashMap<String, String> idPathMap =  PhotoUrlUtil.getFilteredIdPathMap(uploadPhotoId);
        // The dialog and its callback are created on the first click only. Later clicks reuse
        // them, and because the callback reads submitDigitalParams, trackHashMap and mSelectAll
        // from fields, it always uses their current values.
        if(uploadUrlDialog == null){
            UploadUrlDialog.SimpleIUploadCallback uploadCallback = new UploadUrlDialog.SimpleIUploadCallback(){
                @Override
                public void uploadSuccess(Map<String, String> idUrlMap) {
                    // A finished upload and a case with nothing to upload both lead to the same
                    // share request. The returned idUrlMap is not used here.
                    generateShareIdPrepareShare(submitDigitalParams,trackHashMap,mSelectAll);
                }
                @Override
                public void uploadFailed() {
                    ToastUtil.showToastShort("上传失败");
                }
                @Override
                public void noPhotoNeedToUpload() {
                    generateShareIdPrepareShare(submitDigitalParams,trackHashMap,mSelectAll);
                }
            };
            uploadUrlDialog = new UploadUrlDialog(activity , uploadCallback);
        }
        uploadUrlDialog.startUpload(idPathMap , true , false , true);
    }
    public void setCallback(Callback value){
        this.mCallback = value;
    }

    @Override
    public void onDestroy() {
        // Dismisses the upload dialog so it does not outlive the activity. Nothing happens if
        // sharing was never started.
        if(uploadUrlDialog!=null)uploadUrlDialog.dismiss();
    }

    /**
     * Sends the type "001" parameters, adjusted by AlbumDigitalFragment.fixParamsAfterUpload, to
     * the share endpoint. A null "data" object goes to ErrorHandler, and an empty id shows a
     * server-error toast. Only a non-empty id builds an AlbumShareConfig, with type "002", that
     * id, the entrance type, the node set and selectAll, and hands it to ShareHelper.
     */
    private void generateShareIdPrepareShare(List<SubmitDigitalParam> submitDigitalParams,HashMap<String , SubmitTrack> trackHashMap, final boolean selectAll) {
        HashMap<String, String> params = AlbumDigitalFragment.fixParamsAfterUpload(getParams("001", submitDigitalParams,trackHashMap));
        showLoadingDialog();
        NetSender.OnRequestBack onRequestBack = new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String successValue) {
                // The loading indicator is hidden first on both the success path and the failure
                // path, so it cannot stay on screen after a response.
                hideLoadingDialog();
                AlbumResponse data = JsonToBean.getObject(successValue, "data", AlbumResponse.class);
                if(data == null){
                    ErrorHandler.handlerError(successValue);
                }else {
                    String id = data.getId();
                    if(TextUtils.isEmpty(id)) {
                        ToastUtil.showToastShort("服务器异常，请稍后重试");
                    }else {
                        AlbumShareConfig albumShareConfig = new AlbumShareConfig("002" , id, mEntranceType);
                        albumShareConfig.setFootprintNodeSet(mNodeSet);
                        albumShareConfig.setSelectAll(selectAll);
                        ShareContent shareContent = ShareContentUtil.createAlbumShareContent(activity, albumShareConfig);

                        ShareHelper helper = new ShareHelper();
                        helper.share(activity, shareTypeId, shareContent);
                        // Runs only on the path where share content was built. Failures and empty
                        // ids never reach onShareEnd.
                        if(mCallback!=null)mCallback.onShareEnd();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String exceptionMessage) {
                hideLoadingDialog();
            }
        };

        N.post(params, "http://www.app-host.example//bearbao-footmark/zj/shareAndCustomTracks", onRequestBack);
    }

    private void hideLoadingDialog() {
        if(mCallback!=null)mCallback.iHideLoading();
    }

    private void showLoadingDialog() {
        if(mCallback!=null)mCallback.iShowLoading();
    }



    /**
     * Starts from the base class defaults for the album type, template and node set. It adds
     * "datas" as the JSON of the parameter list and "tracks" as a JSON array of the map's values
     * only. The map keys are dropped, and the array follows HashMap iteration order, not insertion
     * order.
     */
    private HashMap<String, String> getParams(String albumType, List<SubmitDigitalParam> submitDigitalParams,HashMap<String, SubmitTrack> trackHashMap) {
        HashMap<String, String> params = createDefaultParam(albumType,mTemplate,mNodeSet);
        String datas = JSON.toJSONString(submitDigitalParams);
        String tracks = JSON.toJSONString(trackHashMap.values());
        params.put("datas", datas);
        params.put("tracks", tracks);
        return params;
    }
}
