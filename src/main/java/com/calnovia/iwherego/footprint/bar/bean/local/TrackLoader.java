/*
 * Loads track data for one journey over the network and hands results to a DataCallback. load
 * posts the stored URL and parameters and parses the response's "data" object into the configured
 * FootprintNodeSet subclass. loadByMap instead posts the visible map area's corner coordinates to
 * a fixed area-tracks endpoint. It carries over the stored startTime and endTime, and parses the
 * result into a list of TravelPoi. Both calls share one loading flag. The loader can be passed as
 * a Parcelable, and equality covers all of its fields except that flag.
 */
package com.calnovia.iwherego.footprint.bar.bean.local;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.net.NetSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TrackLoader implements Parcelable{
    private String journeyId;
    private String requestUrl;
    private HashMap<String, String> requestParam;
    /**
     * Chooses which FootprintNodeSet type the "data" part of the load response is parsed into.
     */
    private Class<? extends FootprintNodeSet> subclass;
    /**
     * Excluded from JSON, parcelling, equals and hashCode, so a copied or restored loader always
     * starts as not loading.
     */
    @JSONField(serialize = false)
    private transient boolean loading;

    /**
     * Built with the private constructor, so every field, including requestParam, is null.
     */
    public static final TrackLoader EMPTY = new TrackLoader();
    public TrackLoader(String journeyId, String requestUrl, HashMap<String, String> requestParam,
                       Class<? extends FootprintNodeSet> subclass) {

        this.journeyId = journeyId;
        this.requestUrl = requestUrl;
        this.requestParam = requestParam;
        this.subclass = subclass;
    }

    private TrackLoader() {
    }

    public void load(final DataCallback<FootprintNodeSet> callback){
        // Set before the request is posted and cleared in both result branches before the callback
        // check. The flag therefore clears even when callback is null.
        loading = true;
        N.post(requestParam, requestUrl, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String backStr) {
                loading = false;
                if(callback != null){
                    if(ErrorHandler.isRequestSuccess(backStr)) {
                        // A successful response is parsed from its "data" key into subclass. A
                        // failed response passes the error code and info taken from its body.
                        FootprintNodeSet data = JsonToBean.getObject(backStr, "data", subclass);
                        callback.onDataSuccess(data);
                    }else{
                        callback.onDataFailed(ErrorHandler.getErrorCode(backStr),
                                ErrorHandler.getInfo(backStr));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                loading = false;
                if(callback != null){
                    callback.onDataFailed(errorCode, errorInfo);
                }
            }
        });
    }

    @JSONField(serialize = false)
    public boolean isLoading() {
        return loading;
    }

    public void loadByMap(TextureMapView textureMapView, final DataCallback<List<? extends FootprintNode>> callback) {
        loading = true;
        // requestParam must be non-null here because it is read directly for the time range.
        HashMap<String, String> param = createJourneyMapLoadParam(textureMapView, journeyId);
        String startTime = requestParam.get("startTime");
        String endTime = requestParam.get("endTime");
        // The time range is sent only when both bounds are non-empty. If either is missing,
        // neither is added.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            param.put("startTime", startTime);
            param.put("endTime", endTime);
        }

        // This posts to a fixed endpoint and ignores requestUrl. It still shares the loading flag
        // with load, so overlapping calls clear it at whichever response arrives first.
        N.post(param, "http://api.footprint.example//bearbao-footmark/wtzj/getTracksOfArea", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String backStr) {
                loading = false;
                if(callback != null){
                    if(ErrorHandler.isRequestSuccess(backStr)) {
                        List<TravelPoi> list = JsonToBean.getArray(backStr, "datas", TravelPoi.class, "data");
                        // A null parse result becomes an empty list, so the success callback never
                        // receives null.
                        if(list == null){
                            list = new ArrayList<>();
                        }
                        callback.onDataSuccess(list);
                    }else{
                        callback.onDataFailed(ErrorHandler.getErrorCode(backStr),
                                ErrorHandler.getInfo(backStr));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                loading = false;
                if(callback != null){
                    callback.onDataFailed(errorCode, errorInfo);
                }
            }
        });
    }

    private static HashMap<String, String> createJourneyMapLoadParam(TextureMapView textureMapView, String journeyId){

        Projection projection = textureMapView.getMap().getProjection();
        // Projects the view's corners, (0,0) and (width,height), to map coordinates. On a
        // 1080×1920 view that is the pixel at the top-left and the one at 1080,1920, giving the
        // visible area's top-left and bottom-right positions.
        LatLng leftTopLatLng = projection.fromScreenLocation(new Point(0, 0));
        LatLng rightBottomLatLng = projection.fromScreenLocation(new Point(textureMapView.getWidth(), textureMapView.getHeight()));

        HashMap<String, String> hashMap = ParamBuilder.create()
                .put("journeyId", journeyId)
                .put("leftTopLng", leftTopLatLng.longitude)
                .put("leftTopLat", leftTopLatLng.latitude)
                .put("rightBottomLng", rightBottomLatLng.longitude)
                .put("rightBottomLat", rightBottomLatLng.latitude)
                .build();
        return hashMap;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public HashMap<String, String> getRequestParam() {
        return requestParam;
    }

    public Class<? extends FootprintNodeSet> getSubclass() {
        return subclass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of journeyId, requestUrl, requestParam and subclass must match the read
        // order in the Parcel constructor. The Class object is Serializable, so it can go through
        // writeSerializable.
        dest.writeString(this.journeyId);
        dest.writeString(this.requestUrl);
        dest.writeSerializable(this.requestParam);
        dest.writeSerializable(this.subclass);
    }

    protected TrackLoader(Parcel in) {
        this.journeyId = in.readString();
        this.requestUrl = in.readString();
        // The casts are unchecked and rely on writeToParcel having written these exact types.
        this.requestParam = (HashMap<String, String>) in.readSerializable();
        this.subclass = (Class<? extends FootprintNodeSet>) in.readSerializable();
    }

    public static final Creator<TrackLoader> CREATOR = new Creator<TrackLoader>() {
        @Override
        public TrackLoader createFromParcel(Parcel source) {
            return new TrackLoader(source);
        }

        @Override
        public TrackLoader[] newArray(int size) {
            return new TrackLoader[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackLoader that = (TrackLoader) o;
        // Compares the request-defining fields only. Two loaders for the same request are equal
        // whether or not either is loading.
        return Objects.equals(journeyId, that.journeyId) &&
                Objects.equals(requestUrl, that.requestUrl) &&
                Objects.equals(requestParam, that.requestParam) &&
                Objects.equals(subclass, that.subclass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(journeyId, requestUrl, requestParam, subclass);
    }
}
