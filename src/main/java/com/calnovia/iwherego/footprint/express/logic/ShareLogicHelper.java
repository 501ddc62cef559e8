/*
 * Drives the share flow for a host activity: it builds the share adapter and grid, routes photo
 * picker results back into the list, and runs sharing as a chain of steps. requestShare validates
 * the collected Param; on failure it shows the error and scrolls to the offending node, otherwise
 * it asks for a title. Confirming the title opens the share dialog, and choosing a share type
 * uploads photos through ShareUploadHelper. A successful upload then requests a share id from the
 * server before the dialog shares the built content. param, mShareTitle and shareType are filled
 * by earlier steps and read by later ones, so the steps only work in that order.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pridetra.libumengshare.ShareContent;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.common.CommonShareDialog;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ShareContentUtil;
import com.calnovia.iwherego.footprint.common.bean.ShareIdResult;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.List;

/**
 * 封装了分享到快报的店基本用法,直接使用即可
 */
public class ShareLogicHelper {

    /**
     * Request codes for the author photo dialog; among these, only the select code is matched in
     * onActivityResult.
     */
    private static final int PERSONAL_SELECT_PHOTO = 385;
    private static final int PERSONAL_TAKE_PHOTO = 386;
    //Constant
    public static final int TYPE_EXPRESS = 19;
    /**
     * One of the Type values; passed to ShareContentUtil when the final content is built.
     */
    private final int type;

    //Data Logic
    private ShareUploadHelper.Callback mPhotoUploadLogic = new ShareUploadHelper.Callback() {

        @Override
        public void onPhotoUploadSuccess() {
            requestShareIdThenShare();
        }

        @Override
        public void onPhotoUploadFailed(int errorCode, String errorMsg) {
            ErrorHandler.handlerError(errorCode,errorMsg);
        }

        @Override
        public void showLoadingDialog() {
            ShareLogicHelper.this.showLoadingDialog();
        }

        @Override
        public void hideLoadingDialog() {
            ShareLogicHelper.this.hideLoadingDialog();
        }
    };
    private String mShareTitle;
    private CommonShareDialog mCommonShareDialog;
    private CommonShareDialog.ShareType shareType;

    /**
     * Snapshot built by requestShare. It is later used for the upload, the share-id request and
     * the guide words.
     */
    private Param param;
    private ShowOnBottomDialog authorPhotoDialog;
    private ShowOnBottomDialog nodePhotoDialog;

    //UI
    private final ShareAdapter mAdpt;
    private DialogTitleInput dialogTitleInput;
    private RecyclerView mRv;
    private AppBaseActivity activity;
    private OnUICallback mOnUICallback;
    private ShareUploadHelper shareUploadHelper;
    public static final int TYPE_FOOTBAR = 20;
    public static final int TYPE_UNSET = -1;


    /**
     * Photo pick requests go to the activity's photo dialogs, which are kept here so that release
     * can dismiss them.
     */
    public ShareLogicHelper(final AppBaseActivity activity, RecyclerView recyclerView, @Type int type) {
        this.activity = activity;
        mAdpt = new ShareAdapter(activity);
        mRv = recyclerView;
        this.type = type;
        mAdpt.setFunctionCallback(new Presenter.OnFunctionCallback() {
            @Override
            public void requestAddAuthorPhoto() {
                authorPhotoDialog = AppBaseActivity.showPhotoSelectDialog(activity, 1000, PERSONAL_TAKE_PHOTO, PERSONAL_SELECT_PHOTO, false);
            }

            @Override
            public void requestAddNodePhoto() {
                nodePhotoDialog = AppBaseActivity.showPhotoSelectDialog(activity, 1000, false);
            }
        });
        ShareAdapter.initRecyclerView(recyclerView, mAdpt);

        shareUploadHelper = new ShareUploadHelper(activity);
    }


    public void requestShare() {
        if (dialogTitleInput == null) {
            dialogTitleInput = new DialogTitleInput(activity);
        }

        // A fresh Param is built from the list on each attempt.
        param = mAdpt.createParam();
        Param.ValidState validState = param.checkParamValid();
        if (!validState.valid) {
            ToastUtil.showToastShort(validState.errorMsg);
            if (validState.errorNodeInfo != null) {
                // -1 means the node has no row, and then the list is not scrolled.
                int positionOfNodeInfo = mAdpt.findPositionOfNodeInfo(validState.errorNodeInfo);
                if (positionOfNodeInfo != -1) {
                    mRv.scrollToPosition(positionOfNodeInfo);
                }
            }
        } else {
            String totalTitle = param.getShareDefaultTitle();
            // The title dialog is created once and reused; the default title comes from the
            // validated param.
            dialogTitleInput.show(totalTitle, new DialogTitleInput.Callback() {
                @Override
                public void onConfirm(String shareTitle) {
                    mShareTitle = shareTitle;
                    afterShareTitleConfirmedThenRealShare();
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled; others are not forwarded to the share dialog
        // either.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            List<String> photoSelectResult;
            switch (requestCode) {
                // Results with request code 21 go straight to the adapter. Its presenter ignores
                // empty lists and needs a target node already recorded.
                case 21:
                    //处理FootNode的图片添加

                    photoSelectResult = AppBaseActivity.getPhotoSelectResult(requestCode, resultCode, data);
                    mAdpt.onAddNodePhotoResult(photoSelectResult);
                    break;
                case PERSONAL_SELECT_PHOTO:
                    //处理作者的图片添加
                    photoSelectResult = AppBaseActivity.getPhotoSelectResult(requestCode, PERSONAL_SELECT_PHOTO, resultCode, data);
                    if (!ParamChecker.isEmpty(photoSelectResult))
                        mAdpt.onAddAuthorPhotoResult(photoSelectResult);
                    break;
                default:
                    break;
            }
            // Every successful result is also handed to the share dialog once one exists.
            if (mCommonShareDialog != null) {
                mCommonShareDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Frees the share dialog and upload helper and dismisses any open photo dialog; call it when
     * the host is done.
     */
    public void release() {
        if (mCommonShareDialog != null) {
            mCommonShareDialog.release();
        }
        if (shareUploadHelper != null) {
            shareUploadHelper.release();
        }

        if (authorPhotoDialog != null)
            authorPhotoDialog.dismiss();

        if (nodePhotoDialog != null)
            nodePhotoDialog.dismiss();
    }

    public void setOnUICallback(OnUICallback value) {
        this.mOnUICallback = value;
    }

    public void initNodeSet(FootprintNodeSet set) {
        mAdpt.initNodeSet(set);
    }

    public void updateNodeSet(FootprintNodeSet set, String shareFinishID) {
        mAdpt.updateNodeSet(set,shareFinishID);
    }

    public void clear() {
        mAdpt.clearData();
    }

    @IntDef(value = {
            TYPE_EXPRESS,TYPE_FOOTBAR
    })
    public @interface Type {
    }

    /**
     * 经过标题确认后,才开始实际的分享
     */
    private void afterShareTitleConfirmedThenRealShare() {
        // The share dialog and its listener are created once, so later shares reuse the same
        // dialog.
        if (mCommonShareDialog == null) {
            mCommonShareDialog = new CommonShareDialog(activity);
            mCommonShareDialog.setOnShareActionListener(new CommonShareDialog.OnShareActionListener() {
                @Override
                public boolean onShareCallStart() {
                    if (mOnUICallback != null) {
                        L.d("onShareCallStart");
                        mOnUICallback.onShareCallStart();
                    }
                    // Returns true whether or not a UI callback is set.
                    return true;
                }

                @Override
                public void onShareResult(boolean isSuccess) {
                    if (mOnUICallback != null) {
                        mOnUICallback.onShareResult(isSuccess);
                    }
                }

                @Override
                public boolean directShareAfterShareTypeSelect(CommonShareDialog.ShareType shareType) {
                    // Stores the chosen type for requestShareIdThenShare and then starts the
                    // upload. Sharing itself happens later, through share(shareType, content).
                    ShareLogicHelper.this.shareType = shareType;

                    //上传图片,然后才去请求分享ID,生成最终URL
                    shareUploadHelper.uploadPhoto(mPhotoUploadLogic, param);
                    return false;
                }
            });
        }
        mCommonShareDialog.show();
    }

    /**
     * 请求获取ShareId,然后回调后开始分享
     */
    private void requestShareIdThenShare() {
        // The loading dialog stays up during the request and is hidden on success, on server error
        // and on network failure alike.
        showLoadingDialog();
        HashMap<String, String> paramsMap = param.asMap();
        N.post(paramsMap, "http://www.app-host.example//bearbao-footmark/wtzj/shareTracks0201", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                L.d("result:" + result);
                if (ErrorHandler.isRequestSuccess(result)) {
                    ShareIdResult shareIdResult = JSON.parseObject(result, ShareIdResult.class);
                    hideLoadingDialog();

                    // The returned share id goes into the content together with the confirmed
                    // title and the param's guide words.
                    String id = shareIdResult.getData().getShareId();
                    ShareContent content = ShareContentUtil.createFootBarShareContent(type, activity, mShareTitle, param.getGuideWords(), id);
                    mCommonShareDialog.share(shareType, content);
                } else {
                    ErrorHandler.handlerError(result);
                    hideLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                ErrorHandler.handlerError(errorCode,errorInfo);
                hideLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        activity.showLoadingDialog();
    }

    private void hideLoadingDialog() {
        activity.hideLoadingDialog();
    }

    //Callback

    public interface OnUICallback {

        void onShareCallStart();

        void onShareResult(boolean success);
    }
}
