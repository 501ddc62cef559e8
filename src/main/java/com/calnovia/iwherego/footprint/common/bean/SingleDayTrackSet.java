/*
 * Represents a journey whose track points are grouped per city, and adapts it to FootprintNodeSet.
 * getFootprintNodes flattens every city's tracks into one list. On the way it writes the city's
 * coordinates into any track whose latitude or longitude is -1, changing those TravelPoi objects
 * in place. getCityOrNodes chooses between the city groups and that flat list depending on how
 * many cities there are. The overview is built lazily and cached. Broadcasts come from the first
 * non-empty of three lists. The nested CityTrackSet makes each city group usable as a
 * FootprintNode by exposing its name, coordinates and combined track photos.
 */
package com.calnovia.iwherego.footprint.common.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.List;

public class SingleDayTrackSet implements FootprintNodeSet {
    private String journeyId ;
    private String journeyName ;
    private String journeyStartTime ;
    private String journeyEndTime ;
    private String backgroundMusic;
    private String backgroundMusicName ;
    private String publishUserName;
    /**
     * Per-city groups, in the order they were set; the flattened node list keeps this order, and
     * each city's tracks keep their own order.
     */
    private List<CityTrackSet> datas ;
    private String templateId;
    private String templateUrl;
    private List<ShowPosition> showPositions;
    private List<BroadContent> broadcasts;
    private List<BroadContent> cityBroadcasts;
    private List<BroadContent> poiBroadcasts;

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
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

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public List<CityTrackSet> getDatas() {
        return datas;
    }

    public void setDatas(List<CityTrackSet> datas) {
        this.datas = datas;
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

    public List<ShowPosition> getShowPositions() {
        return showPositions;
    }

    public void setShowPositions(List<ShowPosition> showPositions) {
        this.showPositions = showPositions;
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

    @Override
    public String getLocalNodeSetId() {
        // Unlike NodeSet there is no fallback key, so a set without a journey id returns null.
        return getJourneyId();
    }

    @Override
    public List<? extends FootprintNode> getFootprintNodes() {
        // A new list on each call, but it holds the same TravelPoi objects as datas, so changes to
        // the nodes show up in the city groups too.
        List<FootprintNode> footprintNodes = new ArrayList<>();
        List<CityTrackSet> datas = getDatas();
        if(datas != null) {
            for(CityTrackSet data : datas) {
                List<TravelPoi> tracks = data.getTracks();
                if(tracks != null) {
                    // 坐标为-1的轨迹点使用所在城市的坐标
                    for (TravelPoi track : tracks) {
                        // The replacement is written back into the track, so later readers of
                        // getDatas also see the city's coordinate. A coordinate is replaced only
                        // when it is exactly -1.
                        if(track.getTrackLat() == -1) {
                            track.setTrackLat(data.getCityLat());
                        }
                        if(track.getTrackLng() == -1) {
                            track.setTrackLng(data.getCityLng());
                        }
                    }
                    footprintNodes.addAll(tracks);
                }
            }
        }
        return footprintNodes;
    }

    @JSONField(serialize = false)
    public List<? extends FootprintNode> getFootprintNodes(boolean fs) {
        // true gives the flattened tracks; false gives the raw city list, which may be null.
        return (fs?this.getFootprintNodes():getDatas());
    }

    @JSONField(serialize = false)
    public List<? extends FootprintNode> getCityOrNodes() {
        // The size check runs only after ParamChecker.isEmpty reports a non-empty list. Three
        // cities therefore yield three CityTrackSet nodes, while a single city with five tracks
        // yields those five tracks.
        return !ParamChecker.isEmpty(getDatas()) && getDatas().size() > 1 ? getDatas() : getFootprintNodes();
    }

    /**
     * Lazily built cache, excluded from fastjson output; it is not transient here, unlike the
     * field in NodeSet.
     */
    @JSONField(serialize = false)
    private FootprintNodeOverview footprintNodeOverview ;

    @JSONField(serialize = false)
    @Override
    public FootprintNodeOverview getFootprintNodeOverView() {
        if(footprintNodeOverview == null ) {
            // The time shown is journeyStartTime as is, without the range formatting NodeSet
            // applies.
            footprintNodeOverview = new FootprintNodeOverview(getJourneyName(),getPublishUserName(),getJourneyStartTime());
            // backgroundMusic becomes the overview's URL and backgroundMusicName its code.
            footprintNodeOverview.setBackgroundMusicUrl(getBackgroundMusic());
            footprintNodeOverview.setBackgroundMusicCode(getBackgroundMusicName());
        }
        return footprintNodeOverview;
    }

    @Override
    public List<BroadContent> getLocalBroadContent() {
        // Priority is POI broadcasts, then city broadcasts, then general ones; when all are empty
        // a new empty list is returned rather than null.
        return !ParamChecker.isEmpty(getPoiBroadcasts()) ?getPoiBroadcasts()
                : !ParamChecker.isEmpty(getCityBroadcasts())?getCityBroadcasts()
                :!ParamChecker.isEmpty(getBroadcasts())?getBroadcasts():new ArrayList<BroadContent>();
    }

    //每个城市路过点的足迹信息
    public static class CityTrackSet implements FootprintNode  {
        private String cityName  ;
        private double cityLng ;
        private double cityLat ;
        private List<TravelPoi> tracks ;
        private transient boolean sorted;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public double getCityLng() {
            return cityLng;
        }

        public void setCityLng(double cityLng) {
            this.cityLng = cityLng;
        }

        public double getCityLat() {
            return cityLat;
        }

        public void setCityLat(double cityLat) {
            this.cityLat = cityLat;
        }

        public List<TravelPoi> getTracks() {
            return tracks;
        }

        public void setTracks(List<TravelPoi> tracks) {
            this.tracks = tracks;
        }

        @Override
        @NonNull
        public List<Photo> getDataPhotos() {
            // Builds a new list on each call, combining the photos of every track in track order;
            // changing it does not change the tracks.
            List<Photo> photos = new ArrayList<>();
            List<TravelPoi> tracks = getTracks();
            if(tracks != null) {
                for (TravelPoi track : tracks) {
                    List<Photo> dataPhotos = track.getDataPhotos();
                    photos.addAll(dataPhotos);
                }
            }
            return photos;
        }

        @Nullable
        @Override
        public String getDataCommentary() {
            return "";
        }

        @Override
        public void setDataCommentary(String commentary) {

        }

        @Override
        public String getDataNodeTitle() {
            return cityName;
        }

        @Override
        public String getDataNodeTime() {
            return "";
        }

        @Override
        public LatLng getDataNodeLatLng() {
            return new LatLng(cityLat, cityLng);
        }

        @Override
        public String getDataNodeFirstTime() {
            // Takes the first track's time, so the result depends on the order of the tracks list;
            // a city without tracks gives "".
            return !ParamChecker.isEmpty(getTracks()) ? getTracks().get(0).getDataNodeFirstTime():"";
        }

        @Override
        public String getDataId() {
            // The decimal form of the city name's hash, so a city named "A" gets "65". Cities with
            // equal names share an id, and a city without a name falls back to this object's own
            // hashCode.
            return String.valueOf(cityName != null ? cityName.hashCode():this.hashCode());
        }

        @Override
        public void setDataTitle(String title) {

        }

        @Override
        public int getLevel() {
            return 2;
        }

        @Override
        public void addPhoto(Photo photo) {

        }
    }
}
