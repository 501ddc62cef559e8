package com.calnovia.iwherego.db;

/**
 * One saved notification of the user's message history (table notify_history).
 */
public class NotifyBean {

    /**
     * Owner of the notification; the history is kept per user.
     */
    private String userId;
    /** Kind of notification, e.g. "team_add" or "beidou_pay". */
    private String type;
    /** "yyyy-MM-dd HH:mm:ss"; also the row's key for its user. */
    private String date;
    private String msgTitle;
    private String msgContent;
    /** JSON text with the data the notification's action needs. */
    private String extra;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    /**
     * The fixed-width, zero-padded format makes string comparison order dates by time.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        // Kept as text; nothing here checks that it holds valid JSON.
        this.extra = extra;
    }
}
