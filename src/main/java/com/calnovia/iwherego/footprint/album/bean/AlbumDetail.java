package com.calnovia.iwherego.footprint.album.bean;

import com.calnovia.iwherego.footprint.album.bean.style.PagesParam;

import java.util.List;

/**
 * A shared footprint album as the server details it: under "data" its titles and publisher, and
 * either the nodes of a digital album ("datas") or the page contents, photos and template detail
 * JSON of a template album.
 */
public class AlbumDetail {
    /**
     * Everything of the album sits under data; null until set.
     */
    private Detail data;

    public Detail getData() {
        return data;
    }

    public void setData(Detail data) {
        this.data = data;
    }

    public static class Detail {
        private String nameTitle;
        private String publisherName;
        private String timeTitle;
        /**
         * datas, with an s, is the digital album's node list, distinct from the outer data.
         */
        private List<DigitalDetail> datas;
        /**
         * Each entry names its page by pageCode and its element by elementId, with the content the
         * user gave it.
         */
        private List<PagesParam> pages;
        /**
         * Photos of a template album; a digital album keeps its photos per node in datas instead.
         */
        private List<PhotoDetail> pics;
        /**
         * Raw JSON text describing the page styles; it is not parsed here.
         */
        private String templateDetail;

        public String getNameTitle() {
            return nameTitle;
        }

        public void setNameTitle(String nameTitle) {
            this.nameTitle = nameTitle;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public String getTimeTitle() {
            return timeTitle;
        }

        public void setTimeTitle(String timeTitle) {
            this.timeTitle = timeTitle;
        }

        public List<DigitalDetail> getDatas() {
            return datas;
        }

        public void setDatas(List<DigitalDetail> datas) {
            this.datas = datas;
        }

        public List<PagesParam> getPages() {
            return pages;
        }

        public void setPages(List<PagesParam> pages) {
            this.pages = pages;
        }

        public List<PhotoDetail> getPics() {
            return pics;
        }

        public void setPics(List<PhotoDetail> pics) {
            this.pics = pics;
        }

        public String getTemplateDetail() {
            return templateDetail;
        }

        public void setTemplateDetail(String templateDetail) {
            this.templateDetail = templateDetail;
        }
    }

    /** One node of a digital album: its place title and its photos. */
    public static class DigitalDetail {
        private String pointNameTitle;
        /**
         * Photos of this node, in the list's order.
         */
        private List<PhotoDetail> photos;

        public String getPointNameTitle() {
            return pointNameTitle;
        }

        public void setPointNameTitle(String pointNameTitle) {
            this.pointNameTitle = pointNameTitle;
        }

        public List<PhotoDetail> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotoDetail> photos) {
            this.photos = photos;
        }
    }

    /** A photo of a shared album, by its url. */
    public static class PhotoDetail {
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
