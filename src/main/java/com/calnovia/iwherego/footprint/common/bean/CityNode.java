/*
 * Represents one visited city as a footprint node: code, name, visit times, coordinates and
 * photos, plus a commentary kept out of JSON. The node-interface methods read through the plain
 * getters. getDataPhotos, getDataId and addPhoto all go through getPhotos, which creates the list
 * on demand and sorts it with PhotoSortUtil the first time it is read. equals and hashCode use the
 * serialized fields and ignore both commentary and the sort flag.
 */
package com.calnovia.iwherego.footprint.common.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoSortUtil;

import java.util.ArrayList;
import java.util.List;

public class CityNode implements FootprintNode {

    private String                      cityCode;
    private String                      cityName;
    private String                      firstTime;
    private String                      time;
    private double                      cityLng;
    private double                      cityLat;
    private List<Photo>                 photos;
    @JSONField(serialize = false)
    private transient boolean           first      = true;

    @JSONField(serialize = false)
    private String                      commentary = "";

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

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getCityLng() {
        return cityLng;
    }

    public void setCityLng(double cityLng) {
        this.cityLng = cityLng;
    }

    public double getCityLat() {
        return cityLat;
    }

    public void setCityLat(double cityLat) {
        this.cityLat = cityLat;
    }

    public List<Photo> getPhotos() {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (first) {
            // The sort is done in place and runs only once. Photos added later through addPhoto,
            // or a list passed to setPhotos after this point, keep the order they are given.
            PhotoSortUtil.sort(photos);
            first = false;
        }
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityNode cityNode = (CityNode) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the doubleToLongBits use in hashCode.
        if (Double.compare(cityNode.cityLng, cityLng) != 0) return false;
        if (Double.compare(cityNode.cityLat, cityLat) != 0) return false;
        if (cityCode != null ? !cityCode.equals(cityNode.cityCode) : cityNode.cityCode != null)
            return false;
        if (cityName != null ? !cityName.equals(cityNode.cityName) : cityNode.cityName != null)
            return false;
        if (firstTime != null ? !firstTime.equals(cityNode.firstTime) : cityNode.firstTime != null)
            return false;
        if (time != null ? !time.equals(cityNode.time) : cityNode.time != null) return false;

        return photos != null ? photos.equals(cityNode.photos) : cityNode.photos == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = cityCode != null ? cityCode.hashCode() : 0;
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (firstTime != null ? firstTime.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        temp = Double.doubleToLongBits(cityLng);
        // Folds the 64-bit pattern of each coordinate into an int, the same way Double.hashCode
        // does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(cityLat);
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
        return commentary;
    }

    @Override
    public void setDataCommentary(String commentary) {
        this.commentary = commentary;
    }

    @Override
    public String getDataNodeTitle() {
        return getCityName();
    }

    @Override
    public String getDataNodeTime() {
        return getTime();
    }

    @Override
    public LatLng getDataNodeLatLng() {
        // LatLng takes latitude first, then longitude.
        return new LatLng(getCityLat(), getCityLng());
    }

    @Override
    public String getDataNodeFirstTime() {
        return getFirstTime();
    }

    @Override
    public String getDataId() {
        String id = null;
        // Calling getPhotos here also triggers the one-time sort, so the track id comes from the
        // first photo after sorting. Fallback example: with no photos, a null cityCode and a set
        // cityName, the id is the city name.
        if (!ParamChecker.isEmpty(getPhotos())) {
            Photo photo = getPhotos().get(0);
            id = photo.getTrackId();
        }
        if (TextUtils.isEmpty(id)) {
            id = getCityCode();
        }
        if (TextUtils.isEmpty(id)) {
            id = getCityName();
        }
        if (TextUtils.isEmpty(id)) {
            // This is the last resort. Because hashCode covers the times, coordinates and photo
            // list, this id changes whenever any of those fields change.
            id = String.valueOf(hashCode());
        }
        return id;
    }

    @Override
    public void setDataTitle(String title) {
        setCityName(title);
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public void addPhoto(Photo photo) {
        // Going through getPhotos creates the list if it is null and applies the first sort before
        // the append. The new photo therefore goes at the end, unsorted.
        getPhotos().add(photo);
    }
}
