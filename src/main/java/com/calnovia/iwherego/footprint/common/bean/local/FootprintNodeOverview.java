/*
 * Carries the summary shown for a node set: title, presenter, time text, diary and background
 * music code and URL. equals, hashCode and toString use only the three constructor fields. The
 * static helper takes the intro and epilogue texts from the first and last broadcast of a
 * FootprintNodeSet.
 */
package com.calnovia.iwherego.footprint.common.bean.local;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;

import java.util.List;

/**
 * 模板预览（介绍、结语、配乐等）
 */
public class FootprintNodeOverview {
    /**
     * The empty-string defaults are always overwritten by the constructor, which stores its
     * arguments as given, including null. YearTrackSet passes its fields in unchanged.
     */
    private String totalName = "";
    private String presenterName = "";
    private String totalTime = "";
    private String diary;
    private String backgroundMusicCode = "";
    private String backgroundMusicUrl = "";

    public FootprintNodeOverview(String totalName, String presenterName, String totalTime) {
        this.totalName = totalName;
        this.presenterName = presenterName;
        this.totalTime = totalTime;
    }

    public String getDiary() {
        return diary;
    }

    public void setDiary(String diary) {
        this.diary = diary;
    }

    public String getBackgroundMusicCode() {
        return backgroundMusicCode;
    }

    public void setBackgroundMusicCode(String backgroundMusicCode) {
        this.backgroundMusicCode = backgroundMusicCode;
    }

    public String getBackgroundMusicUrl() {
        return backgroundMusicUrl;
    }

    public void setBackgroundMusicUrl(String backgroundMusicUrl) {
        this.backgroundMusicUrl = backgroundMusicUrl;
    }

    public String getTotalName() {
        return totalName;
    }

    public void setTotalName(String totalName) {
        this.totalName = totalName;
    }

    public String getPresenterName() {
        return presenterName;
    }

    public void setPresenterName(String presenterName) {
        this.presenterName = presenterName;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only totalName, presenterName and totalTime are compared. Two overviews that differ only
        // in diary or music count as equal.
        if (o == null || getClass() != o.getClass()) return false;

        FootprintNodeOverview that = (FootprintNodeOverview) o;

        if (totalName != null ? !totalName.equals(that.totalName) : that.totalName != null) return false;
        if (presenterName != null ? !presenterName.equals(that.presenterName) : that.presenterName != null)
            return false;
        return totalTime != null ? totalTime.equals(that.totalTime) : that.totalTime == null;

    }

    @Override
    public int hashCode() {
        int result = totalName != null ? totalName.hashCode() : 0;
        result = 31 * result + (presenterName != null ? presenterName.hashCode() : 0);
        result = 31 * result + (totalTime != null ? totalTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FootprintNodeOverview{" + "totalName='" + totalName + '\'' + ", presenterName='" + presenterName + '\'' + ", totalTime='" + totalTime + '\'' + '}';
    }

    /**
     * Returns a two-element array: slot 0 holds the first broadcast's content and slot 1 holds the
     * last one's. With a single broadcast, both slots hold that same content. A null set or an
     * empty list leaves both slots as "".
     */
    public static String[] getIntroduceAndEpilogue(FootprintNodeSet footprintNodeSet) {//0 intro 1 epi
        String[] broads = new String[]{"", ""};
        if (footprintNodeSet != null) {
            if (!ParamChecker.isEmpty(footprintNodeSet.getLocalBroadContent())) {
                // getLocalBroadContent is called a second time here. YearTrackSet returns its
                // stored list in this case, so both calls see the same list.
                List<BroadContent> broadContentList = footprintNodeSet.getLocalBroadContent();
                broads[0] = broadContentList.get(0).getContent();
                broads[1] = broadContentList.get(broadContentList.size() - 1).getContent();
            }
        }

        return broads;
    }


}
