/*
 * Holds a year of travel as a list of CityNode entries, together with broadcast texts, background
 * music, title, publisher and ids. It exposes them through FootprintNodeSet: the set id is the
 * journey id and the nodes are the city list. The overview is rebuilt on every call from the
 * title, the publisher and the year, with yearScope as the fallback. The broadcast accessor never
 * returns null.
 */
package com.calnovia.iwherego.footprint.common.bean;

import android.text.TextUtils;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 年度轨迹
 */
public class YearTrackSet implements FootprintNodeSet {
    private List<BroadContent> broadcasts;//播报信息
    private String year;//年份
    private String yearScope;//年份范围
    private String backgroundMusic;//背景音乐
    private String backgroundMusicName;//背景音乐名称
    private String title;//标题
    private String journeyId;//游记ID
    private String templateId;//模板ID
    private String publisherName;//发布人名字
    /**
     * getFootprintNodes hands this list out directly, so it is null when nothing has been set.
     */
    private List<CityNode> datas;//结果

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundMusicName() {
        return backgroundMusicName;
    }

    public void setBackgroundMusicName(String backgroundMusicName) {
        this.backgroundMusicName = backgroundMusicName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public List<CityNode> getDatas() {
        return datas;
    }

    public void setDatas(List<CityNode> datas) {
        this.datas = datas;
    }

    public List<BroadContent> getBroadcasts() {
        return broadcasts;
    }

    public void setBroadcasts(List<BroadContent> broadcasts) {
        this.broadcasts = broadcasts;
    }

    @Override
    public String getLocalNodeSetId() {
        // The journey id serves as the local set id; no separate field exists for it.
        return getJourneyId();
    }

    @Override
    public List<? extends FootprintNode> getFootprintNodes() {
        // Unlike getLocalBroadContent, this passes null straight through when no city list is set.
        return getDatas();
    }


    @Override
    public FootprintNodeOverview getFootprintNodeOverView() {
        String time = getYear();
        // When year is null or empty, yearScope is used as the time text, even if it is null too.
        if (TextUtils.isEmpty(time)) {//如果为空的情况下使用yearScope
            time = getYearScope();
        }

        // A new overview is created on each call, so edits made to a returned overview are not
        // kept by this set.
        FootprintNodeOverview footprintNodeOverview = new FootprintNodeOverview(title, publisherName, time);
        footprintNodeOverview.setBackgroundMusicUrl(getBackgroundMusic());
        // The music name fills the overview's code slot, while the music URL comes from
        // backgroundMusic.
        footprintNodeOverview.setBackgroundMusicCode(getBackgroundMusicName());
        return footprintNodeOverview;
    }

    @Override
    public List<BroadContent> getLocalBroadContent() {
        // A non-empty stored list is returned as the same object, so changes to it affect this
        // set. A null or empty list is replaced by a fresh empty ArrayList on each call.
        return !ParamChecker.isEmpty(getBroadcasts())
                ? getBroadcasts()
                : new ArrayList<BroadContent>();
    }

    public String getYearScope() {
        return yearScope;
    }

    public void setYearScope(String yearScope) {
        this.yearScope = yearScope;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }


}
