package com.calnovia.iwherego.footprint.bar.bean;

/**
 * One journey of a user's footprint lists: a day ("02") or several days ("04" when it carries a
 * track) between a start and an end time.
 */
public class Journey {
    private String journeyId;
    private String journeyName;
    /**
     * Start and end times are kept as the strings the server sends; nothing here parses them.
     */
    private String journeyStartTime;
    private String journeyEndTime;
    /**
     * "02" is a single day and "04" is several days with a track. No other value is named here.
     */
    private String journeyType;

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getJourneyName() {
        return journeyName;
    }

    public void setJourneyName(String journeyName) {
        this.journeyName = journeyName;
    }

    public String getJourneyStartTime() {
        return journeyStartTime;
    }

    public void setJourneyStartTime(String journeyStartTime) {
        this.journeyStartTime = journeyStartTime;
    }

    public String getJourneyEndTime() {
        return journeyEndTime;
    }

    public void setJourneyEndTime(String journeyEndTime) {
        this.journeyEndTime = journeyEndTime;
    }

    public String getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(String journeyType) {
        this.journeyType = journeyType;
    }
}
