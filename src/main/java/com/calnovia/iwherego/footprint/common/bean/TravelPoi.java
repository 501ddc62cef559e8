/*
 * Holds one place visited on a trip: its id, type, name, date, commentary, coordinates, city,
 * photo timestamps and a photo list. It is Serializable and also implements FootprintNode, whose
 * accessors forward to its own getters and setters. Every photo path, including getDataPhotos and
 * addPhoto, goes through getPhotos. That method creates the list on demand and sorts it on the
 * first read. equals and hashCode cover the stored track fields, city fields and photos, but leave
 * out times, firstTime, lastTime and the broadcast content.
 */
package com.calnovia.iwherego.footprint.common.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoSortUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelPoi implements FootprintNode,Serializable {
    private static final long serialVersionUID = 1L;
    private String trackBroadcastContent;//广播内容
    private Time times;//时间
    private String firstTime;//第一张照片的时间

    public String getLastTime() {
        return lastTime;
    }

    private String lastTime;//最后一张照片的时间
    private int trackCount;//照片数量
    private String trackId;//主键
    private String trackType;//点的类型
    private String trackName;//点的名称
    private String trackTime;//旅程日期
    private String trackCommentary;//活动或地点的点评信息
    /**
     * Both coordinates start at -1 rather than 0. Until they are set, getDataNodeLatLng builds
     * LatLng(-1, -1) from them.
     */
    private double trackLng=-1d;//定位经度(目的地经度)
    private double trackLat=-1d;//定位纬度(目的地纬度)
    private String cityCode;//城市编码
    private String cityName;//城市名称

    public String getTrackBroadcastContent() {
        return trackBroadcastContent;
    }

    public void setTrackBroadcastContent(String trackBroadcastContent) {
        this.trackBroadcastContent = trackBroadcastContent;
    }

    public Time getTimes() {
        return times;
    }

    public void setTimes(Time times) {
        this.times = times;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(String trackTime) {
        this.trackTime = trackTime;
    }

    public String getTrackCommentary() {
        return trackCommentary;
    }

    public void setTrackCommentary(String trackCommentary) {
        this.trackCommentary = trackCommentary;
    }

    public double getTrackLng() {
        return trackLng;
    }

    public void setTrackLng(double trackLng) {
        this.trackLng = trackLng;
    }

    public double getTrackLat() {
        return trackLat;
    }

    public void setTrackLat(double trackLat) {
        this.trackLat = trackLat;
    }

    /**
     * This list is null until getPhotos creates it or setPhotos supplies one. setPhotos can also
     * put back null or an unsorted list.
     */
    private List<Photo> photos;

    /**
     * fastjson is told not to write this flag, and Java serialization skips it because it is
     * transient. A copy restored by Java deserialization therefore gets false here, because field
     * initializers are not rerun, and its photos are returned in stored order.
     */
    @JSONField(serialize = false)
    private transient boolean first=true;

    public List<Photo> getPhotos() {
       // The empty list is created on demand so callers never see null, which is what the @NonNull
       // on getDataPhotos promises.
       if(photos == null){
           photos = new ArrayList<>();
       }
        // The sort runs only on the first call. setPhotos does not reset the flag, so a list
        // handed in after that first read stays in its given order. Photos appended later through
        // addPhoto also stay where they were added.
        if(first){
            PhotoSortUtil.sort(photos);
            first = false;
        }
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so an instance of a subclass never equals a
        // TravelPoi.
        if (o == null || getClass() != o.getClass()) return false;

        TravelPoi travelPoi = (TravelPoi) o;

        if (trackCount != travelPoi.trackCount) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        // doubleToLongBits in hashCode behaves the same way, so the two methods stay consistent.
        if (Double.compare(travelPoi.trackLng, trackLng) != 0) return false;
        if (Double.compare(travelPoi.trackLat, trackLat) != 0) return false;
        if (cityCode != null ? !cityCode.equals(travelPoi.cityCode) : travelPoi.cityCode != null) return false;
        if (cityName != null ? !cityName.equals(travelPoi.cityName) : travelPoi.cityName != null) return false;
        if (trackId != null ? !trackId.equals(travelPoi.trackId) : travelPoi.trackId != null) return false;
        if (trackType != null ? !trackType.equals(travelPoi.trackType) : travelPoi.trackType != null) return false;
        if (trackName != null ? !trackName.equals(travelPoi.trackName) : travelPoi.trackName != null) return false;
        if (trackTime != null ? !trackTime.equals(travelPoi.trackTime) : travelPoi.trackTime != null) return false;
        if (trackCommentary != null ? !trackCommentary.equals(travelPoi.trackCommentary) : travelPoi.trackCommentary != null)
            return false;
        // The photo lists are compared element by element in order, so two points holding the same
        // photos in a different order are unequal.
        return photos != null ? photos.equals(travelPoi.photos) : travelPoi.photos == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // hashCode mixes the same fields that equals compares, so equal points hash alike.
        // Changing any of those fields while the object sits in a hash-based collection leaves it
        // in the wrong bucket.
        result = trackCount;
        result = 31 * result + (cityCode != null ? cityCode.hashCode() : 0);
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (trackId != null ? trackId.hashCode() : 0);
        result = 31 * result + (trackType != null ? trackType.hashCode() : 0);
        result = 31 * result + (trackName != null ? trackName.hashCode() : 0);
        result = 31 * result + (trackTime != null ? trackTime.hashCode() : 0);
        result = 31 * result + (trackCommentary != null ? trackCommentary.hashCode() : 0);
        // The 64-bit pattern is folded to an int by XOR-ing its two halves. For the default -1.0
        // the bits are 0xBFF0000000000000, giving 0xBFF00000 ^ 0x00000000 = 0xBFF00000.
        temp = Double.doubleToLongBits(trackLng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(trackLat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (photos != null ? photos.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public List<Photo> getDataPhotos() {
        return getPhotos();
    }

    @Nullable
    @Override
    public String getDataCommentary() {
        return getTrackCommentary();
    }

    @Override
    public void setDataCommentary(String commentary) {
        setTrackCommentary(commentary);
    }

    @Override
    public String getDataNodeTitle() {
        return getTrackName();
    }

    @Override
    public String getDataNodeTime() {
        return getTrackTime();
    }

    @Override
    public LatLng getDataNodeLatLng() {
        // LatLng takes latitude first, while the fields are declared longitude first. The order of
        // the arguments here matters.
        return new LatLng(getTrackLat(),getTrackLng());
    }

    @Override
    public String getDataNodeFirstTime() {
        // The first photo time is used when present. When it is null or empty, the trip date is
        // used instead, and FirstTimeSorter parses whichever string this returns.
        return !TextUtils.isEmpty(getFirstTime())
                ? getFirstTime()
                : getTrackTime();
    }

    @Override
    public String getDataId() {
        return getTrackId();
    }

    @Override
    public void setDataTitle(String title) {
        setTrackName(title);
    }

    @Override
    public int getLevel() {
        // This is a fixed level; every TravelPoi reports itself as a POI node.
        return POI;
    }

    @Override
    public void addPhoto(Photo photo) {
           // Going through getPhotos ensures the list exists and the one-time sort has run before
           // the new photo is appended at the end.
           getPhotos().add(photo);
    }
}
