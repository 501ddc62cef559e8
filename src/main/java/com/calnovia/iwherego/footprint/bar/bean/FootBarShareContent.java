/*
 * Models a shared footprint track as parsed from JSON and exposes it through FootprintNodeSet so
 * shared tracks can be handled like other node sets. The journey id serves as the set id, and the
 * point list is handed out directly as the node list. The titles and music URL become the set's
 * overview, and the narration list is assembled from the guide words, each point's commentary and
 * the end words. Each nested Points entry maps its own fields onto the FootprintNode getters and
 * setters.
 */
package com.calnovia.iwherego.footprint.bar.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.SubmitAuthorInfo;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoSortUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹详情点的模型
 */

public class FootBarShareContent implements FootprintNodeSet {


    public String getPublishFlg() {
        return publishFlg;
    }

    public void setPublishFlg(String publishFlg) {
        this.publishFlg = publishFlg;
    }

    /**
     * Only stored and returned by its accessors; no other method in this class reads it.
     */
    private String publishFlg;
    private String journeyId;
    private String nameTitle;
    private String timeTitle;
    private String userTitle;
    private String templateId;
    private String address;
    private int appreciation;
    private String backgroundMusic;
    private String backgroundMusicCode;
    private String guideWords;
    private String endWords;
    /**
     * The order of this list sets both the node order and the order of the per-point narration
     * entries built in getLocalBroadContent.
     */
    private List<Points> points;
    private SubmitAuthorInfo userInfor;

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAppreciation() {
        return appreciation;
    }

    public void setAppreciation(int appreciation) {
        this.appreciation = appreciation;
    }

    public String getBackgroundMusicCode() {
        return backgroundMusicCode;
    }

    public void setBackgroundMusicCode(String backgroundMusicCode) {
        this.backgroundMusicCode = backgroundMusicCode;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public String getGuideWords() {
        return guideWords;
    }

    public void setGuideWords(String guideWords) {
        this.guideWords = guideWords;
    }

    public String getEndWords() {
        return endWords;
    }

    public void setEndWords(String endWords) {
        this.endWords = endWords;
    }

    public List<Points> getPoints() {
        return points;
    }

    public void setPoints(List<Points> points) {
        this.points = points;
    }

    public SubmitAuthorInfo getUserInfor() {
        return userInfor;
    }

    public void setUserInfor(SubmitAuthorInfo userInfor) {
        this.userInfor = userInfor;
    }

    @Override
    public String getLocalNodeSetId() {
        // The journey id doubles as the local set id, so two instances with the same journeyId
        // report the same set id.
        return journeyId;
    }
    @Override
    public List<? extends FootprintNode> getFootprintNodes() {
        // Returns the stored list itself, so callers that modify the returned list change this
        // object's points.
        return getPoints();
    }
    @Override
    public FootprintNodeOverview getFootprintNodeOverView() {
        // The constructor takes name, user and time titles in that order. The music URL comes from
        // backgroundMusic, not backgroundMusicCode.
        FootprintNodeOverview footprintNodeOverview = new FootprintNodeOverview(getNameTitle(), getUserTitle(), getTimeTitle());
        footprintNodeOverview.setBackgroundMusicUrl(getBackgroundMusic());
        return footprintNodeOverview;
    }
    @Override
    public List<BroadContent> getLocalBroadContent() {
        // Builds the narration as guide words first, then one entry per point in list order, then
        // end words. For example, three points give five entries: guide, three commentaries, end.
        List<BroadContent> broadContents = new ArrayList<>();
        // The guide words are added even when null, so the first entry always exists.
        BroadContent broadContent1 = new BroadContent(guideWords);
        broadContents.add(broadContent1);
        List<Points> points = getPoints();
        // With null or empty points the loop is skipped and the result holds only the guide and
        // end entries, two in total.
        if (!ParamChecker.isEmpty(points)) {
            for (Points point : points) {
                BroadContent broadContent = new BroadContent(point.getDataCommentary());
                broadContents.add(broadContent);
            }
        }
        BroadContent broadContent2 = new BroadContent(endWords);
        broadContents.add(broadContent2);
        return broadContents;
    }

    /**
     * A single track point whose accessors back the FootprintNode interface. The title, time
     * label, first time, id and commentary getters map to the point fields of matching meaning.
     */
    public static class Points implements FootprintNode {

        public String getLineOrNot() {
            return lineOrNot;
        }

        public void setLineOrNot(String lineOrNot) {
            this.lineOrNot = lineOrNot;
        }

        /**
         * Only exposed through its own accessors; none of the interface methods read it.
         */
        private String lineOrNot;
        private String pointCode;
        private String pointName;
        private String pointCommentary;
        private double pointLng;
        private double pointLat;
        private String pointFirstTime;
        private String pointTimeLabel;
        private String pointDays;
        private List<Photo> pointPhotos;
        /**
         * 本地参数，是否是第一次获取photos
         */
        @JSONField(serialize = false)
        private transient boolean first = true;

        public String getPointCode() {
            return pointCode;
        }

        public void setPointCode(String pointCode) {
            this.pointCode = pointCode;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getPointCommentary() {
            return pointCommentary;
        }

        public void setPointCommentary(String pointCommentary) {
            this.pointCommentary = pointCommentary;
        }

        public double getPointLng() {
            return pointLng;
        }

        public void setPointLng(double pointLng) {
            this.pointLng = pointLng;
        }

        public double getPointLat() {
            return pointLat;
        }

        public void setPointLat(double pointLat) {
            this.pointLat = pointLat;
        }

        public String getPointFirstTime() {
            return pointFirstTime;
        }

        public void setPointFirstTime(String pointFirstTime) {
            this.pointFirstTime = pointFirstTime;
        }

        public String getPointTimeLabel() {
            return pointTimeLabel;
        }

        public void setPointTimeLabel(String pointTimeLabel) {
            this.pointTimeLabel = pointTimeLabel;
        }

        public String getPointDays() {
            return pointDays;
        }

        public void setPointDays(String pointDays) {
            this.pointDays = pointDays;
        }

        public List<Photo> getPointPhotos() {
            // Sorts only on the first read after construction, because first starts true and is
            // never reset. A list passed to setPointPhotos after that first read is returned
            // unsorted.
            if (first) {
                PhotoSortUtil.sort(pointPhotos);
                first = false;
            }
            return pointPhotos;
        }

        public void setPointPhotos(List<Photo> pointPhotos) {
            this.pointPhotos = pointPhotos;
        }
        @Override
        public void addPhoto(Photo photo) {
            // 这里不需要给

        }
        @NonNull
        @Override
        public List<Photo> getDataPhotos() {
            // Goes through getPointPhotos, so the one-time sort also applies when photos are read
            // through the interface.
            return getPointPhotos();

        }

        @Nullable
        @Override
        public String getDataCommentary() {
            return getPointCommentary();
        }

        @Override
        public String getDataNodeTitle() {
            return getPointName();
        }

        @Override
        public String getDataNodeTime() {
            return getPointTimeLabel();
        }

        @Override
        public LatLng getDataNodeLatLng() {
            // LatLng takes latitude before longitude, which is the reverse of the field order
            // above.
            return new LatLng(getPointLat(), getPointLng());
        }

        @Override
        public String getDataNodeFirstTime() {
            return getPointFirstTime();
        }

        @Override
        public String getDataId() {
            return getPointCode();
        }

        @Override
        public void setDataTitle(String title) {
            // Interface writes go straight to the point's own fields, so getDataNodeTitle and
            // getDataCommentary reflect them at once.
            setPointName(title);
        }

        @Override
        public void setDataCommentary(String commentary) {
            setPointCommentary(commentary);
        }

        @Override
        public int getLevel() {
            // Every point reports the same fixed level of 1.
            return 1;
        }


    }
}
