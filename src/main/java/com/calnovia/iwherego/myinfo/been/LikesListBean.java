package com.calnovia.iwherego.myinfo.been;

import java.util.List;

/**
 * One page of the people who liked (tipped) a post.
 */
public class LikesListBean {

    /**
     * Has no initializer, so it is null until set, including when the answer has no likes; check
     * it before iterating.
     */
    private List<LikeedPeople> likes;

    public List<LikeedPeople> getLikes() {
        return likes;
    }

    public void setLikes(List<LikeedPeople> likes) {
        this.likes = likes;
    }

    /** A liker: name, avatar and the amount tipped in yuan. */
    public static class LikeedPeople {

        private String nickName;
        private String avatar;
        /**
         * Kept as text, so parse it before any sum or comparison.
         */
        private String likeAmount;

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

        public String getLikeAmount() {
            return likeAmount;
        }

        public void setLikeAmount(String likeAmount) {
            this.likeAmount = likeAmount;
        }
    }
}
