/*
 * Builds and holds the flat row list for one footprint node set, along with the head, foot and
 * node objects behind it. initNodeSet rebuilds everything for a new set: head, then for each node
 * a node row, its photo rows and an add button, then foot. updateNodePhoto splices new photos in
 * after a node's last photo. createParam hands the same objects to Param for validation and
 * upload, so edits made through the rows show up in the submitted data.
 */
package com.calnovia.iwherego.footprint.express.logic;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.AuthorInfo;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

class Model {

    private Info.FootInfo footInfo = new Info.FootInfo();
    private Info.HeadInfo headInfo = new Info.HeadInfo();
    /**
     * A hash set, so Param iterates node rows in no guaranteed node order.
     */
    private HashSet<Info.NodeInfo> nodeInfos = new HashSet<>();

    // adapter data
    private List<Info> adapterDatas = new ArrayList<>();

    private FootprintNodeSet nodeSet;

    public List<Info> getAdapterDatas() {
        return adapterDatas;
    }

    public FootprintNodeSet getNodeSet() {
        return nodeSet;
    }

    /**
     * 初始化出品
     */
    public void initNodeSet(FootprintNodeSet nodeSet) {

        // Loading an equal set again keeps all rows and edits; any other set, including null,
        // clears and rebuilds everything.
        if (this.nodeSet != null)
            if (Objects.equals(this.nodeSet, nodeSet))
                return;

        this.nodeSet = nodeSet;

        adapterDatas.clear();
        headInfo.clear();
        footInfo.clear();
        nodeInfos.clear();

        if (nodeSet == null) {
            return;
        }

        headInfo.init(nodeSet);
        footInfo.update(nodeSet);

        adapterDatas.add(headInfo);

        // One list serves all rows: index 0 is the introduction, index i+1 is the commentary of
        // node i, and the last entry is the epilogue.
        List<BroadContent> contents = nodeSet.getLocalBroadContent();   // 作为节点寄语存在

        List<? extends FootprintNode> nodes = nodeSet.getFootprintNodes();
        for (int i = 0; i < nodes.size(); i++) {

            FootprintNode node = nodes.get(i);

            Info.NodeInfo nodeInfo = Info.NodeInfo.create(node, findCommentary(contents, i));
            // Counts from 1; for example, the third node gets 3.
            nodeInfo.nodeIndex = i + 1;
            adapterDatas.add(nodeInfo);
            nodeInfos.add(nodeInfo);

            List<Photo> photos = node.getDataPhotos();
            List<Info.PhotoInfo> goodPhotoInfos = new ArrayList<>();
            if (!ParamChecker.isEmpty(photos)) {
                for (Photo photo : photos) {
                    Info.PhotoInfo info = Info.PhotoInfo.create(photo, nodeInfo);
                    adapterDatas.add(info);
                    goodPhotoInfos.add(info);
                }
            }
            nodeInfo.initPhotoInfo(goodPhotoInfos);    // 初始化点的图像信息

            Info.ButtonInfo buttonInfo = new Info.ButtonInfo(nodeInfo);
            adapterDatas.add(buttonInfo);
        }

        adapterDatas.add(footInfo);
    }


    /**
     * @param targetNodeInfo 要添加照片的 node
     * @return 新增照片在列表中的插入位置，无新增照片时为 0
     */
    public int updateNodePhoto(Info.NodeInfo targetNodeInfo, List<Info.PhotoInfo> additionalInfos) {

        if (ParamChecker.isEmpty(additionalInfos))
            return 0;

        // Inserts just after the node's last photo, or just after the node row if it has no
        // photos. For example, a node at 4 with photos at 5 and 6 gives 7, in front of its add
        // button.
        final int afterPos = lastPhotoIndexOfNode(targetNodeInfo) + 1;

        adapterDatas.addAll(afterPos, additionalInfos);

        // This may be the list passed to initPhotoInfo, which is then extended in place.
        List<Info.PhotoInfo> photoInfos = targetNodeInfo.photoInfos;
        if (photoInfos == null)
            photoInfos = new ArrayList<>();
        photoInfos.addAll(additionalInfos);
        targetNodeInfo.photoInfos = photoInfos;

        targetNodeInfo.addSelectPhoto(additionalInfos);

        return afterPos;
    }

    public void updateAuthorInfo(AuthorInfo authorInfo) {
        footInfo.authorInfo = authorInfo;
    }

    /**
     * Records the paths both as local uploads and as author images; needs authorInfo to have been
     * set through updateAuthorInfo.
     */
    public void updateAuthorPhoto(List<String> addedAuthorPhoto) {
        if (addedAuthorPhoto != null) {
            AuthorInfo authorInfo = footInfo.authorInfo;
            footInfo.getLocalPhotoPath().addAll(addedAuthorPhoto);
            List<String> photos = authorInfo.getImgs();
            if (photos == null) {
                photos = new ArrayList<>();
                authorInfo.setImgs(photos);
            }
            photos.addAll(addedAuthorPhoto);
        }
    }

    /**
     * ListView 的相关方法
     */

    public Info getData(int position) {
        return ParamChecker.isIndexValid(adapterDatas, position) ? adapterDatas.get(position) : null;
    }

    public int indexOf(Info info) {
        return adapterDatas.indexOf(info);
    }

    /**
     * 生成上传所需要的数据类
     *
     * @return 提交数据类
     */
    public Param createParam() {
        // Only the node collection is copied; the head, foot and node objects are shared with this
        // model.
        return new Param(headInfo, footInfo, new ArrayList<>(nodeInfos));
    }

    public HashSet<Info.NodeInfo> getNodeInfos() {
        return nodeInfos;
    }

    /**
     * Returns -1 for an out-of-range position, otherwise the row type's ordinal.
     */
    public int getItemViewType(int position) {
        return !ParamChecker.isIndexValid(adapterDatas, position) ? -1
                : adapterDatas.get(position).getViewType().ordinal();
    }

    /**
     * Commentary for node i is content i+1 because content 0 is the introduction; for example,
     * node 0 reads content 1. A missing entry gives an empty string.
     */
    private String findCommentary(List<BroadContent> contents, int nodeIndex) {
        String commentary = "";
        if (ParamChecker.isIndexValid(contents, nodeIndex + 1)) {
            BroadContent content = contents.get(nodeIndex + 1);
            commentary = content.getContent();
        }
        return commentary;
    }

    /**
     * 找出某节点中最后一张图片的索引位置
     *
     * @param nodeInfo 节点信息
     * @return 节点没有图片，则返回 <code>indexOf(nodeInfo)</code>
     */
    private int lastPhotoIndexOfNode(Info.NodeInfo nodeInfo) {
        // Relies on the last photo in photoInfos also coming last among the node's rows, which
        // updateNodePhoto keeps by adding to both at the same place.
        if (!ParamChecker.isEmpty(nodeInfo.photoInfos)) {
            Info.PhotoInfo lastPhotoInfo = nodeInfo.photoInfos.get(nodeInfo.photoInfos.size() - 1);
            return indexOf(lastPhotoInfo);
        } else {
            return indexOf(nodeInfo);
        }
    }
}
