/*
 * Holds the rows of the share-editing list, and each subclass reports the row type it renders as
 * through getViewType. Model builds one head row, then for each footprint node a node row, its
 * photo rows and an add-photo button row, and finally one foot row. NodeInfo keeps two lists, all
 * photos and selected photos, and checkUpdate keeps the selected list in step with each
 * PhotoInfo's isChecked flag. PhotoInfo points back to its NodeInfo. Param later reads these same
 * objects to build submit fields, photo sync records and validation results.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.AuthorInfo;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 与界面显示有关的数据
 *
 */

abstract class Info {

    /**
     * Row type that picks the layout; Model returns its ordinal as the item view type.
     */
    abstract UI.UIView getViewType();

    /**
     * 头部信息
     */
    static class HeadInfo extends Info {

        /**
         * 出品名称
         */
        private String totalName;

        /**
         * 出品人
         */
        private String presenter;

        /**
         * 简介
         */
        public String introduce;

        /**
         * 背景音乐
         */
        public String bgmUrl;
        /**
         * Background music code, submitted together with bgmUrl.
         */
        public String bgmCode;

        /**
         * 本次出品
         */
        public String journeyId;

        /**
         * Name and presenter as they were when loaded; Param's validation lets an unchanged value
         * through without applying the length limit.
         */
        private String originName;
        private String originPresenter;

        public String getTotalName() {
            return totalName;
        }

        public void setTotalName(String totalName) {
            this.totalName = totalName;
        }

        public String getPresenter() {
            return presenter;
        }

        public void setPresenter(String presenter) {
            this.presenter = presenter;
        }

        public String getOriginName() {
            return originName;
        }

        public String getOriginPresenter() {
            return originPresenter;
        }

        /**
         * Copies title, presenter, music and set id from the node set. The first broadcast content
         * entry, if there is one, becomes the introduction; with an empty list introduce keeps its
         * previous value.
         */
        void init(FootprintNodeSet nodeSet) {
            FootprintNodeOverview overView = nodeSet.getFootprintNodeOverView();

            this.totalName = overView.getTotalName();
            this.presenter = overView.getPresenterName();
            this.originName = totalName;
            this.originPresenter = presenter;
            this.bgmUrl = overView.getBackgroundMusicUrl();
            this.bgmCode = overView.getBackgroundMusicCode();
            this.journeyId = nodeSet.getLocalNodeSetId();

            List<BroadContent> contents = nodeSet.getLocalBroadContent();
            if (ParamChecker.isIndexValid(contents, 0)) {
                introduce = contents.get(0).getContent();
            }
        }

        /**
         * Resets every field so a newly loaded node set starts without leftovers; Model calls this
         * before init.
         */
        void clear() {
            this.totalName = null;
            this.presenter = null;
            this.introduce = null;
            this.bgmUrl = null;
            this.bgmCode = null;
            this.journeyId = null;
            this.originName = null;
            this.originPresenter = null;
        }

        @Override
        UI.UIView getViewType() {
            return UI.UIView.Head;
        }
    }

    /**
     * Foot row: the author info, the closing words, and the set of local author-photo paths the
     * user added.
     */
    static class FootInfo extends Info {

        /**
         * 尾部作者信息
         */
        AuthorInfo authorInfo;
        /**
         * 尾部寄语
         */
        String epilogue;
        /**
         * 本地新增的历史图像地址
         */
        private HashSet<String> localPhotoPath = new HashSet<>();

        /**
         * The literal "EMPTY" entry is removed before the set is handed out, so callers never see
         * it. The live set is returned, so anything a caller adds lands in this object.
         */
        public HashSet<String> getLocalPhotoPath() {
            localPhotoPath.remove("EMPTY");
            return localPhotoPath;
        }

        /**
         * The last broadcast content entry becomes the epilogue, and an empty list keeps the
         * previous value. With a single entry, the same text serves as both introduction and
         * epilogue.
         */
        void update(FootprintNodeSet nodeSet) {
            List<BroadContent> contents = nodeSet.getLocalBroadContent();
            if (!ParamChecker.isEmpty(contents)) {
                epilogue = contents.get(contents.size() - 1).getContent();
            }
        }

        /**
         * Drops the photo from both the pending local upload paths and the author's image list.
         */
        void removePhoto(String photo) {
            localPhotoPath.remove(photo);
            List<String> photos = authorInfo.getImgs();
            if (photos != null) {
                photos.remove(photo);
            }
        }

        /**
         * Only the epilogue is reset; authorInfo and the local path set survive a reload of the
         * node set.
         */
        void clear() {
            this.epilogue = null;
        }

        @Override
        UI.UIView getViewType() {
            return UI.UIView.Foot;
        }
    }

    /**
     * 足迹点信息
     */
    static class NodeInfo extends Info {

        /**
         * Source node, which supplies location, time and track id for the sync and submit data.
         */
        private FootprintNode node;

        /**
         * 1-based position of the node in the set, assigned by Model.
         */
        public int nodeIndex;

        /**
         * 足迹点名称
         */
        public String totalName;

        /**
         * Title as loaded; validation skips the length rule while totalName still equals it.
         */
        public String originName;

        /**
         * 寄语
         */
        public String commentary;

        /**
         * 点的图像信息
         */
        public List<PhotoInfo> photoInfos;     // 点的所有足迹图像
        List<PhotoInfo> selectPhotoInfo;    // 点的选择中足迹图像

        /**
         * True when every photo is selected; a node with no photos and no selection gives 0 == 0,
         * so true.
         */
        public boolean isCheckAll() {
            return getTotalPhotoCount() == getSelectPhotoCount();
        }

        public int getTotalPhotoCount() {
            return photoInfos != null ? photoInfos.size() : 0;
        }

        public int getSelectPhotoCount() {
            return selectPhotoInfo != null ? selectPhotoInfo.size() : 0;
        }

        /**
         * State of the node's check-all box; updatePhotoCheckState pushes it onto every photo.
         */
        public boolean cbCheckAll = true;

        /**
         * A checked photo is added only if it belongs to this node and is not already selected, so
         * no duplicates arise; an unchecked photo is removed. Any null argument or list makes the
         * call a no-op.
         */
        public void checkUpdate(PhotoInfo info) {
            if (ParamChecker.hasNullObj(info, photoInfos, selectPhotoInfo))
                return;

            if (info.isChecked) {
                if (photoInfos.contains(info))
                    if (!selectPhotoInfo.contains(info))
                        selectPhotoInfo.add(info);
            } else {
                selectPhotoInfo.remove(info);
            }
        }

        /**
         * Applies cbCheckAll to each photo and resyncs the selection; for example, with 3 photos
         * and cbCheckAll false the selection ends empty.
         */
        public void updatePhotoCheckState() {
            for (PhotoInfo info : photoInfos) {
                info.isChecked = cbCheckAll;
                checkUpdate(info);
            }
        }

        @Override
        UI.UIView getViewType() {
            return UI.UIView.Node;
        }

        /**
         * Builds the sync record for a locally added photo from the node's position and first
         * time, plus the current user id.
         */
        PhotoSync createPhotoSync(Photo photo) {
            PhotoSync photoSync = new PhotoSync();
            photoSync.localId = photo.getPhotoLocalId();
            LatLng latLng = node.getDataNodeLatLng();
            photoSync.photoLat = latLng.latitude;
            photoSync.photoLng = latLng.longitude;
            photoSync.createTime = node.getDataNodeFirstTime();
            photoSync.userId = IApplication.getInstance().getUserId_2();
            // A node position of exactly 0,0 is treated as unknown and replaced with the device's
            // current location.
            if (photoSync.photoLat == 0 && photoSync.photoLng == 0) {
                AMapLocation location = IApplication.getInstance().getLocation();
                photoSync.photoLat = location.getLatitude();
                photoSync.photoLng = location.getLongitude();
            }
            return photoSync;
        }

        /**
         * Produces one track per selected photo, in selection order, and carries the node name and
         * commentary as edited.
         */
        public SubmitNode createSubmitNode() {
            SubmitNode node = SubmitNode.create(this.node);
            String nodeTrackId = SubmitNode.getTrackId(this.node);

            final List<SubmitNode.SubmitTrack> tracks = new ArrayList<>();
            if (selectPhotoInfo != null) {
                for (PhotoInfo info : selectPhotoInfo) {
                    Photo photo = info.photo;
                    SubmitNode.SubmitTrack submitTrack = new SubmitNode.SubmitTrack();

                    // The photo's own track id wins; a photo without one falls back to the node's
                    // track id.
                    if (!TextUtils.isEmpty(photo.getTrackId())) {
                        submitTrack.setTrackId(photo.getTrackId());
                    } else {
                        submitTrack.setTrackId(nodeTrackId);
                    }
                    submitTrack.setPhotoId(photo.getPhotoId());

                    tracks.add(submitTrack);
                }
            }
            node.setPointName(totalName);
            node.setPointCommentary(commentary);
            node.setTracks(tracks);
            return node;
        }

        /**
         * The given list itself becomes photoInfos and all its entries are also selected, so every
         * photo starts checked; null leaves both lists untouched.
         */
        void initPhotoInfo(List<PhotoInfo> goodPhotoInfos) {
            if (goodPhotoInfos != null) {
                photoInfos = goodPhotoInfos;
                selectPhotoInfo.addAll(goodPhotoInfos);
            }
        }

        /**
         * Appends to the selection, creating the list if needed; entries already selected are not
         * filtered out here.
         */
        void addSelectPhoto(List<PhotoInfo> additional) {
            if (selectPhotoInfo == null)
                selectPhotoInfo = new ArrayList<>();
            if (additional != null)
                selectPhotoInfo.addAll(additional);
        }

        /**
         * 创建足迹点信息
         */
        public static NodeInfo create(FootprintNode node, String commentary) {
            // Starts with an empty selection so initPhotoInfo and checkUpdate can add to it;
            // photoInfos stays null until initPhotoInfo runs.
            NodeInfo nodeInfo = new NodeInfo();
            nodeInfo.totalName = node.getDataNodeTitle();
            nodeInfo.originName = nodeInfo.totalName;
            nodeInfo.commentary = commentary;
            nodeInfo.selectPhotoInfo = new ArrayList<>();
            nodeInfo.node = node;

            return nodeInfo;
        }
    }

    /**
     * 足迹图像
     */
    static class PhotoInfo extends Info {

        public Photo photo;
        NodeInfo nodeInfo;      // 关联所在点
        boolean isAddFromLocal = false;// 是否添加自本地
        public boolean isChecked;       // 在界面中处于选中状态
        /**
         * Set by getPhotoUrl. It is true for a photo that was not added locally and has no
         * available network URL, and Param then sends that photo for server upload.
         */
        boolean isOnServerUnUploadPhoto;

        private String photoUrl;

        public boolean isAddFromLocal() {
            return isAddFromLocal;
        }

        /**
         * Resolves and caches the display URL on the first call and sets isOnServerUnUploadPhoto
         * at the same time, so that flag stays false until the URL has been requested once.
         */
        public String getPhotoUrl() {
            if (TextUtils.isEmpty(photoUrl)) {
                photoUrl = PhotoUrlUtil.getPhotoUrl(photo);
                isOnServerUnUploadPhoto =
                        !isAddFromLocal && !PhotoUrlUtil.isNetUrlAvailable(photo);
            }

            return photoUrl;
        }

        @Override
        UI.UIView getViewType() {
            return UI.UIView.Photo;
        }

        /**
         * Photos loaded from a node start checked and are not marked local.
         */
        public static PhotoInfo create(Photo info, NodeInfo nodeInfo) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.photo = info;
            photoInfo.nodeInfo = nodeInfo;
            photoInfo.isChecked = true;
            return photoInfo;
        }

        /**
         * Wraps the image path in a new Photo marked local and checked, so the upload treats it as
         * a new local photo.
         */
        public static PhotoInfo createFromLocal(String imagePath, NodeInfo nodeInfo) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.photo = PhotoUrlUtil.createNewPhoto(imagePath);
            photoInfo.nodeInfo = nodeInfo;
            photoInfo.isChecked = true;
            photoInfo.isAddFromLocal = true;
            return photoInfo;
        }
    }

    /**
     * Add-photo button row that remembers which node new photos go to.
     */
    static class ButtonInfo extends Info {

        NodeInfo targetNode;

        ButtonInfo(NodeInfo targetNode) {
            this.targetNode = targetNode;
        }

        @Override
        UI.UIView getViewType() {
            return UI.UIView.AddPhotoButton;
        }
    }

}
