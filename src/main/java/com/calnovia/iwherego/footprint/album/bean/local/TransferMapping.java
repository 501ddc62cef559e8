/*
 * Records, per node id, which photos and what commentary were chosen from footprint nodes, and
 * turns that selection into a SubmitDigitalParam or a map of SubmitTrack objects. Only
 * nodeInfoMap, index, cls and keyOfData cross a Parcel. The node objects are transient and are
 * reloaded lazily by ensureFootprintNodesNotNull from CacheToFileUtil, using keyOfData and cls and
 * keeping only the ids in nodeInfoMap. So after unparcelling, the key and class must still point
 * to a cached set holding those ids. Removals can be deferred: ids are marked, then dropped
 * together by removeMarkedId, and re-adding a node clears its mark.
 */
package com.calnovia.iwherego.footprint.album.bean.local;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.album.bean.SubmitDigitalParam;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.edit.digital.DigitalUtil;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class TransferMapping implements Parcelable {
    public static final Parcelable.Creator<TransferMapping> CREATOR = new Parcelable.Creator<TransferMapping>() {
        @Override // android.os.Parcelable.Creator
        public TransferMapping createFromParcel(Parcel source) {
            return new TransferMapping(source);
        }

        @Override // android.os.Parcelable.Creator
        public TransferMapping[] newArray(int size) {
            return new TransferMapping[size];
        }
    };
    private Class<? extends FootprintNodeSet> cls;
    private int index;
    private String keyOfData;
    /**
     * Selection state per node id; it can be null until getNodeInfoMap, getNodeInfo or
     * resetInitialNodeInfo creates it.
     */
    private HashMap<String, NodeInfo> nodeInfoMap;
    /**
     * Node objects by id in insertion order, which getFootprintNodes and createParam follow; null
     * until ensureFootprintNodesNotNull builds it.
     */
    private transient LinkedHashMap<String, FootprintNode> mFootprintNodes;
    /**
     * Not written to the Parcel, so marks that are still pending are lost across a Parcel round
     * trip.
     */
    private transient HashSet<String> toRemovedId = new HashSet<>();

    /**
     * Serializable so that the whole map can pass through Parcel.writeSerializable.
     */
    public static class NodeInfo implements Serializable {
        private static final long serialVersionUID = 1;
        private String commentary = "";
        private HashSet<String> photoIds = new HashSet<>();

        void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        HashSet<String> getPhotoIds() {
            return this.photoIds;
        }

        void setPhotoIds(HashSet<String> photoIds) {
            this.photoIds = photoIds;
        }

        boolean containsPhoto(Photo dataPhoto) {
            return this.photoIds.contains(dataPhoto.getPhotoId());
        }

        /**
         * Any -1 argument selects every photo of the node. Otherwise the node's photos are divided
         * into consecutive slots and only slot indexInNodeGroup is selected. The slot count must
         * end up at least 1, or the division throws ArithmeticException, and indexInNodeGroup must
         * be below it, or get throws IndexOutOfBoundsException.
         */
        public static NodeInfo create(int indexOfNode, int indexInNodeGroup, int nCount, int offSet, FootprintNode footprintNode) {
            NodeInfo nodeInfo = new NodeInfo();
            List<Photo> dataPhotos = footprintNode.getDataPhotos();
            if (!ParamChecker.isEmpty(dataPhotos)) {
                if (nCount == -1 || offSet == -1 || indexInNodeGroup == -1 || indexOfNode == -1) {
                    HashSet<String> photoIds = nodeInfo.getPhotoIds();
                    for (Photo photo : dataPhotos) {
                        photoIds.add(photo.getPhotoId());
                    }
                } else {
                    // split the photos evenly over the group, the first slots take the remainder
                    HashSet<String> photoIds = nodeInfo.getPhotoIds();
                    int allCount = dataPhotos.size();
                    // A node whose index is below offSet splits its photos into nCount + 1 slots
                    // instead of nCount.
                    if (indexOfNode < offSet) {
                        nCount++;
                    }
                    int NCount = nCount;
                    int avg = allCount / NCount;
                    int mod = allCount % NCount;
                    int startIndex = indexInNodeGroup * avg;
                    int itemCount = avg;
                    if (indexInNodeGroup < mod) {
                        itemCount++;
                    }
                    // Slots below mod take one extra photo, so each later start shifts by mod.
                    // Example: 7 photos in 3 slots gives avg 2 and mod 1, so slot 0 takes indices
                    // 0 to 2, slot 1 takes 3 and 4, and slot 2 takes 5 and 6.
                    int startOffset = startIndex + Math.min(indexInNodeGroup, mod);
                    int endOff = startOffset + itemCount;
                    for (int i = startOffset; i < endOff; i++) {
                        Photo photo = dataPhotos.get(i);
                        photoIds.add(photo.getPhotoId());
                    }
                }
            }
            // The commentary is copied in every case, even when the node has no photos.
            nodeInfo.setCommentary(footprintNode.getDataCommentary());
            return nodeInfo;
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the node map stays null and is
     * rebuilt on first use.
     */
    protected TransferMapping(Parcel in) {
        this.nodeInfoMap = (HashMap) in.readSerializable();
        this.index = in.readInt();
        this.cls = (Class) in.readSerializable();
        this.keyOfData = in.readString();
    }

    public TransferMapping() {
    }

    public Class<? extends FootprintNodeSet> getCls() {
        return this.cls;
    }

    public int getIndex() {
        return this.index;
    }

    public String getKeyOfData() {
        return this.keyOfData;
    }

    /**
     * Counts selected photo ids, not the nodes' full photo lists; the result is 0 when the map is
     * null.
     */
    @JSONField(serialize = false)
    public int getTotalImgCount() {
        int totalCount = 0;
        if (this.nodeInfoMap != null) {
            for (NodeInfo nodeInfo : this.nodeInfoMap.values()) {
                totalCount += nodeInfo.getPhotoIds().size();
            }
        }
        return totalCount;
    }

    /**
     * For an unknown id, getNodeInfo returns a new NodeInfo without storing it, so this put adds
     * an entry with no photos.
     */
    public void putCommentary(String id, String commentary) {
        NodeInfo nodeInfo = getNodeInfo(id);
        nodeInfo.setCommentary(commentary);
        this.nodeInfoMap.put(id, nodeInfo);
    }

    /**
     * Stores the caller's set itself, so later changes to checkedIds show up in this mapping.
     */
    public void putPhotoIds(String dataId, HashSet<String> checkedIds) {
        NodeInfo nodeInfo = getNodeInfo(dataId);
        nodeInfo.setPhotoIds(checkedIds);
        this.nodeInfoMap.put(dataId, nodeInfo);
    }

    @JSONField(serialize = false)
    public HashSet<String> getPhotoIds(String dataId) {
        NodeInfo nodeInfo = getNodeInfo(dataId);
        return nodeInfo.getPhotoIds();
    }

    @NonNull
    public List<String> getAllPhotoIds() {
        List<String> results = new ArrayList<>();
        for (NodeInfo nodeInfo : getNodeInfoMap().values()) {
            results.addAll(nodeInfo.getPhotoIds());
        }
        return results;
    }

    public boolean containsNode(String id) {
        return getNodeInfoMap().keySet().contains(id);
    }

    public void markIdToRemoveInFuture(String id) {
        this.toRemovedId.add(id);
    }

    /**
     * Each marked id is removed from both maps; the mark set itself keeps its contents.
     */
    public void removeMarkedId() {
        for (String id : this.toRemovedId) {
            removeIdImmediately(id);
        }
    }

    /**
     * Loading the node map first keeps the remove on mFootprintNodes from hitting null.
     */
    public void removeIdImmediately(String id) {
        ensureFootprintNodesNotNull();
        this.nodeInfoMap.remove(id);
        this.mFootprintNodes.remove(id);
    }

    /**
     * Selects all of the node's photos. A node whose id already exists is replaced but keeps its
     * original position in the LinkedHashMap.
     */
    public void addNode(FootprintNode footprintNode) {
        addNode(-1, -1, -1, -1, footprintNode);
    }

    /**
     * The list is a copy, so reordering it leaves the mapping unchanged; the node objects are
     * shared, which putNodeName relies on.
     */
    public List<FootprintNode> getFootprintNodes() {
        ensureFootprintNodesNotNull();
        return new ArrayList<>(this.mFootprintNodes.values());
    }

    /**
     * Rebuilds only the selection map, with every photo of each given node selected;
     * mFootprintNodes is not changed here.
     */
    public void resetInitialNodeInfo(FootprintNode... footprintNodes) {
        if (this.nodeInfoMap == null) {
            this.nodeInfoMap = new HashMap<>();
        } else {
            this.nodeInfoMap.clear();
        }
        for (FootprintNode footprintNode : footprintNodes) {
            NodeInfo nodeInfo = NodeInfo.create(-1, -1, -1, -1, footprintNode);
            this.nodeInfoMap.put(footprintNode.getDataId(), nodeInfo);
        }
    }

    /**
     * keyOfData and cls are what ensureFootprintNodesNotNull uses to reload nodes, so they must be
     * set before the node map is first needed.
     */
    public void setTransferInfo(String keyOfData, int index, Class<? extends FootprintNodeSet> cls) {
        this.keyOfData = keyOfData;
        this.index = index;
        this.cls = cls;
    }

    /**
     * Renames the shared node object in place. An id with no loaded node changes nothing, and the
     * selection map is untouched.
     */
    public void putNodeName(String id, String newName) {
        for (FootprintNode footprintNode : getFootprintNodes()) {
            if (TextUtils.equals(footprintNode.getDataId(), id)) {
                footprintNode.setDataTitle(newName);
            }
        }
    }

    /**
     * Walks the selection ids and skips any id without a loaded node. Results are keyed by track
     * id, so two nodes that yield the same track id leave only the one iterated last.
     */
    public HashMap<String, SubmitTrack> getSubmitTracks() {
        ensureFootprintNodesNotNull();
        HashMap<String, SubmitTrack> trackHashMap = new HashMap<>();
        for (String nodeId : this.nodeInfoMap.keySet()) {
            FootprintNode footprintNode = this.mFootprintNodes.get(nodeId);
            if (footprintNode == null) {
                continue;
            }
            String photoUrl = getFirstCheckPhotoUrl(footprintNode, this.nodeInfoMap.get(nodeId));
            SubmitTrack submitTrack = SubmitTrack.create(footprintNode, photoUrl);
            trackHashMap.put(submitTrack.getTrackId(), submitTrack);
        }
        return trackHashMap;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.nodeInfoMap);
        dest.writeInt(this.index);
        dest.writeSerializable(this.cls);
        dest.writeString(this.keyOfData);
    }

    private HashMap<String, NodeInfo> getNodeInfoMap() {
        if (this.nodeInfoMap == null) {
            this.nodeInfoMap = new HashMap<>();
        }
        return this.nodeInfoMap;
    }

    @JSONField(serialize = false)
    @NonNull
    private NodeInfo getNodeInfo(String id) {
        if (this.nodeInfoMap == null) {
            this.nodeInfoMap = new HashMap<>();
        }
        NodeInfo nodeInfo = this.nodeInfoMap.get(id);
        if (nodeInfo == null) {
            nodeInfo = new NodeInfo();
        }
        return nodeInfo;
    }

    /**
     * ensureFootprintNodesNotNull runs before the insert, so any nodes reloaded from the cache
     * come before this one in order.
     */
    private void addNode(int indexOfNode, int indexInNodeGroup, int nCount, int offSet, FootprintNode footprintNode) {
        ensureFootprintNodesNotNull();
        if (this.toRemovedId.contains(footprintNode.getDataId())) {
            this.toRemovedId.remove(footprintNode.getDataId());
        }
        NodeInfo nodeInfo = NodeInfo.create(indexOfNode, indexInNodeGroup, nCount, offSet, footprintNode);
        this.nodeInfoMap.put(footprintNode.getDataId(), nodeInfo);
        this.mFootprintNodes.put(footprintNode.getDataId(), footprintNode);
    }

    /**
     * Runs its body only once; later calls return early even if nodeInfoMap has changed since.
     * With an empty keyOfData the map stays empty, so nodes exist here only through addNode.
     */
    private void ensureFootprintNodesNotNull() {
        if (this.mFootprintNodes != null) {
            return;
        }
        this.mFootprintNodes = new LinkedHashMap<>();
        Set<String> nodeIds = getNodeInfoMap().keySet();
        if (!TextUtils.isEmpty(getKeyOfData())) {
            FootprintNodeSet nodeSet = CacheToFileUtil.getInstance().get(getKeyOfData(), this.cls);
            List<FootprintNode> footprintNodeByIds = DigitalUtil.getFootprintNodeByIds(nodeIds, nodeSet);
            for (FootprintNode node : footprintNodeByIds) {
                this.mFootprintNodes.put(node.getDataId(), node);
            }
        }
    }

    /**
     * Every node is added with the same four index values; a null array gives an empty mapping.
     */
    public static TransferMapping createLessThan7(int indexOfNode, int indexInNodeGroup, int offSet, int NCount, FootprintNode[] footprintNodes) {
        TransferMapping mMapping = new TransferMapping();
        if (footprintNodes != null) {
            for (FootprintNode footprintNode : footprintNodes) {
                mMapping.addNode(indexOfNode, indexInNodeGroup, offSet, NCount, footprintNode);
            }
        }
        return mMapping;
    }

    /**
     * Each node keeps all of its photos, and a later node with a repeated id replaces the earlier
     * one.
     */
    public static TransferMapping create(@Nullable FootprintNode... footprintNodes) {
        TransferMapping mMapping = new TransferMapping();
        if (footprintNodes != null) {
            for (FootprintNode footprintNode : footprintNodes) {
                mMapping.addNode(footprintNode);
            }
        }
        return mMapping;
    }

    @NonNull
    public static List<Photo> getPhotoFromIds(TransferMapping mapping) {
        List<Photo> photos = new ArrayList<>();
        if (mapping == null) {
            return new ArrayList<>();
        }
        List<FootprintNode> mFootprintNodes = mapping.getFootprintNodes();
        for (FootprintNode mFootprintNode : mFootprintNodes) {
            List<Photo> dataPhotos = mFootprintNode.getDataPhotos();
            NodeInfo nodeInfo = mapping.getNodeInfo(mFootprintNode.getDataId());
            HashSet<String> photoIds = nodeInfo.getPhotoIds();
            for (Photo dataPhoto : dataPhotos) {
                if (photoIds.contains(dataPhoto.getPhotoId())) {
                    photos.add(dataPhoto);
                }
            }
        }
        return photos;
    }

    /**
     * The title joins node titles with '-', the time comes from the first node only, and
     * commentaries are joined with no separator; for example, nodes titled A and B give the title
     * "A-B". Only selected photos are sent.
     */
    public static SubmitDigitalParam createParam(TransferMapping mapping) {
        SubmitDigitalParam submitDigitalParam = new SubmitDigitalParam();
        List<SubmitDigitalParam.SubmitPhoto> submitPhotos = new ArrayList<>();
        List<FootprintNode> footprintNodes = mapping.getFootprintNodes();
        StringBuilder commentary = new StringBuilder();
        StringBuilder title = new StringBuilder();
        StringBuilder time = new StringBuilder();
        for (int i = 0; i < footprintNodes.size(); i++) {
            FootprintNode footprintNode = footprintNodes.get(i);
            if (i == 0) {
                time.append(footprintNode.getDataNodeFirstTime());
            }
            title.append(footprintNode.getDataNodeTitle());
            if (i != footprintNodes.size() - 1) {
                title.append('-');
            }
            NodeInfo nodeInfo = mapping.getNodeInfo(footprintNode.getDataId());
            commentary.append(nodeInfo.commentary);
            List<Photo> dataPhotos = footprintNode.getDataPhotos();
            for (Photo dataPhoto : dataPhotos) {
                if (nodeInfo.containsPhoto(dataPhoto)) {
                    SubmitDigitalParam.SubmitPhoto submitPhoto = new SubmitDigitalParam.SubmitPhoto();
                    // A photo without a real id is sent by URL alone.
                    if (!PhotoUrlUtil.isNoIdPhoto(dataPhoto)) {
                        submitPhoto.setPhotoId(dataPhoto.getPhotoId());
                    }
                    submitPhoto.setPhotoUrl(PhotoUrlUtil.getPhotoUrl(dataPhoto));
                    submitPhotos.add(submitPhoto);
                }
            }
        }
        submitDigitalParam.setPointNameTitle(title.toString());
        submitDigitalParam.setPhotos(submitPhotos);
        submitDigitalParam.setPointTimeTitle(time.toString());
        submitDigitalParam.setPointCommentary(commentary.toString());
        return submitDigitalParam;
    }

    /**
     * Takes the first id in HashSet iteration order, which is not the selection order, and returns
     * the URL of the photo matching it. The first photo's URL is the fallback. Index 0 is never
     * compared with that id, so a match at index 0 still lands on the first photo. A node with no
     * photos gives an empty string.
     */
    private static String getFirstCheckPhotoUrl(FootprintNode footprintNode, NodeInfo nodeInfo) {
        String photoUrl = "";
        HashSet<String> photoIds = nodeInfo.getPhotoIds();
        Iterator<String> iterator = photoIds.iterator();
        String firstId = null;
        if (iterator.hasNext()) {
            firstId = iterator.next();
        }
        List<Photo> dataPhotos = footprintNode.getDataPhotos();
        if (!ParamChecker.isEmpty(dataPhotos)) {
            for (int i = 0; i < dataPhotos.size(); i++) {
                Photo photo = dataPhotos.get(i);
                if (i == 0) {
                    photoUrl = PhotoUrlUtil.getPhotoUrl(photo);
                } else if (TextUtils.equals(photo.getPhotoId(), firstId)) {
                    photoUrl = PhotoUrlUtil.getPhotoUrl(photo);
                    break;
                }
            }
        }
        return photoUrl;
    }
}
