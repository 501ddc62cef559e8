/*
 * Turns server responses into user toasts. It reads server_status and info from a response JSON
 * through JsonToBean, converts the status to an int, and picks a message for 500, 404, 200 or any
 * other code.
 */
package com.calnovia.iwherego.footprint.common;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ToastUtil;

/**
 * 异常处理大法
 */

public class ErrorHandler {
    private static final int SERVICE_EXCEPTION = 306;
    private static final int STATUS_SUCCESS = 200;

    public static void handlerError(int server_status, String info){
        if(server_status == 500)
            ToastUtil.showToastShort("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        else if(server_status == 404)
            ToastUtil.showToastShort("\u65e0\u7f51\u7edc\u8bbf\u95ee\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
        else if(server_status == STATUS_SUCCESS)// success 却走到这里来啦..
            ToastUtil.showToastShort("\u6682\u65e0\u6570\u636e");
        else
            ToastUtil.showToastShort("server_status:" + server_status + ",info:" + info);
    }

    /**
     * True only when server_status parses to exactly 200.
     */
    public static boolean isRequestSuccess(String resultJson){
        return getErrorCode(resultJson) == STATUS_SUCCESS;
    }

    private static String getServerStatus(String json){
        return JsonToBean.getString(json,"server_status");
    }
    public static String getInfo(String json){
        return JsonToBean.getString(json,"info");
    }
    public static int getErrorCode(String json){
        String status = getServerStatus(json);
        L.e("status:"+status);
        // Stays 306 when server_status is absent or not a number (for example "abc" or null), so
        // such responses count as failed and get the generic toast.
        int i = 306;
        try {
            i = Integer.parseInt(status);
        }catch (Exception e){}

        return i;
    }

    public static void handlerError(String fullJson) {
        handlerError(getErrorCode(fullJson), getInfo(fullJson));
    }
}
