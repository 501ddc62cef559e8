/*
 * Holds plain payload classes nested as static types. JionTeamBean and LocalPhotoUpFinish are
 * empty, so only their type tells a receiver which case happened. WayDayBean carries a list of day
 * entries with a current-day index, and UserInfoBean carries five profile strings.
 */
package com.calnovia.iwherego.bean.event;

import com.calnovia.iwherego.bean.TravelTrackInfoVListBean;

import java.util.List;

public class EventBean {

    public static class JionTeamBean{

    }

    public static class WayDayBean{

        /**
         * Only dayBeanList and currentDay come from the constructor; dayBean stays null and
         * falseCurrentDay stays 0 until their setters run. The list reference is stored as passed,
         * so later changes the caller makes to that list show through getDayBeanList.
         */
        public WayDayBean(List<TravelTrackInfoVListBean.Data.DayBean> dayBeanList,int currentDay) {
            this.dayBeanList = dayBeanList;
            this.currentDay = currentDay;
        }

        private int currentDay=0;

        private int falseCurrentDay=0;

        public int getFalseCurrentDay() {
            return falseCurrentDay;
        }

        public void setFalseCurrentDay(int falseCurrentDay) {
            this.falseCurrentDay = falseCurrentDay;
        }

        private TravelTrackInfoVListBean.Data.DayBean dayBean;

        private List<TravelTrackInfoVListBean.Data.DayBean> dayBeanList;

        public TravelTrackInfoVListBean.Data.DayBean getDayBean() {
            return dayBean;
        }

        public void setDayBean(TravelTrackInfoVListBean.Data.DayBean dayBean) {
            this.dayBean = dayBean;
        }

        public List<TravelTrackInfoVListBean.Data.DayBean> getDayBeanList() {
            return dayBeanList;
        }

        public void setDayBeanList(List<TravelTrackInfoVListBean.Data.DayBean> dayBeanList) {
            this.dayBeanList = dayBeanList;
        }

        public int  getCurrentDay() {
            return currentDay;
        }

        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }
    }

    public static class UserInfoBean{

        public UserInfoBean( String phone, String name, String imgLargeUrl, String imgSmallUrl,String birth) {
            this.phone = phone;
            this.name = name;
            this.imgLargeUrl = imgLargeUrl;
            this.imgSmallUrl = imgSmallUrl;
            this.birth = birth;
        }

        /**
         * All five fields are public and are filled by the constructor by position, in the order
         * declared here, so swapping two string arguments goes unnoticed by the compiler.
         */
        public String phone,name,imgLargeUrl,imgSmallUrl,birth;

        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "phone='" + phone + '\'' +
                    ", name='" + name + '\'' +
                    ", imgLargeUrl='" + imgLargeUrl + '\'' +
                    ", imgSmallUrl='" + imgSmallUrl + '\'' +
                    ", birth='" + birth + '\'' +
                    '}';
        }
    }

    public static class LocalPhotoUpFinish{

    }
}
