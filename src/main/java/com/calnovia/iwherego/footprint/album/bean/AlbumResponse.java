package com.calnovia.iwherego.footprint.album.bean;

/**
 * The "data" of the server's answer to a shared or saved album: the id it was stored under.
 */
public class AlbumResponse {
    /**
     * Held as text, so ids are compared with equals.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
