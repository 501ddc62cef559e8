package com.calnovia.iwherego.bean;

/**
 * A trip's track info by day, as far as the code names it: EventBean.WayDayBean carries its
 * Data.DayBean entries (the days of the trip); nothing reads their fields.
 */
public class TravelTrackInfoVListBean {

    public static class Data {

        /**
         * Has no fields, so a DayBean holds nothing beyond its place in the list.
         */
        public static class DayBean {
        }
    }
}
