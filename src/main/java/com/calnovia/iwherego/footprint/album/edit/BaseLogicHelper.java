/*
 * Base for helpers that build request parameters for album functions, such as share and preview,
 * from a template and a node set. createDefaultParam collects the function code, the template
 * fields and the overview's name, time, publisher and music fields. It adds the user id only when
 * one is present and attaches the template detail JSON from the file cache. Subclasses must
 * release their resources in onDestroy.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.HashMap;

/**
 * paramConfig(参数配置)
 */

public abstract class BaseLogicHelper {
    public static final String FUNCTION_SHARE = "001";
    //"预览";
    public static final String FUNCTION_PREVIEW = "002";

    /**
     * The preview request code; AlbumPreviewActivity finishes itself when a result for this code
     * comes back as RESULT_OK.
     */
    public static final int REQUEST_PREVIEW = 402;

    public abstract void onDestroy();
    /**
     * 完全配置所有参数
     * @param functionCode functionCode
     */
    protected static HashMap<String, String> createDefaultParam(String functionCode, Template template, FootprintNodeSet nodeSet) {
        // nodeSet, its overview and template must be non-null, because each one is dereferenced
        // below.
        String userId = IApplication.getInstance().getUserId_2();
        FootprintNodeOverview overview = nodeSet.getFootprintNodeOverView();
        ParamBuilder paramBuilder = ParamBuilder.create()
                .put("functionCode", functionCode)//功能代码
                .put("templateType", template.getTemplateType())//模板类型
                .put("templateCode", template.getTemplateCode())//模板代码
                .put("publisherName", overview.getPresenterName())//出版人名字
                .put("nameTitle", overview.getTotalName())//名字(名字标题)
                .put("timeTitle", overview.getTotalTime())//时间(时间标题)
                .put("backgroundMusicCode", overview.getBackgroundMusicCode())//背景音乐代码
                .put("backgroundMusicUrl", overview.getBackgroundMusicUrl())//背景音乐路径
                ;
        // An empty user id leaves the key out entirely instead of sending it blank.
        if(!TextUtils.isEmpty(userId)) {
            paramBuilder.put("userId", userId);//用户id
        }
        //模板详情
        String templateDetailJson = CacheToFileUtil.getInstance().get(template.getTemplateCode(), String.class);
        if (TextUtils.isEmpty(templateDetailJson)) {
            templateDetailJson = "";
        }
        paramBuilder.put("templateDetail", templateDetailJson);
        return paramBuilder.build();
    }

}
