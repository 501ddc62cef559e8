/*
 * Static map helpers: reverse geocoding from a coordinate to an address, straight-line distance,
 * and walking-route drawing. The two searchAddress variants share one lazily built GeocodeSearch.
 * Each call replaces its listener, and the listener clears itself after the first result. guideTo
 * creates a new RouteSearch on each call, draws the first returned walking path as polylines on
 * the given map, and hands every line it drew to the caller. release drops the shared geocoder, so
 * the next search builds a new one.
 */
package com.calnovia.iwherego.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class IAmapUtils {

    /**
     * Shared by both searchAddress overloads. Only the listener set by the latest call is active,
     * so if two searches overlap, the earlier caller may never be called back.
     */
    static GeocodeSearch geocoderSearch;
    //地址搜索，通过经纬度获取街道
    public static void searchAddress(LatLng latLon, final SearchAddressResult callback){
        // A null callback or coordinate returns at once, with no query and no callback.
        if(callback==null)return;
        if(latLon==null)return;
        if(geocoderSearch==null){
            geocoderSearch=new GeocodeSearch(IApplication.getInstance());
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only status 1000 is taken as success. Any other code gives the callback an empty
                // string instead of an address.
                if(i==1000){
                    callback.onAddressSearch(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                }
                else {
                    //失败
                    callback.onAddressSearch("");
                }
                // The listener is removed after one result, so a later stray result does not reach
                // this callback.
                geocoderSearch.setOnGeocodeSearchListener(null);
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                geocoderSearch.setOnGeocodeSearchListener(null);
            }
        });

        LatLonPoint latLonPoint=new LatLonPoint(latLon.latitude,latLon.longitude);
        // The query searches within 200 of the point, and the input is read as AMap coordinates.
        RegeocodeQuery query=new RegeocodeQuery(latLonPoint,200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    //地址搜索，通过经纬度获取街道
    public static void searchAddress(LatLng latLon, final SearchAddressResult1 callback){
        if(callback==null)return;
        if(latLon==null)return;
        if(geocoderSearch==null){
            geocoderSearch=new GeocodeSearch(IApplication.getInstance());
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if(i==1000){
                    callback.onAddressSearch(regeocodeResult);
                }
                else {
                    //失败
                    callback.onAddressSearch(null);
                }
                geocoderSearch.setOnGeocodeSearchListener(null);
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                geocoderSearch.setOnGeocodeSearchListener(null);
            }
        });

        LatLonPoint latLonPoint=new LatLonPoint(latLon.latitude,latLon.longitude);
        RegeocodeQuery query=new RegeocodeQuery(latLonPoint,200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    public interface SearchAddressResult{
        void onAddressSearch(String address);
    }
    public interface SearchAddressResult1{
        void onAddressSearch(RegeocodeResult result);
    }

    //获得两个经纬度的距离(根据指定的起点和终点的经纬度，计算出两点之间的距离，单位为米。)
    public static long getDistance(LatLng p1,LatLng p2){

        // The library returns the distance in metres as a float; the cast drops the fraction, so
        // 12.9 m becomes 12.
        return (long)AMapUtils.calculateLineDistance(p1,p2);
    }

    /**
     * 规划路线 走走；
     * @param p1
     * @param p2
     */
    public static void guideTo(final Context mContext, final AMap mAMap, final LatLng p1, final LatLng p2, final GuideLineResult mGuideLineResult){
        if(p1==null||p2==null)return;
        final LatLonPoint mStartPoint=new LatLonPoint(p1.latitude,p1.longitude);
        final LatLonPoint mEndPoint=new LatLonPoint(p2.latitude,p2.longitude);
        RouteSearch.FromAndTo fromAndTo=new RouteSearch.FromAndTo(mStartPoint,mEndPoint);
        final RouteSearch.WalkRouteQuery query=new RouteSearch.WalkRouteQuery(fromAndTo,RouteSearch.WalkDefault);
        final RouteSearch mRouteSearch;
        mRouteSearch=new RouteSearch(mContext);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int i) {
                LogUtils.e("开车路径规划响应吗===>" + i);
                LogUtils.e("开车路径规划响应===>" + result.getPaths().size());
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

                LogUtils.e("走路路径规划响应吗===>" + errorCode);
                if(result != null && result.getPaths() != null) {
                    LogUtils.e("走路路径规划响应===>" + result.getPaths().size());
                }

                // Collects every polyline added to the map, so the caller can remove or style them
                // later.
                List<Polyline> allPolyLines= new ArrayList<Polyline>();

                // Only the first path is drawn. With no result or no paths, nothing is drawn and
                // the callback gets an empty list.
                if(result != null &&
                        result.getPaths() != null &&
                        result.getPaths().size() > 0) {

                    WalkRouteResult mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    List<WalkStep> steps=walkPath.getSteps();
                    for(int i = 0; i< steps.size(); i++){
                        WalkStep step=steps.get(i);
                        //<经纬度>，<痕迹点索引>
                        LatLonPoint startLatLonP1=step.getPolyline().get(0);
                        LatLng startPoint = new LatLng(startLatLonP1.getLatitude(),startLatLonP1.getLongitude());
                        // Every step except the last may add a connector to the next step. On the
                        // first step, a line from p1 is also drawn. A single-step route takes only
                        // the else branch, so it gets just the closing line to p2.
                        if(i < steps.size() -1){
                            if(i==0){
                                //第一个路段添加到起点
                                Polyline line1 = mAMap.addPolyline(new PolylineOptions().add(p1, startPoint)
                                        .color( IAmapUtils.getWalkColor()).width( IAmapUtils.getBuslineWidth()));
                                allPolyLines.add(line1);
                            }
                            LatLonPoint endLatlonPoint=step.getPolyline().get(step.getPolyline().size()-1);
                            LatLng endPoint=new LatLng(endLatlonPoint.getLatitude(),endLatlonPoint.getLongitude());
                            LatLonPoint startLatLonP2=((WalkStep)steps.get(i+1)).getPolyline().get(0);
                            LatLng startPoint2 = new LatLng(startLatLonP2.getLatitude(),startLatLonP2.getLongitude());
                            // A gap line is drawn only where a step's end point differs from the
                            // next step's start point. Example with three steps: lines are p1 to
                            // step 0, optional gap 0 to 1, step 0, optional gap 1 to 2, step 1,
                            // step 2's end to p2, and step 2, so five to seven lines in all.
                            if(!endPoint.equals(startPoint2)){
                                //上下两段间的过渡断点绿线
                                Polyline line1 = mAMap.addPolyline(new PolylineOptions().add(endPoint, startPoint2)
                                        .color( IAmapUtils.getWalkColor()).width( IAmapUtils.getBuslineWidth()));
                                allPolyLines.add(line1);
                            }
                        }else {
                            LatLonPoint endLatlonPoint=step.getPolyline().get(step.getPolyline().size()-1);
                            LatLng endPoint=new LatLng(endLatlonPoint.getLatitude(),endLatlonPoint.getLongitude());
                            //添加最后到终点的路段
                            Polyline line1 = mAMap.addPolyline(new PolylineOptions().add(endPoint, p2)
                                    .color( IAmapUtils.getWalkColor()).width( IAmapUtils.getBuslineWidth()));
                            allPolyLines.add(line1);
                        }
                        // Each step's own shape is drawn after its connectors, in the same colour
                        // and width.
                        PolylineOptions polyline = new PolylineOptions()
                                .addAll( IAmapUtils.convertArrList(step.getPolyline())).color( IAmapUtils.getWalkColor())
                                .width( IAmapUtils.getBuslineWidth());
                        Polyline line = mAMap.addPolyline(polyline);
                        allPolyLines.add(line);
                    }
                }
                // The callback runs whether or not anything was drawn, and gets the original
                // endpoints back with the lines.
                if(mGuideLineResult!=null){
                    //返回路况信息
                    mGuideLineResult.onGuideLineResult(allPolyLines,p1,p2);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        mRouteSearch.calculateWalkRouteAsyn(query);
    }
    /**
     * Converts each point in order into a map LatLng; an empty list gives an empty result.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = new LatLng(point.getLatitude(),
                    point.getLongitude());
            lineShapes.add(latLngTemp);

        }
        return lineShapes;
    }
    private static int getWalkColor() {

          return Color.parseColor("#0cbd4f");
    }
    private static float getBuslineWidth() {
        // All walking lines share this width and the colour above, so changing either restyles the
        // whole route.
        return 10;
    }


    //规划路线 走走之, 路况信息回调
    public interface GuideLineResult{
        void onGuideLineResult(List<Polyline> allPolyLines, LatLng p1, LatLng p2);
    }

    /**
     * Drops only the shared geocoder reference; any listener already set on it is left as it was.
     */
    public static void release(){
        if(geocoderSearch!=null){
            geocoderSearch=null;
        }
    }

}
