/*
 * Shows a modal progress dialog that uploads a set of photos one at a time and reports the
 * id-to-URL result through IUploadCallback. startUpload can first ask the server which ids still
 * need uploading; directStartUpload then stores the id-path map, snapshots its keys into ids and
 * posts STATE_UPLOAD_NEXT to the handler. Each handler step compresses and uploads the photo at
 * ids[cursor], and the upload callback records the URL in mIdUrlMap, advances cursor and posts the
 * next step, so photos go up strictly in sequence. When cursor reaches ids.length the run either
 * calls back directly or first binds each map value to its URL on the server; an upload failure
 * resets progress and shows the retry panel.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoNetUtil;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoBinder;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.view.BaseDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadUrlDialog extends BaseDialog {

    @BindView(R.id.tv_is_loading)
    TextView mProgressMsgTv;

    @BindView(R.id.pb_upload)
    ProgressBar mProgressBar;
    /**
     * llLoading holds the progress UI and rlLoadRetry the retry panel; showRetryView and
     * showUpLoadView toggle them so only one of the two is visible.
     */
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rl_loadRetry)
    LinearLayout rlLoadRetry;

    private static final String TAG = "UploadUrlDialog";
    /**
     * Message codes for the handler: 0 runs the next upload step and 2 switches to the retry
     * panel; any other code is left unhandled.
     */
    private static final int STATE_UPLOAD_NEXT = 0;
    private static final int STATE_NEED_RETRY = 2;
    /**
     * Chooses between the two built-in progress strings, and is used only when the callback
     * supplies no text of its own.
     */
    private boolean isShare = true;
    private IUploadCallback callback;
    private Compressor mCompressor;
    /**
     * Index into ids of the photo in flight, which is also the number of photos already finished
     * (uploaded or skipped) and the progress bar value.
     */
    private int cursor = 0;
    /**
     * Keys of mIdPathMap, snapshotted once per run so the order stays fixed while cursor walks it.
     */
    private String[] ids;
    /**
     * The map actually being uploaded, possibly narrowed by the server check; retry and the
     * binding step read it again.
     */
    private Map<String, String> mIdPathMap;
    /**
     * One entry per successful upload; resetState clears it, and skipped photos never get an
     * entry.
     */
    private Map<String, String> mIdUrlMap = new HashMap<>();
    private boolean needBindServer;

    public UploadUrlDialog(@NonNull Context context, IUploadCallback callback) {
        super(context);
        this.callback = callback;
        // One compressor is created per dialog and reused for every photo.
        mCompressor = new Compressor(context);
    }

    @Override
    protected void initViews() {
        // Touching outside cannot close the dialog; only tvCancel or a finished run dismisses it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_upload;
    }

    /**
     * A Handler built with no Looper argument uses the looper of the thread that constructs the
     * dialog, so every step it dispatches runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            boolean result = true;

            // Dropping queued copies of the same code means a burst of sends produces one step
            // rather than several back-to-back steps at the same cursor.
            if (handler.hasMessages(msg.what)) {
                handler.removeMessages(msg.what);
            }

            switch (msg.what) {
                case STATE_UPLOAD_NEXT:
                    // Example: with three ids, cursor is 3 after the third photo, which equals
                    // ids.length, so the run finishes instead of reading ids[3].
                    if (cursor == ids.length) {
                        onUploadSuccess();
                    } else {
                        updateProgressMsg();
                        compressAndUploadPhoto(mIdPathMap);
                    }
                    break;
                case STATE_NEED_RETRY:
                    showRetryView();
                    break;
                default:
                    // Returning false lets Handler fall back to its own handleMessage for unknown
                    // codes.
                    result = false;
            }
            return result;
        }
    });

    /**
     * Defaults to checking the server first and binding after upload.
     */
    public boolean startUpload(Map<String, String> idPathMap, boolean isShare) {
        return startUpload(idPathMap, isShare, true, true);
    }

    /**
     * @param needCheckServer 是否去服务器检测这个文件之前是否上传过
     */
    public boolean startUpload(Map<String, String> idPathMap, boolean isShare, boolean needCheckServer) {
        return startUpload(idPathMap, isShare, needCheckServer, true);
    }

    /**
     * @param needCheckServer 是否去服务器检测这个文件之前是否上传过
     * @param needBindServer  上传完成后是否在服务器绑定localId与url
     * @return idPathMap为空时返回false
     */
    public boolean startUpload(Map<String, String> idPathMap, boolean isShare, boolean needCheckServer, boolean needBindServer) {
        boolean result = false;
        L.d(TAG, "\n上传照片弹窗"
                + "\n开始上传:\n" + L.getFormatJson(JSON.toJSONString(idPathMap))
                + "\n待上传照片数量:" + (idPathMap != null ? idPathMap.size() : 0)
                + "\n在服务器绑定localId与url:" + needBindServer
                + "\n检测idPathMap是否已经上传:" + needCheckServer);
        this.needBindServer = needBindServer;
        // The dialog is shown before the views are touched.
        show();

        cursor = 0;
        // A max of 0 with cursor 0 shows zero remaining until directStartUpload sets the real max
        // from the map size.
        mProgressBar.setMax(0);

        updateProgressMsg();

        this.isShare = isShare;
        // A null or empty map never reaches the network: the dialog closes, noPhotoNeedToUpload
        // fires at once and false is returned.
        if (ParamChecker.isEmpty(idPathMap)) {
            dismiss();
            callback.noPhotoNeedToUpload();
            L.d(TAG, "noPhotoNeedToUpload idPathMap为空");
        } else {
            if (needCheckServer) {
                checkServerThenUpload(idPathMap);
            } else {
                directStartUpload(idPathMap);
            }
            // True only means an upload path was started; the outcome arrives later through the
            // callback.
            result = true;
        }
        return result;
    }

    @OnClick({R.id.tvCancel, R.id.tvRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvRetry:
                showUpLoadView();
                // onFail's resetState has already set cursor to 0 and cleared the URLs, so retry
                // uploads every photo in mIdPathMap again from the first.
                compressAndUploadPhoto(mIdPathMap);
                break;
            default:
                break;
        }
    }

    private void updateProgressMsg() {
        mProgressBar.setProgress(cursor);
        // Example: max 5 and cursor 2 give 3 remaining.
        int remainProgress = mProgressBar.getMax() - cursor;
        String msg;
        if (callback != null && !TextUtils.isEmpty(callback.getProgressNotifyText())) {
            // The callback's text is used as a format string with one integer slot, so "%d left"
            // becomes "3 left".
            msg = String.format(callback.getProgressNotifyText(), remainProgress);
        } else if (isShare) {
            msg = getContext().getString(R.string.is_uploading, remainProgress);
        } else {
            msg = getContext().getString(R.string.is_uploading_footprint, remainProgress);
        }
        mProgressMsgTv.setText(msg);
    }

    private void showRetryView() {
        llLoading.setVisibility(View.GONE);
        rlLoadRetry.setVisibility(View.VISIBLE);
    }

    private void showUpLoadView() {
        llLoading.setVisibility(View.VISIBLE);
        rlLoadRetry.setVisibility(View.GONE);
    }

    /**
     * 先向服务器检测idPathMap中的照片是否上传过,再上传需要上传的照片
     */
    private void checkServerThenUpload(final Map<String, String> idPathMap) {
        L.d(TAG, "check server start");
        PhotoNetUtil.checkUploadState(idPathMap.keySet(), new DataCallback<List<String>>() {

            @Override
            public void onDataSuccess(List<String> data) {
                // A null or empty answer uploads the whole map.
                if (ParamChecker.isEmpty(data)) {//服务器不存在这几个统一ID需要上传,故直接影印idPathMap
                    L.d(TAG, "check server end,没有照片被上传到服务器" +
                            " directStartUpload");
                    directStartUpload(idPathMap);
                } else {
                    // Returned ids are treated as the ones still to upload. Example: the map has
                    // a, b and c and the server returns [b, x]; only b is uploaded, and x is
                    // ignored because it has no path.
                    HashMap<String, String> idPathMapToUpload = new HashMap<>();
                    for (String unUploadPhotoId : data) {
                        if (idPathMap.containsKey(unUploadPhotoId)) {
                            idPathMapToUpload.put(unUploadPhotoId, idPathMap.get(unUploadPhotoId));
                        }
                    }
                    L.d(TAG, "check server end,存在照片被上传过，修正后的idPathMap:\n" +
                            L.getFormatJson(JSON.toJSONString(idPathMapToUpload)));
                    // Reached when none of the returned ids are in the map.
                    if (ParamChecker.isEmpty(idPathMapToUpload)) {
                        dismiss();
                        L.d(TAG, "noPhotoNeedToUpload 修正后没有照片需要上传");
                        callback.noPhotoNeedToUpload();
                    } else {
                        L.d(TAG, "directStartUpload 修正后存在照片需要上传");
                        directStartUpload(idPathMapToUpload);
                    }
                }
            }

            @Override
            public void onDataFailed(int errorCode, String msg) {
                // A failed check falls back to uploading everything rather than aborting.
                directStartUpload(idPathMap);
            }
        });
    }

    private void onUploadSuccess() {
        L.d(TAG, "照片上传完成,进入后续处理");
        mProgressBar.setVisibility(View.GONE);
        mProgressMsgTv.setText("照片上传完成");
        L.d(TAG, "是否需要绑定localId与url:"+needBindServer);

        if (!needBindServer) {//上传图片——用的是直接回调形式
            directUploadSuccessCallback();
        } else {//将localId与url发送给服务器绑定成功后再回调
            bindUrlToServerThenCallbackUploadSuccess();
        }
    }

    private void directUploadSuccessCallback() {
        // Dismissal is delayed by one second so the completion text stays visible, while the
        // callback runs right away.
        mProgressMsgTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        if (callback != null) {
            // Everything below is skipped without a callback, so PhotoUrlUtil receives the map
            // only when a callback is set.
            PhotoUrlUtil.putIdUrl(mIdUrlMap);
            L.d(TAG, "向PhotoUrlUtl 置入ID-URL map:\n" + L.getFormatJson(JSON.toJSONString(mIdUrlMap)));
            callback.uploadSuccess(mIdUrlMap);
        }
    }

    private void bindUrlToServerThenCallbackUploadSuccess() {
        // Pairs each id's map value (the local id, for maps built by tranformToIdPath) with its
        // URL; an id skipped during upload gets a null URL.
        List<PhotoBinder> photoBinders = new ArrayList<>();
        for (String id : mIdPathMap.keySet()) {
            String localId = mIdPathMap.get(id);
            String url = mIdUrlMap.get(id);
            photoBinders.add(new PhotoBinder(localId, url));
        }
        L.d(TAG, "开始绑定localId与url,提交参数:\n" + L.getFormatJson(JSON.toJSONString(photoBinders)));
        PhotoNetUtil.bindLocalIdToUrl(photoBinders, new DataCallback<Boolean>() {
            @Override
            public void onDataSuccess(Boolean data) {
                if (callback != null) {
                    if (data) {//localId与url绑定成功
                        L.d(TAG, "绑定成功，进入回调");
                        directUploadSuccessCallback();
                    } else {//localId与url绑定失败,按上传失败处理,要求重新上传
                        L.d(TAG, "绑定失败，uploadFailed");
                        callback.uploadFailed();
                    }
                }
            }

            @Override
            public void onDataFailed(int errorCode, String msg) {
                if (callback != null) {//localId与url绑定请求接口错误，按上传失败处理,要求重新上传
                    callback.uploadFailed();
                }
                ErrorHandler.handlerError(errorCode, msg);
            }
        });
    }

    private void directStartUpload(@NonNull Map<String, String> idPathMap) {
        L.d(TAG, "开始上传，待上传图片数量:" + idPathMap.size());
        // mIdPathMap must be assigned before resetState, which reads its size for the progress
        // max.
        mIdPathMap = idPathMap;
        mProgressBar.setVisibility(View.VISIBLE);
        resetState();
        // The map's key iteration order fixes the upload order.
        ids = idPathMap.keySet().toArray(new String[idPathMap.keySet().size()]);
        handler.sendEmptyMessage(STATE_UPLOAD_NEXT);
    }

    private void resetState() {
        // Clearing pending codes stops a step or retry queued by an earlier run from firing after
        // the reset.
        handler.removeMessages(STATE_NEED_RETRY);
        handler.removeMessages(STATE_UPLOAD_NEXT);

        cursor = 0;
        mIdUrlMap.clear();
        mProgressBar.setMax(mIdPathMap.size());
        mProgressBar.setProgress(0);
    }

    /**
     * Handles only ids[cursor]; the next photo starts from the success callback, so uploads never
     * overlap.
     */
    private void compressAndUploadPhoto(Map<String, String> idPathMap) {
        String cursorFilePath = idPathMap.get(ids[cursor]);
        // A missing path skips the photo without adding a URL entry.
        if (TextUtils.isEmpty(cursorFilePath)) {
            L.d(TAG, photoInfo() + "上传失败,未发现本地路径");
            uploadNext();
        } else {
            try {
                L.d(TAG, photoInfo() + "开始压缩,原始路径:" + cursorFilePath);

                File actualImageFile = new File(cursorFilePath);

                //压缩文件
                File compressedImageFile = mCompressor.compressToFile(actualImageFile);

                String realToUploadImagePath = compressedImageFile.getAbsolutePath();
                UploadUtil instance = UploadUtil.getInstance(getContext());

                L.d(TAG, photoInfo() + "压缩成功,开始上传,待上传文件路径:" + realToUploadImagePath);
                instance.uploadImg(new File(realToUploadImagePath), new UploadUtil.UploadCallBack() {
                    @Override
                    public void onSuccess(String url) {
                        // cursor still points at this photo here, so the URL is stored before the
                        // increment.
                        mIdUrlMap.put(ids[cursor], url);
                        L.d(TAG, photoInfo() + "上传成功,url:" + url);
                        cursor++;
                        handler.sendEmptyMessage(STATE_UPLOAD_NEXT);
                    }

                    @Override
                    public void onUpload(double i) {
                    }

                    @Override
                    public void onFail() {
                        // Resets cursor and URLs, so a retry starts the whole run over.
                        resetState();
                        // 上传失败, 展示重试视图
                        handler.sendEmptyMessage(STATE_NEED_RETRY);
                    }
                });
            } catch (IOException e) {
                // A compression failure skips the photo, just as a missing path does.
                L.d(TAG, photoInfo() + "上传失败:" + e.getMessage());
                uploadNext();
            }
        }
    }

    @NonNull
    private String photoInfo() {
        // Gives a 1-based position for messages: cursor 0 with id "a" yields 第1张[a].
        return "第" + (cursor + 1) + "张" + "[" + ids[cursor] + "]";
    }

    private void uploadNext() {
        // Moves past the current photo without recording a URL.
        cursor++;
        handler.sendEmptyMessage(STATE_UPLOAD_NEXT);
    }

    /**
     * Maps each id to its photo's local id; a null or empty input gives an empty map, which sends
     * startUpload down its no-photo branch.
     */
    public static HashMap<String, String> tranformToIdPath(HashMap<String, Photo> idPhotoMap) {
        HashMap<String, String> idPathMap = new HashMap<>();
        if (!ParamChecker.isEmpty(idPhotoMap)) {
            for (String id : idPhotoMap.keySet()) {
                idPathMap.put(id, idPhotoMap.get(id).getPhotoLocalId());
            }
        }
        return idPathMap;
    }


    /**
     * uploadFailed fires only from the binding step; a failed upload shows the retry panel
     * instead.
     */
    public interface IUploadCallback {

        void uploadSuccess(Map<String, String> idUrlMap);

        void noPhotoNeedToUpload();

        void uploadFailed();

        /**
         * A null or empty return selects the built-in strings; otherwise the text must be a format
         * string taking one integer.
         */
        String getProgressNotifyText();
    }

    /**
     * A no-op callback whose null progress text keeps the built-in strings.
     */
    public static class SimpleIUploadCallback implements UploadUrlDialog.IUploadCallback {

        @Override
        public void uploadSuccess(Map<String, String> idUrlMap) {

        }

        @Override
        public String getProgressNotifyText() {
            return null;
        }

        @Override
        public void uploadFailed() {

        }

        @Override
        public void noPhotoNeedToUpload() {

        }
    }
}
