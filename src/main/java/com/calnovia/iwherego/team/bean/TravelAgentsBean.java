/*
 * Holds a list of agencies, each an id paired with its name, on top of whatever FpBaseBean
 * carries.
 */
package com.calnovia.iwherego.team.bean;

import java.util.List;

/**
 * The travel agencies whose name matches a search; a team may be created under one of them.
 */
public class TravelAgentsBean extends FpBaseBean {

    /**
     * Stays null unless set, so a reader must handle null as well as an empty list.
     */
    private List<TravelAgent> list;

    public List<TravelAgent> getList() {
        return list;
    }

    public void setList(List<TravelAgent> list) {
        this.list = list;
    }

    /**
     * One agency: an id and a name, both null until set.
     */
    public static class TravelAgent {

        private String travelAgentId;
        private String travelAgentName;

        public String getTravelAgentId() {
            return travelAgentId;
        }

        public void setTravelAgentId(String travelAgentId) {
            this.travelAgentId = travelAgentId;
        }

        public String getTravelAgentName() {
            return travelAgentName;
        }

        public void setTravelAgentName(String travelAgentName) {
            this.travelAgentName = travelAgentName;
        }
    }
}
