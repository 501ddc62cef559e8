/*
 * Fetches the signed-in user's track data, either for all years or for the current year, through
 * Net and passes the "data" object of each response to a DataCallBack as a JSON string. Both
 * methods are asynchronous: the result arrives in the Net callback and is never returned.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

/**
 *  用途：封装获取所有年 和当前年的数据的逻辑
 *
 */
public class AllAndNowYearDataGetUtil {
    private Context mContext;
    public AllAndNowYearDataGetUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取所有年的数据
     */
    public void getAllYearData(final DataCallBack back) {
        // The user id is read from the application singleton at call time.
        Net.getInstance().getAllYearTracks(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject jsonResult = JsonTools.getJSONObject(result);
                LogUtils.e("startFootprintOfManyYearsPage" + result);
                JSONObject jsonData = JsonTools.getJSONObject(jsonResult, "data");
                JsonTools.getJSONArray(jsonData, "datas");

                // Only the "data" object is passed on, not the whole response.
                back.backString(jsonData.toString());
            }
        });
    }

    /**
     * 获取当前年的数据
     */
    public void getThisYearPageData(final DataCallBack back) {
        // The year comes from StringUtils.getNowYear, so the request covers the current year at
        // call time.
        Net.getInstance().getThisYearTracks(IApplication.getInstance().getUserId_2(), StringUtils.getNowYear(),
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        JSONObject jsonResult = JsonTools.getJSONObject(result);
                        LogUtils.e("startFootprintOfThisYearPage" + result);
                        JSONObject jsonData = JsonTools.getJSONObject(jsonResult, "data");
                        JsonTools.getJSONArray(jsonData, "datas");
                        back.backString(jsonData.toString());
                    }
                });
    }

    /**
     * Receives the "data" object serialized as a string.
     */
    public interface DataCallBack {
        void backString(String s);
    }

}
