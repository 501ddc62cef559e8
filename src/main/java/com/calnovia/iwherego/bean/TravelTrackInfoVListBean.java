package com.calnovia.iwherego.bean;

/**
 * A travel track list answer; EventBean's day events carry its days.
 */
public class TravelTrackInfoVListBean {

    public static class Data {

        public static class DayBean {
        }
    }
}
