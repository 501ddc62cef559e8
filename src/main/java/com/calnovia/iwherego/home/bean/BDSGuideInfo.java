/*
 * Holds one guide entry for fastjson mapping and derives its payment state from payFlg and days.
 * isPaid and getType are marked @JSONField(serialize = false), so serializing the entry writes no
 * keys for them. equals and hashCode use all twelve fields, so two entries match only when every
 * value, payFlg and days included, is the same.
 */
package com.calnovia.iwherego.home.bean;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class BDSGuideInfo {

    /**
     * A shared instance with null strings, a null createTime and days 0. Its setters are public,
     * so a change to it is seen by every holder of EMPTY.
     */
    public static final BDSGuideInfo EMPTY = new BDSGuideInfo();


    private String shareId;
    private String title;
    private String pic;
    private String name;
    private String nearByPOIName;
    private String positionInfo;
    private String words;
    private Long createTime;
    private String shortName;
    private String userId;
    private String payFlg;
    private int days;

    @JSONField(serialize = false)
    public boolean isPaid() {
        // True only when payFlg is exactly "01"; null or any other value gives false.
        return TextUtils.equals("01", payFlg);
    }

    public static final int UNPAID = 1;
    public static final int PAID = 2;
    public static final int PAID_EXPIRED = 3;

    @IntDef({UNPAID, PAID, PAID_EXPIRED})
    public @interface Type {

    }

    @JSONField(serialize = false)
    @Type
    public int getType() {
        // payFlg "00" gives 1 (UNPAID); otherwise days decides, so days 3 gives PAID and days 0 or
        // below gives PAID_EXPIRED. A null payFlg also goes to the days test. The two checks are
        // separate: payFlg "02" with days 5 is PAID here, while isPaid returns false.
        return TextUtils.equals(payFlg, "00") ? 1 : (days > 0 ? PAID : PAID_EXPIRED);
    }


    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayFlg() {
        return payFlg;
    }

    public void setPayFlg(String payFlg) {
        this.payFlg = payFlg;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNearByPOIName() {
        return nearByPOIName;
    }

    public void setNearByPOIName(String nearByPOIName) {
        this.nearByPOIName = nearByPOIName;
    }

    public String getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(String positionInfo) {
        this.positionInfo = positionInfo;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BDSGuideInfo that = (BDSGuideInfo) o;
        // createTime is a Long, so Objects.equals compares its value rather than the reference,
        // and a null on both sides counts as equal.
        return days == that.days &&
                Objects.equals(shareId, that.shareId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(pic, that.pic) &&
                Objects.equals(name, that.name) &&
                Objects.equals(nearByPOIName, that.nearByPOIName) &&
                Objects.equals(positionInfo, that.positionInfo) &&
                Objects.equals(words, that.words) &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(shortName, that.shortName) &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(payFlg, that.payFlg);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal entries hash alike. Changing a field after the
        // entry is used as a map key or set member changes its hash.
        return Objects.hash(shareId, title, pic, name, nearByPOIName, positionInfo, words, createTime, shortName, userId, payFlg, days);
    }
}
