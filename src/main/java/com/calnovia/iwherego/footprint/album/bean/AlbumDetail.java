package com.calnovia.iwherego.footprint.album.bean;

/**
 * A footprint album as the server details it: under "data" its title and publisher.
 * (Only the part the footprint share reads; the album screens read more of it.)
 */
public class AlbumDetail {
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
    }
}
