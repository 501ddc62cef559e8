/*
 * Holds one journey's footprint data, deserialized with fastjson, and adapts it to
 * FootprintNodeSet so that other code can read nodes, an id, an overview and broadcasts the same
 * way for every set type. getFootprintNodes picks one of three node lists by priority.
 * getLocalNodeSetId builds a local key when no journey id is set. getFootprintNodeOverView fills
 * in a missing name and time from the static helpers getTotalName and getTimeStr. The overview is
 * built on the first call and cached, so setter calls made after that do not change what it
 * returns.
 */
package com.calnovia.iwherego.footprint.common.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NodeSet  implements FootprintNodeSet {
    /**
     * Pattern used by getTimeStr to parse startTime and endTime; a time string that does not match
     * it leaves the raw "start-end" text as the result.
     */
    public static final String SERVER_TIME_FORMAT = "yyyy.MM.dd";

    private String journeyId;
    private String startTime ;
    private String endTime ;
    private String title ;
    private String backgroundMusic;
    private String backgroundMusicName;
    /**
     * Lowest-priority node source: getFootprintNodes uses it only when both citys and pois are
     * empty.
     */
    private List<TravelPoi> tracks;
    private String publisherName;
    private String timeTitle;  //作者留下的时间名称
    private String nameTitle;  //作者留下的足迹名称
    /**
     * Fallback only: the overview uses it when backgroundMusic is empty.
     */
    private String backgroundMusicCode;
    /**
     * Fallback only: the overview uses it when backgroundMusicName is empty.
     */
    private String backgroundMusicUrl;
    /**
     * Highest-priority node source in getFootprintNodes.
     */
    private List<CityNode> citys;
    private List<TravelPoi>pois;
    private List<BroadContent> broadcasts;

    public List<TravelPoi> getTracks() {
        return tracks;
    }

    public void setTracks(List<TravelPoi> tracks) {
        this.tracks = tracks;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;

    }
    public String getBackgroundMusicCode() {
        return backgroundMusicCode;
    }

    public void setBackgroundMusicCode(String backgroundMusicCode) {
        this.backgroundMusicCode = backgroundMusicCode;
    }

    public String getBackgroundMusicUrl() {
        return backgroundMusicUrl;
    }

    public void setBackgroundMusicUrl(String backgroundMusicUrl) {
        this.backgroundMusicUrl = backgroundMusicUrl;
    }

    public List<CityNode> getCitys() {
        return citys;
    }

    public void setCitys(List<CityNode> citys) {
        this.citys = citys;
    }

    public List<TravelPoi> getPois() {
        return pois;
    }

    public void setPois(List<TravelPoi> pois) {
        this.pois = pois;
    }

    public List<BroadContent> getBroadcasts() {
        return broadcasts;
    }

    public void setBroadcasts(List<BroadContent> broadcasts) {
        this.broadcasts = broadcasts;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Cache for getFootprintNodeOverView: excluded from fastjson output and, being transient, from
     * Java serialization, and left out of equals and hashCode, so two sets with equal data compare
     * equal whether or not either has built its overview.
     */
    @JSONField(serialize = false)
    private transient FootprintNodeOverview footprintNodeOverview ;


    /**
     * Compares every data field. Lists use List.equals, so element order matters and the element
     * types' own equals decide the result. The getClass check means an instance of a subclass is
     * never equal to a plain NodeSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NodeSet nodeSet = (NodeSet) o;

        if (journeyId != null ? !journeyId.equals(nodeSet.journeyId) : nodeSet.journeyId != null)
            return false;
        if (startTime != null ? !startTime.equals(nodeSet.startTime) : nodeSet.startTime != null)
            return false;
        if (endTime != null ? !endTime.equals(nodeSet.endTime) : nodeSet.endTime != null)
            return false;
        if (title != null ? !title.equals(nodeSet.title) : nodeSet.title != null) return false;
        if (backgroundMusic != null ? !backgroundMusic.equals(nodeSet.backgroundMusic) : nodeSet.backgroundMusic != null)
            return false;
        if (backgroundMusicName != null ? !backgroundMusicName.equals(nodeSet.backgroundMusicName) : nodeSet.backgroundMusicName != null)
            return false;
        if (tracks != null ? !tracks.equals(nodeSet.tracks) : nodeSet.tracks != null) return false;
        if (timeTitle != null ? !timeTitle.equals(nodeSet.timeTitle) : nodeSet.timeTitle != null)
            return false;
        if (nameTitle != null ? !nameTitle.equals(nodeSet.nameTitle) : nodeSet.nameTitle != null)
            return false;
        if (backgroundMusicCode != null ? !backgroundMusicCode.equals(nodeSet.backgroundMusicCode) : nodeSet.backgroundMusicCode != null)
            return false;
        if (backgroundMusicUrl != null ? !backgroundMusicUrl.equals(nodeSet.backgroundMusicUrl) : nodeSet.backgroundMusicUrl != null)
            return false;
        if (publisherName != null ? !publisherName.equals(nodeSet.publisherName) : nodeSet.publisherName != null)
            return false;
        if (citys != null ? !citys.equals(nodeSet.citys) : nodeSet.citys != null) return false;
        if (pois != null ? !pois.equals(nodeSet.pois) : nodeSet.pois != null) return false;
        return broadcasts != null ? broadcasts.equals(nodeSet.broadcasts) : nodeSet.broadcasts == null;

    }

    /**
     * Uses exactly the fields equals compares, in the usual 31-multiplier chain; a field added to
     * one method must be added to the other or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        int result = journeyId != null ? journeyId.hashCode() : 0;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (backgroundMusic != null ? backgroundMusic.hashCode() : 0);
        result = 31 * result + (backgroundMusicName != null ? backgroundMusicName.hashCode() : 0);
        result = 31 * result + (tracks != null ? tracks.hashCode() : 0);
        result = 31 * result + (timeTitle != null ? timeTitle.hashCode() : 0);
        result = 31 * result + (nameTitle != null ? nameTitle.hashCode() : 0);
        result = 31 * result + (backgroundMusicCode != null ? backgroundMusicCode.hashCode() : 0);
        result = 31 * result + (backgroundMusicUrl != null ? backgroundMusicUrl.hashCode() : 0);
        result = 31 * result + (publisherName != null ? publisherName.hashCode() : 0);
        result = 31 * result + (citys != null ? citys.hashCode() : 0);
        result = 31 * result + (pois != null ? pois.hashCode() : 0);
        result = 31 * result + (broadcasts != null ? broadcasts.hashCode() : 0);
        return result;
    }

    /**
     * Returns the field list itself, not a copy, so a caller that changes the result changes this
     * object. Only when all three lists are empty does it return a new empty list, so the result
     * is never null.
     */
    @Override
    public List<? extends FootprintNode> getFootprintNodes() {
        //判断的优先级,第1优先级citys，第2优先级pois, 最后--tracks
        return !ParamChecker.isEmpty(citys)?citys:!ParamChecker.isEmpty(pois)?pois:!ParamChecker.isEmpty(tracks)?tracks:new ArrayList<FootprintNode>();
    }

    @Override
    public String getLocalNodeSetId() {
        // A set with a journey id always uses it; the generated key is not stored and is rebuilt
        // on every call.
        String id = getJourneyId();
        // 没有JourneyId时生成本地Id：用户Id|时间名称|足迹名称
        if(TextUtils.isEmpty(id)) {
            // String concatenation turns a null title into "null", so a user id "u1" with neither
            // title set gives "u1|null|null".
            id = IApplication.getInstance().getUserId_2()+ "|" + getTimeTitle() + "|" + getNameTitle();
        }
        return id;
    }

    @Override
    public FootprintNodeOverview getFootprintNodeOverView() {
        // Computed once: later changes to titles, times or music fields are not picked up after
        // the first call.
        if(footprintNodeOverview == null ) {
            String totalName = getNameTitle();
            String presenter = getPublisherName();
            String totalTime = getTimeTitle();

            // An empty author name title falls back to the set's title, or to its date range, with
            // the footprint suffix added.
            if (TextUtils.isEmpty(totalName)) {

                totalName = getTotalName(this);
            }
            // An empty author time title falls back to the start and end dates, formatted by
            // getTimeStr.
            if (TextUtils.isEmpty(totalTime)) {

                totalTime = getTimeStr(getStartTime(), getEndTime());
            }

            // The publisher name is passed through unchanged, and may be null.
            footprintNodeOverview = new FootprintNodeOverview(totalName,presenter,totalTime);
            // backgroundMusicName is preferred as the URL handed to the overview, with
            // backgroundMusicUrl used when it is empty. Likewise backgroundMusic is preferred as
            // the code, with backgroundMusicCode used when it is empty.
            String musicUrl = getBackgroundMusicName();
            String musicCode = getBackgroundMusic();
            if (TextUtils.isEmpty(musicUrl)) {
                musicUrl = getBackgroundMusicUrl();
            }
            if (TextUtils.isEmpty(musicCode)) {
                musicCode = getBackgroundMusicCode();
            }
            footprintNodeOverview.setBackgroundMusicUrl(musicUrl);
            footprintNodeOverview.setBackgroundMusicCode(musicCode);
        }
        return footprintNodeOverview;
    }

    @Override
    public List<BroadContent> getLocalBroadContent() {
        // Returns the field as is, so the result can be null, unlike the empty-list fallback in
        // getFootprintNodes.
        return getBroadcasts();
    }

    /**
     * Shortens a date range by dropping the parts the end date shares with the start. For
     * yyyy.03.05 to yyyy.03.09 it gives "yyyy.03.05-9"; for yyyy.03.05 to yyyy.04.02 it gives
     * "yyyy.03.05-4.2". Ranges that cross a year keep the full "start-end" form.
     */
    @NonNull
    public static String getTimeStr(String startTime, String endTime) {
        String totalTime;
        // The default is set before parsing so that both a parse failure and a cross-year range
        // return the unshortened text.
        totalTime = startTime + "-" + endTime;
        try {
            Calendar startCalendar = TimeUtil.parseDateString(startTime, SERVER_TIME_FORMAT);
            Calendar endCalendar = TimeUtil.parseDateString(endTime, SERVER_TIME_FORMAT);

            boolean year = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR);
            boolean month = startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH);
            // The year is checked together with the month, so equal months in different years do
            // not count as the same month.
            if(year && month) {
                totalTime = startTime + "-" + endCalendar.get(Calendar.DAY_OF_MONTH);
            } else if (year) {
                // Calendar.MONTH counts from zero, hence the +1; the end month and day are not
                // zero-padded.
                totalTime = startTime + "-" + Integer.toString(endCalendar.get(Calendar.MONTH)+1) + "." + endCalendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException e) {
            // A parse failure is only printed, and the caller still gets the raw range string.
            e.printStackTrace();
        }
        return totalTime;
    }

    @NonNull
    public static String getTotalName(NodeSet data) {
        String totalName;
        String title = data.getTitle();
        if(TextUtils.isEmpty(title)) {
            totalName = getTimeStr(data.getStartTime(),data.getEndTime()) + " 足迹";
        } else {
            totalName = title + (title.endsWith("足迹")?"":" 足迹");
        }
        return totalName;
    }
}
