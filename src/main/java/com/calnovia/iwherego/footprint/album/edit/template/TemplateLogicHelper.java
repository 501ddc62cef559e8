/*
 * Runs the server-facing steps of the template purchase page: buying and sharing. Both paths first
 * save the edited photos named by ElementUtil's photo ids. Buying then opens the purchase entrance
 * with a preview summary. Sharing uploads photos through an UploadUrlDialog, posts the album pages
 * and tracks to the server to get a share id, and hands the built share content to ShareHelper.
 * Loading feedback and the end of a share go through the optional Callback, and getOriginParam
 * builds the request parameters from the template, node set and current ElementUtil state.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.footprint.album.AlbumBuyEntranceActivity;
import com.calnovia.iwherego.footprint.album.bean.AlbumResponse;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.edit.BaseLogicHelper;
import com.calnovia.iwherego.footprint.album.edit.ShareHelper;
import com.calnovia.iwherego.footprint.album.edit.model.MatrixInfoUtil;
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

/**
 * 模板购买页的逻辑相关的处理
 */
public class TemplateLogicHelper extends BaseLogicHelper {

    private Template template;
    private Activity activity;
    /**
     * May be null, in which case buyIt leaves the preview title unset.
     */
    private FootprintNodeSet mNodeSet;
    /**
     * Built on the first share and reused afterwards; onDestroy dismisses it.
     */
    private UploadUrlDialog uploadUrlDialog;
    private int entranceType;
    private Callback mCallback;
    /**
     * This and pageIndex are set when a share starts and read only in the later server response,
     * so a second share started before the first returns overwrites them.
     */
    private int shareTypeId;
    private List<Integer> pageIndex;


    TemplateLogicHelper(Activity activity, Template template, FootprintNodeSet nodeSet, int entranceType) {
        this.activity = activity;
        this.template = template;
        this.mNodeSet = nodeSet;
        this.entranceType = entranceType;
    }

    /**
     * 点击购买
     *
     * @param pageCount 页数
     */
    public void buyIt(final int pageCount) {
        // Loading is shown before the asynchronous photo save and hidden again in saveSuccess.
        showLoadingDialog();
        MatrixInfoUtil.getInstance().saveEditPhoto(
                PhotoUrlUtil.getFilteredIdPathMap(
                        ElementUtil.getInstance().getPhotoIds()),
                new MatrixInfoUtil.EditPhotoSaveCallback() {
                    @Override
                    public void saveSuccess(HashMap<String, String> idPathMap) {
                        hideLoadingDialog();
                        // Preview type "001" and the page count come from here, and the photo
                        // count comes from the ids ElementUtil holds at that moment.
                        PreviewInfo previewInfo = new PreviewInfo("001");
                        ElementUtil instance = ElementUtil.getInstance();
                        previewInfo.setPageCount(pageCount);
                        previewInfo.setPhotoCount(instance.getPhotoIds().size());
                        if (mNodeSet != null) {
                            FootprintNodeOverview footprintNodeOverview
                                    = mNodeSet.getFootprintNodeOverView();
                            previewInfo.setTitle(footprintNodeOverview.getTotalName());
                        }
                        // Passes 402 and origin parameters built with "002" as they stand,
                        // together with the saved id-to-path map.
                        AlbumBuyEntranceActivity.start(activity,
                                402,
                                previewInfo,
                                getOriginParam("002"),
                                idPathMap);
                    }
                });
    }

    /**
     * 点击图标
     *
     * @param viewId       被点击的分享图标 id
     * @param pageIndex    选择的预览页码
     * @param pageDataList 预览的数据
     */
    public void onClickShareIcon(int viewId, @Nullable List<Integer> pageIndex, List<PageData> pageDataList) {
        showLoadingDialog();
        // Stored in fields because the share id request finishes asynchronously and reads them
        // from there; pageIndex may be null.
        this.pageIndex = pageIndex;
        this.shareTypeId = viewId;
        MatrixInfoUtil.getInstance().saveEditPhoto(
                PhotoUrlUtil.getFilteredIdPathMap(
                        ElementUtil.getInstance().getPhotoIds()),
                new MatrixInfoUtil.EditPhotoSaveCallback() {
                    @Override
                    public void saveSuccess(HashMap<String, String> idPathMap) {
                        hideLoadingDialog();
                        // The upload dialog is created once and reused for later shares.
                        if (uploadUrlDialog == null) {
                            UploadUrlDialog.SimpleIUploadCallback uploadCallback = new UploadUrlDialog.SimpleIUploadCallback() {

                                // Upload success and the nothing-to-upload case both continue to
                                // the share id request, while upload failure only shows a toast.
                                @Override
                                public void uploadSuccess(Map<String, String> idUrlMap) {
                                    generateShareIdPrepareShare(pageDataList);
                                }

                                @Override
                                public void uploadFailed() {
                                    ToastUtil.showToastShort("上传失败");
                                }

                                @Override
                                public void noPhotoNeedToUpload() {
                                    generateShareIdPrepareShare(pageDataList);
                                }
                            };
                            uploadUrlDialog = new UploadUrlDialog(activity, uploadCallback);
                        }
                        uploadUrlDialog.startUpload(idPathMap, true, false, true);
                    }
                });
    }

    public void setCallback(Callback value) {
        mCallback = value;
    }

    @Override
    public void onDestroy() {
        if (uploadUrlDialog != null) {
            uploadUrlDialog.dismiss();
        }
    }

    private void generateShareIdPrepareShare(List<PageData> pageDataList) {
        // Runs after the upload step; parameters built with "001" pass through
        // fixParamsAfterUpload before posting.
        HashMap<String, String> params = AlbumTemplateFragment.fixParamsAfterUpload(getOriginParam("001"));
        showLoadingDialog();
        NetSender.OnRequestBack onRequestBack = new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                // Reads the reply's "data" object. A null result goes to ErrorHandler with the raw
                // reply, and an empty id shows a retry toast, so only a non-empty id reaches
                // sharing.
                AlbumResponse data = JsonToBean.getObject(result, "data", AlbumResponse.class);
                if (data == null) {
                    ErrorHandler.handlerError(result);
                } else {
                    String id = data.getId();
                    if (TextUtils.isEmpty(id)) {
                        ToastUtil.showToastShort("服务器异常，请稍后重试");
                    } else {
                        AlbumShareConfig albumShareConfig = new AlbumShareConfig("001", id, entranceType);
                        albumShareConfig.setFootprintNodeSet(mNodeSet);
                        // Turns the selected indexes stored when the share started into page codes
                        // taken from the given page list.
                        List<String> selectPageCode = AlbumTemplateFragment.convertIndexToPageCode(pageDataList, pageIndex);
                        albumShareConfig.setSelectPageCode(selectPageCode);
                        ShareContent albumShareContent = ShareContentUtil.createAlbumShareContent(activity, albumShareConfig);
                        ShareHelper shareHelper = new ShareHelper();
                        // Shares to the target picked by the clicked icon id, then reports
                        // onShareEnd to the callback.
                        shareHelper.share(activity, shareTypeId, albumShareContent);
                        if (mCallback != null) {
                            mCallback.onShareEnd();
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // Failure only hides loading, with no message to the user.
                hideLoadingDialog();
            }
        };
        N.post(params, "https://www.footprint-api.example//bearbao-footmark/zj/shareAndCustomTracks", onRequestBack);
    }

    public interface Callback {
        void iHideLoading();

        void iShowLoading();

        void onShareEnd();
    }

    @NonNull
    private HashMap<String, String> getOriginParam(String functionPreview) {
        HashMap<String, String> hashMap = createDefaultParam(functionPreview, template, mNodeSet);
        ElementUtil instance = ElementUtil.getInstance();
        String tracks = instance.getTracksParams();
        String pages = instance.getPagesParam();
        hashMap.put("pages", pages);
        hashMap.put("tracks", tracks);
        return hashMap;
    }

    /**
     * Without a callback, both loading changes are skipped.
     */
    private void hideLoadingDialog() {
        if (mCallback != null) {
            mCallback.iHideLoading();
        }
    }

    private void showLoadingDialog() {
        if (mCallback != null) {
            mCallback.iShowLoading();
        }
    }
}
