/*
 * Keeps the status and the trips, reusing GuideLineInfoBean.Trip, so each entry has the fields of
 * a single trip.
 */
package com.calnovia.iwherego.home.bean;

import java.util.List;

/**
 * A page of the team's trips, as getTeamTripList answers it.
 */
public class GuideLineListBean {

    private int server_status;
    /**
     * Null until set.
     */
    private List<GuideLineInfoBean.Trip> list;

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public List<GuideLineInfoBean.Trip> getList() {
        return list;
    }

    public void setList(List<GuideLineInfoBean.Trip> list) {
        this.list = list;
    }
}
