/*
 * Holds one user's profile as a plain mutable holder, nested in an outer class that has no members
 * of its own. Every field is public, so the getters and setters and direct field access all read
 * and write the same state. Getters and setters exist only for phone, name, both image URLs, birth
 * and realName. The three uid fields are reachable only as fields or through the constructor.
 */
package com.calnovia.iwherego.myinfo.been.event;

public class EventUserInfoBean {
    public static class UserInfoBean{
        public String phone;
        public String name;
        public String imgLargeUrl;
        public String imgSmallUrl;
        public String birth;
        public String realName;
        public String qq_uid;
        public String wx_uid;
        public String xl_uid;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * Stores all nine values in declaration order with no checks, so null or empty strings are
         * kept exactly as passed.
         */
        public UserInfoBean(String phone, String name, String imgLargeUrl, String imgSmallUrl, String birth, String realName, String qq_uid, String wx_uid, String xl_uid) {
            this.phone = phone;
            this.name = name;
            this.imgLargeUrl = imgLargeUrl;
            this.imgSmallUrl = imgSmallUrl;
            this.birth = birth;
            this.realName = realName;
            this.qq_uid = qq_uid;
            this.wx_uid = wx_uid;
            this.xl_uid = xl_uid;
        }

        @Override
        public String toString() {
            // Prints only phone, name, the two image URLs and birth, so realName and the three uid
            // fields never appear in this text.
            return "UserInfoBean{" +
                    "phone='" + phone + '\'' +
                    ", name='" + name + '\'' +
                    ", imgLargeUrl='" + imgLargeUrl + '\'' +
                    ", imgSmallUrl='" + imgSmallUrl + '\'' +
                    ", birth='" + birth + '\'' +
                    '}';
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgLargeUrl() {
            return imgLargeUrl;
        }

        public void setImgLargeUrl(String imgLargeUrl) {
            this.imgLargeUrl = imgLargeUrl;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }
    }

}
