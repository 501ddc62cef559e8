/*
 * Holds an author's profile (user id, introduction, several outbound links, a photo list and two
 * server fields) as a settable bean. asParam turns it into a JSON request body: it copies the
 * links, introduction and user id into a SubmitAuthorInfo, joins the photos into one
 * pipe-separated string, and serializes the result with fastjson. The authorUrl, server_error and
 * server_status fields are stored and exposed but are not carried into that body.
 */
package com.calnovia.iwherego.footprint.common.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class AuthorInfo {
    private String userId;

    private String essay;//个人简介

    private String authorUrl;//作者链接

    private String weiboUrl;//微博

    private String homeUrl;//主页

    private String gzhUrl;//公众号

    private String baiduUrl;//百度百科
    private String server_error;
    private String server_status;

    private List<String> imgs;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEssay() {
        return essay;
    }

    public void setEssay(String essay) {
        this.essay = essay;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getWeiboUrl() {
        return weiboUrl;
    }

    public void setWeiboUrl(String weiboUrl) {
        this.weiboUrl = weiboUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getGzhUrl() {
        return gzhUrl;
    }

    public void setGzhUrl(String gzhUrl) {
        this.gzhUrl = gzhUrl;
    }

    public String getBaiduUrl() {
        return baiduUrl;
    }

    public void setBaiduUrl(String baiduUrl) {
        this.baiduUrl = baiduUrl;
    }

    public String getServer_error() {
        return server_error;
    }

    public void setServer_error(String server_error) {
        this.server_error = server_error;
    }

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * Fields are renamed on the way out: baiduUrl becomes bdLink, gzhUrl gzLink, homeUrl
     * personalLink, weiboUrl wbLink, and essay userIntroduce. A null imgs gives an empty
     * userPhotos string, not null.
     */
    public String asParam() {
        SubmitAuthorInfo submitAuthorInfo = new SubmitAuthorInfo();
        submitAuthorInfo.setBdLink(getBaiduUrl());
        submitAuthorInfo.setGzLink(getGzhUrl());
        submitAuthorInfo.setPersonalLink(getHomeUrl());
        submitAuthorInfo.setWbLink(getWeiboUrl());
        submitAuthorInfo.setUserId(getUserId());
        submitAuthorInfo.setUserIntroduce(getEssay());
        StringBuilder userPhotos = new StringBuilder("");
        if (imgs != null) {
            // drop the placeholder entry before joining photos with "|"
            imgs.remove("EMPTY");
            // The removal above edits the stored list in place and drops only the first "EMPTY"
            // entry, so the size is taken after it.
            int size = imgs.size();
            // The last item gets no trailing separator, so ["a", "EMPTY", "b"] becomes "a|b", and
            // a single item stays as it is.
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    userPhotos.append(imgs.get(i));
                } else {
                    userPhotos.append(imgs.get(i)).append("|");
                }

            }
        }
        submitAuthorInfo.setUserPhotos(userPhotos.toString());
        return JSON.toJSONString(submitAuthorInfo);
    }

}
