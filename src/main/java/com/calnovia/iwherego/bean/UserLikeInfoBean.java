package com.calnovia.iwherego.bean;

/**
 * One user who liked a trip, as listed in a trip's likes.
 */
public class UserLikeInfoBean {

    /**
     * Public fields only; each stays null when the answer leaves it out.
     */
    public String userId;
    public String nickName;
    public String avatar;
}
