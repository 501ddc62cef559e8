/*
 * Holds a post's fields as set, with nothing derived between them; likesCount is stored apart from
 * the likes list, so likes.size() need not equal it.
 */
package com.calnovia.iwherego.myinfo.been;

import java.util.List;

/**
 * One personal post in detail: its author, text, place, pictures and the people who liked it.
 */
public class PersonalNewDetailBean {

    /**
     * An int here, while Net.getPersonnalDtDetail and Net.delPersonalNews take the id as a String,
     * so callers convert it, e.g. String.valueOf(42) gives "42".
     */
    private int personalNewsId;
    private String nickName;
    private String avatar;
    private String address;
    private String cnt;
    /**
     * Null until set; getImgs returns the stored list itself, not a copy.
     */
    private List<String> imgs;
    private int likesCount;
    /**
     * This LikeedPeople is the nested type of this class, holding only an avatar, and is a
     * different type from LikesListBean.LikeedPeople despite the shared simple name.
     */
    private List<LikeedPeople> likes;

    public int getPersonalNewsId() {
        return personalNewsId;
    }

    public void setPersonalNewsId(int personalNewsId) {
        this.personalNewsId = personalNewsId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public List<LikeedPeople> getLikes() {
        return likes;
    }

    public void setLikes(List<LikeedPeople> likes) {
        this.likes = likes;
    }

    /** A liker as the post's like strip shows them. */
    public static class LikeedPeople {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
