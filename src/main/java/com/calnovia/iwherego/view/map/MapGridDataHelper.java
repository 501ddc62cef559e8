/*
 * Asks the server, through Net, for grid data for a team, a pair of corners and a zoom, tagged
 * with the current user's id. The reply string is parsed into a GridDataBean and handed to a
 * callback.
 */
package com.calnovia.iwherego.view.map;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.grid.GridDataBean;
import com.calnovia.iwherego.net.Net;

public class MapGridDataHelper {

    public interface Callback{
        /**回调方法**/
        public void onDataBack(GridDataBean data);
    }


    public static void getGridData(String teamNum, LatLng g1, LatLng g2, float zoom, final Callback callBack) {
        Net.getInstance().updateWindow2(teamNum, IApplication.getInstance().getUserId_2(), zoom, g1, g2, new Net.CallBackString() {
            @Override
            public void back(String s) {
                Log.e("yk", "updateWindow2");
                // Without a callback the reply is not parsed at all.
                if (callBack != null) {
                    GridDataBean data = JSON.parseObject(s, GridDataBean.class);
                    callBack.onDataBack(data);
                }
            }
        });
    }

}
