/*
 * The outer bean carries the page owner's profile fields and the list of entries. Each
 * HomePageBean keeps the fields of every entry kind side by side, and only articleType records
 * which kind it is. TripNode nests inside an entry as one stop of its trip. All three classes are
 * plain getter/setter holders: strings and lists stay null and numbers 0 until set.
 */
package com.calnovia.iwherego.myinfo.been;

import java.util.List;

/**
 * A user's personal page as the server sends it: the owner's profile and one page of entries,
 * newest first (articleType 0 post with pictures, 1 trip, 2 photo with text).
 */
public class HomePageListBean {

    /**
     * The owner's id is held as text, while the entry ids below are ints.
     */
    private String homeUserId;
    private String nickName;
    private String avatar;
    private String phone;
    private String birthday;
    /**
     * Null rather than empty until set.
     */
    private List<HomePageBean> list;

    public String getHomeUserId() {
        return homeUserId;
    }

    public void setHomeUserId(String homeUserId) {
        this.homeUserId = homeUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<HomePageBean> getList() {
        return list;
    }

    public void setList(List<HomePageBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without a HomePageListBean instance.
     */
    public static class HomePageBean {

        /**
         * Nothing here checks the range, so values other than those three pass through unchanged.
         */
        private int articleType;
        /**
         * An unset int reads as 0, so a 0 id cannot be told apart from a missing one.
         */
        private int personalNewsId;
        private int tripId;
        /**
         * Held as text. The newest-first order comes from the list as received, not from parsing
         * this field.
         */
        private String createTime;
        private String cnt;
        private String address;
        /**
         * The entry's own pictures, separate from the per-stop pictures in tripNodes.
         */
        private List<String> imgs;
        private int likesCount;
        /**
         * Held as an int rather than a boolean; 0 until set.
         */
        private int liked;
        private String title;
        private String photo;
        private String tripTitle;
        /**
         * Start and end stay as the strings received; nothing here parses or compares them.
         */
        private String tripStartTime;
        private String tripEndTime;
        private List<TripNode> tripNodes;

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public int getPersonalNewsId() {
            return personalNewsId;
        }

        public void setPersonalNewsId(int personalNewsId) {
            this.personalNewsId = personalNewsId;
        }

        public int getTripId() {
            return tripId;
        }

        public void setTripId(int tripId) {
            this.tripId = tripId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the stored list itself, so changes the caller makes show in the bean.
         */
        public List<String> getImgs() {
            return imgs;
        }

        /**
         * Stores the given reference without copying it.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTripTitle() {
            return tripTitle;
        }

        public void setTripTitle(String tripTitle) {
            this.tripTitle = tripTitle;
        }

        public String getTripStartTime() {
            return tripStartTime;
        }

        public void setTripStartTime(String tripStartTime) {
            this.tripStartTime = tripStartTime;
        }

        public String getTripEndTime() {
            return tripEndTime;
        }

        public void setTripEndTime(String tripEndTime) {
            this.tripEndTime = tripEndTime;
        }

        public List<TripNode> getTripNodes() {
            return tripNodes;
        }

        public void setTripNodes(List<TripNode> tripNodes) {
            this.tripNodes = tripNodes;
        }

        /** One stop of a trip entry. */
        public static class TripNode {

            /**
             * Each stop has its own address and pictures, separate from the entry's address and
             * imgs.
             */
            private String address;
            private List<String> imgs;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }
        }
    }
}
