/*
 * Holds the settings for one album share: the template type, the chosen share id and how the
 * screen was entered are fixed at construction, while the node set, the select-all flag and the
 * selected page codes are filled in later through setters. Getters hand back the stored references
 * as they are, so a caller that edits a returned list changes this config too.
 */
package com.calnovia.iwherego.footprint.common;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.List;

/**
 * 相册分享的配置信息
 */

public class AlbumShareConfig {

    /**
     * 首页大节点进入
     */
    public static final int TYPE_HOME_PAGE = 1;
    /**
     * 从相册节点进入
     */
    public static final int TYPE_ALBUM = 2;
    /**
     * 从足迹界面的footBar列表进入
     */
    public static final int TYPE_FOOTBAR = 3;

    /**
     * 生成相册的模板类型
     */
    @Template.Type
    private String templateType;
    /**
     * 选择的分享id
     */
    private String shareId;
    /**
     * 进入该界面的type: 1.大节点  2.相册点  3.footBar列表
     */
    private @Type int entranceType;
    /**
     * 该相册里的节点信息
     */
    private FootprintNodeSet footprintNodeSet;
    /**
     * 用户是否点击了全选(多选时用于记录用户是否点击了全选)
     */
    private boolean selectAll;
    /**
     * 选中的destination_content_code_list(用于筛选出单个或多个景点,生成相册)
     */
    @Nullable
    private List<String> selectPageCode;

    /**
     * These three values have no setters, so they stay as built; the node set and page codes start
     * as null and select-all as false until their setters run.
     */
    public AlbumShareConfig(@Template.Type String templateType, String shareId, @Type int entranceType) {
        this.templateType = templateType;
        this.shareId = shareId;
        this.entranceType = entranceType;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    @Template.Type
    public String getTemplateType() {
        return templateType;
    }

    public String getShareId() {
        return shareId;
    }

    public @Type int getEntranceType() {
        return entranceType;
    }

    public FootprintNodeSet getFootprintNodeSet() {
        return footprintNodeSet;
    }

    public void setFootprintNodeSet(FootprintNodeSet footprintNodeSet) {
        this.footprintNodeSet = footprintNodeSet;
    }

    /**
     * Null until setSelectPageCode is called, and it can be set back to null, so callers must
     * check it before filtering nodes with it.
     */
    @Nullable
    public List<String> getSelectPageCode() {
        return selectPageCode;
    }

    public void setSelectPageCode(@Nullable List<String> selectPageCode) {
        this.selectPageCode = selectPageCode;
    }

    /**
     * Lint-checked set of allowed entrance values, limiting entranceType to the three TYPE_
     * constants 1 to 3.
     */
    @IntDef(value = {TYPE_HOME_PAGE, TYPE_ALBUM, TYPE_FOOTBAR})
    public @interface Type {

    }
}
