package com.calnovia.iwherego.teamnotify.been;

import java.io.Serializable;
import java.util.List;

/**
 * The guide's card of the tour notice: real name, phone, WeChat id and photos. Parsed from the
 * guide info answer and passed between the notice hub and its editor as the "beenInfo" extra.
 */
public class GuiderBasicInfo implements Serializable {

    private String realName;
    private String phone;
    private String wx;
    /**
     * Unlike TravelNotificationBean's lists, this one has no initial value and is null until set,
     * so check before use.
     */
    private List<String> imgs;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
