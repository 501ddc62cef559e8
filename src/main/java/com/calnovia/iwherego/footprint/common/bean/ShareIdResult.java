package com.calnovia.iwherego.footprint.common.bean;

/**
 * The answer to sharing a footprint: the share id under "data".
 */
public class ShareIdResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * getData() stays null when the answer carries no data, so check it before getShareId.
     */
    public static class Data {
        private String shareId;

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }
    }
}
