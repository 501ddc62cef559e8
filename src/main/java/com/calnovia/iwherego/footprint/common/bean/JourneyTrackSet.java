/*
 * Carries one journey as read from JSON: name, time range, publisher, music and template fields,
 * three broadcast text lists and two alternative node lists. It serves these through the footprint
 * node set interface. The set id is the journey id. The nodes come from the city list, or from the
 * track list when the city list is null or empty. The overview is built from name, publisher, time
 * range and music, and the broadcast list is picked by priority. Every getter returns the stored
 * field itself, and no list is created on demand.
 */
package com.calnovia.iwherego.footprint.common.bean;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.ArrayList;
import java.util.List;

public class JourneyTrackSet implements FootprintNodeSet {

    private String journeyId;//旅程ID
    private String journeyType;//旅程类型
    private String journeyName;//旅程名称
    private String journeyStartTime;//旅程开始时间
    private String journeyEndTime;//旅程结束时间
    private String travelTrackId;//足迹ID
    private String zhiFlg;
    private String publisherName;//发布者姓名
    private String backgroundMusic;//背景音乐
    private String backgroundMusicName;//背景音乐名字
    private String templateId;//模板ID
    private String templateUrl;//模板背景图片
    private String yearScope;//旅程范围
    /** broadCast*/
    private List<BroadContent> broadcasts;//语音播报
    /**
     * This is the second choice in getLocalBroadContent, used only when poiBroadcasts is null or
     * empty.
     */
    private List<BroadContent> cityBroadcasts;//城市语音播报
    private List<BroadContent> poiBroadcasts;//poi语音播报

    /**
     * Stored and exposed only; none of the interface methods read it.
     */
    private List<ShowPosition> showPositions;
    private List<CityNode>     datas;//数据集合
    /**
     * Read only when datas is null or empty. The assignment in getFootprintNodes requires
     * TravelPoi to implement FootprintNode.
     */
    private List<TravelPoi>     tracks;

    public JourneyTrackSet() {
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(String journeyType) {
        this.journeyType = journeyType;
    }

    public String getJourneyName() {
        return journeyName;
    }

    public void setJourneyName(String journeyName) {
        this.journeyName = journeyName;
    }

    public String getJourneyStartTime() {
        return journeyStartTime;
    }

    public void setJourneyStartTime(String journeyStartTime) {
        this.journeyStartTime = journeyStartTime;
    }

    public String getJourneyEndTime() {
        return journeyEndTime;
    }

    public void setJourneyEndTime(String journeyEndTime) {
        this.journeyEndTime = journeyEndTime;
    }

    public String getTravelTrackId() {
        return travelTrackId;
    }

    public void setTravelTrackId(String travelTrackId) {
        this.travelTrackId = travelTrackId;
    }

    public String getZhiFlg() {
        return zhiFlg;
    }

    public void setZhiFlg(String zhiFlg) {
        this.zhiFlg = zhiFlg;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public String getBackgroundMusicName() {
        return backgroundMusicName;
    }

    public void setBackgroundMusicName(String backgroundMusicName) {
        this.backgroundMusicName = backgroundMusicName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public List<BroadContent> getBroadcasts() {
        return broadcasts;
    }

    public void setBroadcasts(List<BroadContent> broadcasts) {
        this.broadcasts = broadcasts;
    }

    public List<BroadContent> getCityBroadcasts() {
        return cityBroadcasts;
    }

    public void setCityBroadcasts(List<BroadContent> cityBroadcasts) {
        this.cityBroadcasts = cityBroadcasts;
    }

    public List<BroadContent> getPoiBroadcasts() {
        return poiBroadcasts;
    }

    public void setPoiBroadcasts(List<BroadContent> poiBroadcasts) {
        this.poiBroadcasts = poiBroadcasts;
    }

    public List<ShowPosition> getShowPositions() {
        return showPositions;
    }

    public void setShowPositions(List<ShowPosition> showPositions) {
        this.showPositions = showPositions;
    }

    public List<CityNode> getDatas() {
        return datas;
    }

    public void setDatas(List<CityNode> datas) {
        this.datas = datas;
    }

    public List<TravelPoi> getTracks() {
        return tracks;
    }

    public void setTracks(List<TravelPoi> tracks) {
        this.tracks = tracks;
    }

    public String getYearScope() {
        return yearScope;
    }

    public void setYearScope(String yearScope) {
        this.yearScope = yearScope;
    }

    @Override
    public String getLocalNodeSetId() {
        return getJourneyId();
    }

    @Override
    public List<? extends FootprintNode> getFootprintNodes() {
        // When datas is null or empty, the tracks value is returned as it is, even if it is also
        // empty or null. Callers can therefore receive null.
        List<? extends FootprintNode> nodes = getDatas();
        if (ParamChecker.isEmpty(nodes)) {
            nodes = getTracks();
        }
        return nodes;
    }

    @Override
    public FootprintNodeOverview getFootprintNodeOverView() {
        // The range is built by plain string concatenation, so a missing start or end appears as
        // the text "null". For example, start "A" with no end gives "A-null".
        FootprintNodeOverview overview = new FootprintNodeOverview(getJourneyName(),
                getPublisherName(),
                getJourneyStartTime() + "-" + getJourneyEndTime());
        // Only the music URL reaches the overview. backgroundMusicName is not passed on.
        overview.setBackgroundMusicUrl(getBackgroundMusic());
        return overview;
    }

    @Override
    public List<BroadContent> getLocalBroadContent() {
        // The priority is poi, then city, then general broadcasts, and the result is never null.
        // For example, an empty poiBroadcasts and a cityBroadcasts of two items returns those two.
        // If all three are null or empty, a fresh empty list is returned, so adding to it leaves
        // this object unchanged.
        return !ParamChecker.isEmpty(getPoiBroadcasts()) ? getPoiBroadcasts()
                : !ParamChecker.isEmpty(getCityBroadcasts()) ? getCityBroadcasts()
                : !ParamChecker.isEmpty(getBroadcasts())?getBroadcasts():new ArrayList<BroadContent>();
    }
}
