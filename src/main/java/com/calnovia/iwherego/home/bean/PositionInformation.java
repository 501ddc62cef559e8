/*
 * Data model wrapped in BaseObj. Its Data payload carries a position text, a POI, an id, a nearby
 * description and a list of Scutcheon groups. Each Scutcheon pairs a category code with its own
 * POI list. Data.getScutcheonPois joins every group into one list for callers that need no
 * grouping.
 */
package com.calnovia.iwherego.home.bean;

import com.calnovia.iwherego.bean.BaseObj;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;

import java.util.ArrayList;
import java.util.List;

public class PositionInformation extends BaseObj<PositionInformation.Data> {

    /**
     * Every field starts null and stays null until its setter is called.
     */
    public static class Data {
        private String positionInformation;
        private String poi;
        private String iwhereId;
        private String nearByDescribe;
        private List<Scutcheon> scutcheons;

        public String getPositionInformation() {
            return positionInformation;
        }

        public void setPositionInformation(String positionInformation) {
            this.positionInformation = positionInformation;
        }

        public String getPoi() {
            return poi;
        }

        public void setPoi(String poi) {
            this.poi = poi;
        }

        public String getIwhereId() {
            return iwhereId;
        }

        public void setIwhereId(String iwhereId) {
            this.iwhereId = iwhereId;
        }

        public String getNearByDescribe() {
            return nearByDescribe;
        }

        public void setNearByDescribe(String nearByDescribe) {
            this.nearByDescribe = nearByDescribe;
        }

        public List<Scutcheon> getScutcheons() {
            return scutcheons;
        }

        public void setScutcheons(List<Scutcheon> scutcheons) {
            this.scutcheons = scutcheons;
        }

        /** The POIs of every scutcheon, in order; empty when there are none. */
        public List<BeidouHomepageBeen.Category.Poi> getScutcheonPois() {
            // A new list is built on each call, so callers can change it without touching the
            // stored scutcheons.
            List<BeidouHomepageBeen.Category.Poi> pois = new ArrayList<>();
            // A null scutcheons list, or a group whose pois is null, is skipped without an error.
            // For example, groups holding 2 POIs, null and 1 POI give 3 POIs. Elements of
            // scutcheons must themselves be non-null.
            if (scutcheons != null) {
                for (Scutcheon scutcheon : scutcheons) {
                    if (scutcheon.getPois() != null) {
                        pois.addAll(scutcheon.getPois());
                    }
                }
            }
            return pois;
        }
    }

    /**
     * categoryCode is not read by getScutcheonPois, so the joined list no longer shows which group
     * a POI came from.
     */
    public static class Scutcheon {
        private String categoryCode;
        private List<BeidouHomepageBeen.Category.Poi> pois;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public List<BeidouHomepageBeen.Category.Poi> getPois() {
            return pois;
        }

        public void setPois(List<BeidouHomepageBeen.Category.Poi> pois) {
            this.pois = pois;
        }
    }
}
