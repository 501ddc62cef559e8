/*
 * Holds a server response as plain data: a status code and error text at the top, and a list of
 * DataBean entries. Each entry describes one journey with its prices, head counts and status, plus
 * a nested list of MenberData people. Every member is a private field reached through a getter and
 * setter pair. No method reads another field, checks a value or derives one, so whatever is set
 * comes back unchanged, including null.
 */
package com.calnovia.iwherego.myinfo.been;

import java.util.List;

public class ChargeXinchengBean {

    /**
     * Error text kept beside server_status; nothing here ties the two together, so a caller must
     * read both.
     */
    private String server_error;
    /**
     * Primitive int, so it reads 0 until set, unlike the boxed fields of DataBean, which read
     * null.
     */
    private int server_status;
    /**
     * Stays null until setList is called; the setter stores the reference it is given and the
     * getter returns that same list object, so changes made through it show up here.
     */
    private List<DataBean> list;

    public String getServer_error() {
        return server_error;
    }

    public void setServer_error(String server_error) {
        this.server_error = server_error;
    }

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    /**
     * One journey entry. Counts are Strings while prices and the total are boxed Doubles, so a
     * caller doing arithmetic must parse the counts and handle null prices itself.
     */
    public static class DataBean {

        private String childCount;
        /**
         * Stored as given: no method here computes it from adultUnitPrice, childUnitPrice and the
         * two counts, so nothing keeps it consistent with them.
         */
        private Double totalAmount;
        private String journeyCreatorId;
        private String journeyImage;
        /**
         * List of MenberData for this journey; null until set, and the stored reference is
         * returned as is.
         */
        private List<MenberData> members;
        private String journeyId;
        private String journeyTitle;
        private String journeyRegion;
        private String journeyIntro;
        private Double adultUnitPrice;
        private String journeyStatus;
        private String adultCount;
        private Double childUnitPrice;
        private String number;

        public String getChildCount() {
            return childCount;
        }

        public void setChildCount(String childCount) {
            this.childCount = childCount;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getJourneyCreatorId() {
            return journeyCreatorId;
        }

        public void setJourneyCreatorId(String journeyCreatorId) {
            this.journeyCreatorId = journeyCreatorId;
        }

        public String getJourneyImage() {
            return journeyImage;
        }

        public void setJourneyImage(String journeyImage) {
            this.journeyImage = journeyImage;
        }

        public List<MenberData> getMembers() {
            return members;
        }

        public void setMembers(List<MenberData> members) {
            this.members = members;
        }

        public String getJourneyId() {
            return journeyId;
        }

        public void setJourneyId(String journeyId) {
            this.journeyId = journeyId;
        }

        public String getJourneyTitle() {
            return journeyTitle;
        }

        public void setJourneyTitle(String journeyTitle) {
            this.journeyTitle = journeyTitle;
        }

        public String getJourneyRegion() {
            return journeyRegion;
        }

        public void setJourneyRegion(String journeyRegion) {
            this.journeyRegion = journeyRegion;
        }

        public String getJourneyIntro() {
            return journeyIntro;
        }

        public void setJourneyIntro(String journeyIntro) {
            this.journeyIntro = journeyIntro;
        }

        public Double getAdultUnitPrice() {
            return adultUnitPrice;
        }

        public void setAdultUnitPrice(Double adultUnitPrice) {
            this.adultUnitPrice = adultUnitPrice;
        }

        public String getAdultCount() {
            return adultCount;
        }

        public void setAdultCount(String adultCount) {
            this.adultCount = adultCount;
        }

        public Double getChildUnitPrice() {
            return childUnitPrice;
        }

        public void setChildUnitPrice(Double childUnitPrice) {
            this.childUnitPrice = childUnitPrice;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * One person in a journey's members list, with name, contact and type all kept as plain
         * Strings with no format check.
         */
        public static class MenberData {
            private String userName;
            private String contact;
            private String userType;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }
        }

        /**
         * The journeyStatus accessors sit after the nested class but belong to DataBean like the
         * others; the value is a String, so no set of allowed values is enforced.
         */
        public String getJourneyStatus() {
            return journeyStatus;
        }

        public void setJourneyStatus(String journeyStatus) {
            this.journeyStatus = journeyStatus;
        }
    }
}
