/*
 * Launches turn-by-turn navigation in one of three map apps, or opens the matching web route page
 * when that app is not on the device, and converts coordinates between two map coordinate systems.
 * Each public guidBy method checks installation through the shared package lookup, then hands its
 * arguments to one private builder. That builder assembles a URI string, wraps it in a VIEW intent
 * and starts it from the caller's context. The app and web paths of one provider take different
 * subsets of the arguments and order latitude and longitude differently, so callers pass the same
 * values to both. No state is kept between calls.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;

import java.net.URISyntaxException;

/**
 * Builds map-app navigation intents, falling back to a web page when the map app is not
 * installed.
 */
public class NavgationIntentUtil {


    public static boolean isGdMapInstalled() {
        return isInstallPackage("com.autonavi.minimap");
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage("com.baidu.BaiduMap");
    }

    public static boolean isGoogleMapInstalled() {
        return isInstallPackage("com.google.android.apps.maps");
    }

    /**
     * Asks the PackageManager whether the package is installed.
     */
    private static boolean isInstallPackage(String packageName) {
        // The lookup uses the application singleton's PackageManager rather than a caller context,
        // so it works from static code; flag 0 asks for no extra info, and a missing package shows
        // up only as NameNotFoundException, which maps to false.
        try {
            IApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app path sends only the destination point, while the web fallback also uses the origin,
     * region and appName arguments.
     */
    public static void guidByBaidu(Context context, String originLat, String originLon, String originName, String desLat, String desLon, String destination, String region, String appName) {
        if (isBaiduMapInstalled()) {
            toBaiduMapUri(context, originLat, originLon, originName, desLat, desLon, destination, region, appName);
        } else {
            toWebBaiduMapUri(context, originLat, originLon, originName, desLat, desLon, destination, region, appName);
        }
    }

    /**
     * The app route receives appName and the destination point and name, and the web fallback
     * receives both endpoints but no names.
     */
    public static void guidByGaode(Context context, String appName, String slat, String slon, String sname, String dlat, String dlon, String dname) {
        if (isGdMapInstalled()) {
            toGdMapUri(context, appName, dlat, dlon, dname);
        } else {
            toWebGaodeMapUri(context, slat, slon, dlat, dlon);
        }
    }

    /**
     * Both Google paths take the same four values, so only the URI scheme and the package
     * restriction differ between them.
     */
    public static void guidByGoogle(Context context, String srclat, String srclng, String deslat, String deslng) {
        if (isGoogleMapInstalled()) {
            toGoogleNavi(context, srclat, srclng, deslat, deslng);
        } else {
            toWebGoogleNavi(context, srclat, srclng, deslat, deslng);
        }
    }
    /*-----------------------------------------------------百度地图--------------------------------------------------------------------*/


    /*
     * @param desLat
     * 终点的纬度
     * @param desLon
     * 终点的经度
     **/
    private static void toBaiduMapUri(Context context, String originLat, String originLon, String originName, String desLat, String desLon, String destination, String region, String src) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("baidumap://map/navi?")
                .append("location=").append(desLat).append(",").append(desLon);
        LogUtils.i("NavgationIntentUtil:toWebBaiduMapUri," + stringBuffer.toString());

        try {
            // For a plain scheme URI, parseUri yields a VIEW intent with that data and no package;
            // a string it cannot parse is caught below and printed as a stack trace, and no
            // activity is started.
            Intent intent = Intent.parseUri(stringBuffer.toString(), 0);
            context.startActivity(intent);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /*-----------------------------------------------------高德地图--------------------------------------------------------------------*/


    /**
     * @param appName   来源应用名，可以不传
     * @param lat       导航的纬度
     * @param lng       导航的经度
     * @param poiName   导航的POI名称
     */
    private static void toGdMapUri(Context context, String appName, String lat, String lng, String poiName) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("androidamap://navi?");

        if (!TextUtils.isEmpty(appName)) {
            stringBuffer.append("sourceApplication=").append(appName);
        }

        stringBuffer.append("&lat=").append(lat).append("&lon=").append(lng);
        if (!TextUtils.isEmpty(poiName)) {
            stringBuffer.append("&poiname=").append(poiName);
        }
        stringBuffer.append("&dev=0&style=2");
        LogUtils.i("NavgationIntentUtil:toGdMapUri," + stringBuffer.toString());

        Intent loction = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        // Restricting the intent to the Gaode package keeps the androidamap URI from resolving to
        // any other app; guidByGaode reaches this only after confirming that package is installed.
        loction.setPackage("com.autonavi.minimap");
        context.startActivity(loction);
    }

    /*-----------------------------------------------------WEB百度地图--------------------------------------------------------------------*/


    /*
     * @param originLat
     * 起点的纬度
     * @param originLon
     * 起点的经度
     * @param desLat
     * 终点的纬度
     * @param desLon
     * 终点的经度
     **/
    private static void toWebBaiduMapUri(Context context, String originLat, String originLon, String originName, String desLat, String desLon, String destination, String region, String appName) {
        StringBuffer stringBuffer = new StringBuffer();
        // Example: origin 30.1,120.2 to destination 30.3,120.4 in region "X" builds
        // "...direction?origin=30.1,120.2&destination=30.3,120.4&region=X&mode=walking&output=html&src="
        // followed by appName, with the values appended as given.
        stringBuffer.append("http://api.map.baidu.com/direction?")
                .append("origin=").append(originLat).append(",").append(originLon).append("&destination=")
                .append(desLat).append(",").append(desLon).append("&region=").append(region)
                .append("&mode=walking").append("&output=html").append("&src=").append(appName);
        LogUtils.i("NavgationIntentUtil:toWebBaiduMapUri," + stringBuffer.toString());
        // No package is set, so the system chooses any app that handles http URLs.
        Intent loction = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        context.startActivity(loction);
    }

    /*-----------------------------------------------------WEB高德地图--------------------------------------------------------------------*/


    private static void toWebGaodeMapUri(Context context, String fromLat, String fromLng, String toLat, String toLng) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Unlike the other builders, this one puts longitude before latitude in each pair, so
        // fromLat 30.1 and fromLng 120.2 become from=120.2,30.1. The src value is a fixed literal,
        // not an argument.
        Uri uri = Uri.parse("http://uri.amap.com/navigation?from=" + fromLng + "," + fromLat + "&to=" + toLng + "," + toLat + "&mode=walk&src=nyx_super");
        intent.setData(uri);
        context.startActivity(intent);
        LogUtils.i("NavgationIntentUtil:toWebGaodeMapUri," + uri.toString());
    }


    /*-----------------------------------------------------谷歌地图--------------------------------------------------------------------*/


    private static void toGoogleNavi(Context context, String srclat, String srclng, String lat, String lng) {
        // Example: origin 30.1,120.2 and destination 30.3,120.4 build
        // "google.navigation:origin=30.1,120.2&q=30.3,120.4&mode=w", where q carries the
        // destination.
        StringBuffer stringBuffer = new StringBuffer("google.navigation:")
                .append("origin=").append(srclat).append(",").append(srclng).append("&q=")
                .append(lat).append(",").append(lng).append("&mode=w");
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        // The package restriction means only the Google Maps app receives this google.navigation
        // intent; guidByGoogle calls this only after confirming that app is installed.
        i.setPackage("com.google.android.apps.maps");
        context.startActivity(i);
    }

    private static void toWebGoogleNavi(Context context, String srclat, String srclng, String lat, String lng) {
        // Carries the same origin and destination pairs in latitude,longitude order plus fixed
        // language and mode parameters; with no package set, any handler of http URLs opens it.
        StringBuffer stringBuffer = new StringBuffer("http://ditu.google.cn/maps?hl=zh&mrt=loc&")
                .append("mode=w").append("&origin=").append(srclat).append(",").append(srclng).append("&q=").append(lat).append(",").append(lng);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        context.startActivity(i);
    }

    /**
     * Treats bd_lon as x and bd_lat as y and shifts both by fixed offsets. It then converts them
     * to a polar radius z and angle theta, nudges each by a small sine or cosine term, and returns
     * Cartesian values. Element 0 comes from the x side (longitude) and element 1 from the y side
     * (latitude), whatever the array name suggests; gaoDeToBaidu repeats these steps in reverse
     * order with the signs flipped.
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // This is a local scale factor multiplied into the angles of the sine and cosine
        // corrections, not pi itself.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }


    /**
     * Takes longitude first, unlike bdToGaoDe, and adds the offsets after the polar correction.
     * Ignoring the tiny correction terms, input (120.0, 30.0) gives about (120.0065, 30.006), with
     * element 0 as longitude and element 1 as latitude.
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }
}
