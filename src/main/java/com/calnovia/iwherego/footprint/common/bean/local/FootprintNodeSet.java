/*
 * Defines what a collection of footprint nodes, such as a journey or a year track, must expose: an
 * id, its nodes, an overview and its broadcast texts. All members are excluded from fastjson
 * serialization.
 */
package com.calnovia.iwherego.footprint.common.bean.local;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;

import java.util.List;

/**
 * 足迹点集合（游记、轨迹模板）
 */

public interface FootprintNodeSet {
    /**
     * 获取足迹点集合的ID
     * YEAR_TRACK的情况下是JOURNEY ID
     * @return 游记或者年度轨迹的journey ID
     */
    @JSONField(serialize = false)
    String getLocalNodeSetId();

    /**
     * The wildcard element type lets callers read nodes through this list but not add any to it.
     */
    @JSONField(serialize = false)
    List<? extends FootprintNode> getFootprintNodes();

    @JSONField(serialize = false)
    FootprintNodeOverview getFootprintNodeOverView();

    @JSONField(serialize = false)
    List<BroadContent> getLocalBroadContent();
}
