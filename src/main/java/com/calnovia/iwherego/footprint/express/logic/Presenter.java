/*
 * Backs the share-to-express list. A Model holds the adapter rows, and this class turns row
 * actions, photo picker results and a network author lookup into model updates, then reports them
 * by adapter position through OnDataListener. Adding a node photo takes two steps. First,
 * addNodePhoto (or updateNodeSet) records the target node in waitForPhotoAddNode and the host is
 * asked through OnFunctionCallback to pick photos. Later, onAddNodePhotoResult attaches the
 * returned paths to that recorded node. The author card is requested as soon as an instance is
 * built.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.text.TextUtils;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.AuthorInfo;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.net.NetSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Presenter {

    private Model model = new Model();

    private OnFunctionCallback mCallback;

    private OnDataListener mOnDataListener;

    /**
     * Node that the next photo result is attached to. It is set by addNodePhoto or updateNodeSet
     * and is not cleared after use, so later results keep going to the same node until it is
     * replaced.
     */
    private Info.NodeInfo waitForPhotoAddNode;


    /**
     * Package-private; ShareAdapter builds it and passes in its own listener.
     */
    Presenter(OnDataListener onDataListener) {
        loadAuthorInfo();
        this.mOnDataListener = onDataListener;
    }

    public Param createParam() {
        return model.createParam();
    }

    /**
     * Attaches a photo, identified by its local path, to the matching node row. The footprint list
     * is scanned for a node whose photos include that path. The inner break only leaves the photo
     * loop, so when several nodes match, the last one wins.
     */
    public void updateNodeSet(FootprintNodeSet footprintNodeSet, String takePhotoFilePath) {
        if (footprintNodeSet == null || TextUtils.isEmpty(takePhotoFilePath))
            return;

        List<? extends FootprintNode> footprintNodes = footprintNodeSet.getFootprintNodes();
        if (footprintNodes == null)
            return;

        //通过photoID找到对应的nodeID
        int nodeIndex = -1;
        for (int i = 0; i < footprintNodes.size(); i++) {
            FootprintNode footprintNode = footprintNodes.get(i);
            List<Photo> dataPhotos = footprintNode.getDataPhotos();

            for (Photo dataPhoto : dataPhotos) {
                if (TextUtils.equals(dataPhoto.getPhotoLocalId(), takePhotoFilePath)) {
                    nodeIndex = i;
                    break;
                }
            }
        }

        //显示新添加节点
        HashSet<Info.NodeInfo> nodeInfos = model.getNodeInfos();
        // NodeInfo.nodeIndex is compared with the list index plus one, so footprint node 0 matches
        // nodeIndex 1. When no photo matched, nodeIndex is still -1 and the search looks for
        // nodeIndex 0. The set is unordered, and only the first hit is used.
        for (Info.NodeInfo nodeInfo : nodeInfos) {
            if (nodeInfo.nodeIndex == nodeIndex + 1) {
                this.waitForPhotoAddNode = nodeInfo;
                List<String> strings = Collections.singletonList(takePhotoFilePath);
                // Reuses the picker-result path with a one-item list, so the same insertion and
                // notifications apply.
                onAddNodePhotoResult(strings);
                break;
            }
        }

    }

    public int findPositionOfNodeInfo(Info.NodeInfo nodeInfo) {
        return model.indexOf(nodeInfo);
    }

    /**
     * 处理新添加的作者图片
     *
     * @param photoSelectResult
     */
    public final void onAddAuthorPhotoResult(List<String> photoSelectResult) {
        model.updateAuthorPhoto(photoSelectResult);
        // Refreshes the last adapter row once the model has recorded the chosen author photo.
        mOnDataListener.onDataUpdated(model.getAdapterDatas().size() - 1);
    }

    public final void onAddNodePhotoResult(List<String> photoSelectResult) {
        // Does nothing unless a target node was recorded and at least one path arrived.
        if (waitForPhotoAddNode == null || ParamChecker.isEmpty(photoSelectResult))
            return;

        List<Info.PhotoInfo> photoInfos = new ArrayList<>();
        for (String path : photoSelectResult) {
            Info.PhotoInfo photoInfo = Info.PhotoInfo.createFromLocal(path, waitForPhotoAddNode);
            photoInfos.add(photoInfo);
        }

        // The model returns the adapter position of the first inserted photo row. The insert
        // notification spans one row per path, and the node's own row is refreshed afterwards as
        // well.
        int insertIndex = model.updateNodePhoto(waitForPhotoAddNode, photoInfos);
        int itemCount = photoInfos.size();
        mOnDataListener.onDataRangeInserted(insertIndex, itemCount);
        mOnDataListener.onDataUpdated(model.indexOf(waitForPhotoAddNode));
    }

    public final void initNodeSet(FootprintNodeSet set) {
        model.initNodeSet(set);
        mOnDataListener.onDataPrepared();
    }

    public final int getItemCount() {
        return model.getAdapterDatas().size();
    }

    public final int getItemViewType(int position) {
        return model.getItemViewType(position);
    }

    public final Info getData(int position) {
        return model.getData(position);
    }

    public final void setOnFunctionCallback(OnFunctionCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 以下是View的用户操作回调
     */
    public final void userUpdateHeadInfo(Info.HeadInfo headInfo) {

    }

    public final void userUpdateFootInfo(Info.FootInfo footInfo) {

    }

    public final void userUpdateNodeInfoCheckState(Info.NodeInfo nodeInfo) {
        // Only nodes that have photos change state. The changed range starts at the node row and
        // covers it plus one row per photo, e.g. a node at row 4 with 3 photos refreshes rows 4 to
        // 7.
        if (nodeInfo.photoInfos != null) {
            nodeInfo.updatePhotoCheckState();
            mOnDataListener.onDataRangeChanged(model.indexOf(nodeInfo), nodeInfo.photoInfos.size() + 1);
        }
    }

    public final void userUpdateNodeInfo(Info.NodeInfo nodeInfo) {

    }

    public final void userUpdatePhotoInfoCheckState(Info.PhotoInfo photoInfo) {
        Info.NodeInfo nodeInfo = photoInfo.nodeInfo;
        // Records the photo's new state in its node, then recomputes the node's check-all flag so
        // that the node row, the only row refreshed, matches its photos.
        nodeInfo.checkUpdate(photoInfo);
        nodeInfo.cbCheckAll = nodeInfo.isCheckAll();
        mOnDataListener.onDataUpdated(model.indexOf(nodeInfo));
    }

    /**
     * 添加头像回调
     */
    final void addAuthorPhoto() {
        if (mCallback != null)
            mCallback.requestAddAuthorPhoto();
    }

    final void addNodePhoto(Info.NodeInfo nodeInfo) {
        // The target node is recorded only when a host callback exists to deliver a result for it.
        if (mCallback != null) {
            waitForPhotoAddNode = nodeInfo;
            mCallback.requestAddNodePhoto();
        }
    }

    /**
     * 加载作者信息
     */
    private void loadAuthorInfo() {
        // Fetches the current user's card once per instance. On a successful response the parsed
        // author data goes into the model and the last row is refreshed; failures are ignored.
        HashMap<String, String> param = ParamBuilder.create("userId", IApplication.getInstance().getUserId_2()).build();
        N.post(param, "http://www.app-host.example/wt//user/getPersonalCard", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    AuthorInfo authorInfo = JsonToBean.toClass(result, AuthorInfo.class);
                    model.updateAuthorInfo(authorInfo);
                    mOnDataListener.onDataUpdated(model.getAdapterDatas().size() - 1);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

            }
        });
    }

    // Callback
    interface OnDataListener {

        /**
         * Called after a new node set is loaded into the model, for a full refresh.
         */
        void onDataPrepared();

        void onDataUpdated(int position);

        void onDataRangeInserted(int positionStart, int itemCount);

        void onDataRangeChanged(int positionStart, int itemCount);
    }

    /**
     * Asks the host to open a photo picker; the result must come back through
     * onAddAuthorPhotoResult or onAddNodePhotoResult.
     */
    interface OnFunctionCallback {

        void requestAddAuthorPhoto();

        void requestAddNodePhoto();
    }
}
