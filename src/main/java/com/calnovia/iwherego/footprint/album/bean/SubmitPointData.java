/*
 * Turns footprint nodes into submission records, one per node in input order. Each record keeps
 * the node's id, its first time and the number of its photos. The photos themselves are not
 * carried over, only their count.
 */
package com.calnovia.iwherego.footprint.album.bean;

import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.List;

public class SubmitPointData {

    private String pointId;

    private String pointTime;

    private int pointPhotoSize;

    /**
     * A null input list gives an empty result. Elements must be non-null, because createParam
     * dereferences each one.
     */
    public static List<SubmitPointData> createParamList(List<? extends FootprintNode> footprintNodes){
        List<SubmitPointData> result = new ArrayList<>();
        if ( footprintNodes != null ){
            for (FootprintNode footprintNode : footprintNodes){
                result.add(createParam(footprintNode));
            }
        }
        return result;
    }

    private static SubmitPointData createParam(FootprintNode footprintNode){
        SubmitPointData submitPointData = new SubmitPointData();
        submitPointData.setPointId(footprintNode.getDataId());
        // Uses the node's first time rather than getDataNodeTime, which SubmitTrack uses.
        submitPointData.setPointTime(footprintNode.getDataNodeFirstTime());
        List<Photo> dataPhotos = footprintNode.getDataPhotos();
        // Depends on getDataPhotos returning a list; a null value would throw here.
        submitPointData.setPointPhotoSize(dataPhotos.size());
        return submitPointData;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public int getPointPhotoSize() {
        return pointPhotoSize;
    }

    public void setPointPhotoSize(int pointPhotoSize) {
        this.pointPhotoSize = pointPhotoSize;
    }
}
