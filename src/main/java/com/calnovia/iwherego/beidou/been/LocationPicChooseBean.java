package com.calnovia.iwherego.beidou.been;

/**
 * A picture offered for a place, and whether the user picked it.
 */
public class LocationPicChooseBean {

    private String url;
    /**
     * False on a new bean, so no picture starts out chosen.
     */
    private boolean choose;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
