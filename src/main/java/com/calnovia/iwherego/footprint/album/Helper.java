/*
 * Keeps the album template list cached in shared preferences as a JSON array and answers icon and
 * cover lookups from that cache. prepareTemplateInfo fetches the templates from the server and
 * saves them before notifying its callback. Until a save has happened, the readers find no cache:
 * getPreIcon returns null and getTemplateCover returns an empty string. loadPrice separately
 * fetches unit prices and hands the "list" array to its callback.
 */
package com.calnovia.iwherego.footprint.album;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.bean.Price;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.net.NetSender;

import java.util.List;

public class Helper {
    /**
     * The preference key shared by saveTemplateInfo and getTemplates.
     */
    public static final String TEMPLATE_LOCAL_SP_KEY = "templateLocal";

    @Nullable
    public static String[] getPreIcon(Context context, PreviewInfo info) {
        if (info == null) return null;
        String type = info.getType();
        List<Template> templates = getTemplates(context);
        if (templates == null) return null;
        for (Template template : templates) {
            if (TextUtils.equals(type, template.getTemplateType())) {
                String icon = template.getTemplatePreIcon();
                if (!TextUtils.isEmpty(icon)) {
                    return icon.split("\\|");
                }
            }
        }
        return null;
    }

    @Nullable
    public static String getTemplateCover(Context context, @Template.Type String type) {
        // Returns "" when there is no cache or no match. Otherwise it returns the first matching
        // template's icon, even when that icon is empty.
        String cover = "";
        List<Template> templates = getTemplates(context);
        if (templates == null) return cover;
        for (Template template : templates) {
            String templateType = template.getTemplateType();
            if (TextUtils.equals(templateType, type)) {
                cover = template.getTemplateIcon();
                break;
            }
        }
        return cover;
    }

    @Nullable
    private static List<Template> getTemplates(Context context) {
        // The cached JSON written by saveTemplateInfo, or the empty default if nothing has been
        // saved yet.
        String string = SPUtils.getString(context, TEMPLATE_LOCAL_SP_KEY, "");
        return JSON.parseArray(string, Template.class);
    }

    public static void saveTemplateInfo(Context context, List<Template> array) {
        // Replaces the whole cached value, so the most recent list fully overwrites the previous
        // one.
        String jsonString = JSON.toJSONString(array);
        SPUtils.save(context, TEMPLATE_LOCAL_SP_KEY, jsonString);
    }

    public static void loadPrice(final DataCallback<List<Price>> callback) {
        // The callback is used without a null check, so callers must pass one.
        Net.getInstance().getFootmarkBookUnitPrice(new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    List<Price> array = JsonToBean.getArray(result, "list", Price.class);
                    callback.onDataSuccess(array);
                } else {
                    // The error code and message both come from the server response.
                    callback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                }
            }
        });
    }

    public static void prepareTemplateInfo(final Context context, final DataCallback<List<Template>> callback) {
        // Posts the current user id to the template endpoint.
        N.post(ParamBuilder.create("userId", IApplication.getInstance().getUserId_2()).build(),
                "http://www.app-host.example//bearbao-footmark/zj/getTemplate", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    // The parsed list is saved before the callback runs, so getPreIcon and
                    // getTemplateCover already see the new templates when onDataSuccess is called.
                    List<Template> array = JsonToBean.getArray(result, "templates", Template.class, "data");
                    saveTemplateInfo(context, array);
                    // A null callback is allowed, which lets a caller refresh the cache without
                    // handling the result.
                    if (callback != null) {
                        callback.onDataSuccess(array);
                    }
                } else {
                    if (callback != null) {
                        callback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onDataFailed(errorCode, errorInfo);
                }
            }
        });
    }
}
