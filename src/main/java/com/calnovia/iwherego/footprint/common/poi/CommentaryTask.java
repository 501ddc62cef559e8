/*
 * Holds one commentary item: a direct URL or a text, plus the list of synthesized segment URLs and
 * a cursor into that list. The cursor starts at -1. getRemainPlayUrl advances it and returns the
 * URL at the new position. hasRemain reports whether the cursor is still before the last index,
 * and only when playUrl is empty. setPlayed(true) puts the cursor back to -1. Equality and hashing
 * cover playUrl, playText, otherData and isPlayed, but not the segment list or the cursor.
 */
package com.calnovia.iwherego.footprint.common.poi;

import android.text.TextUtils;

import com.calnovia.baseres.utils.ParamChecker;

import java.util.List;

public class CommentaryTask {

    private String playUrl;
    private String playText;
    private Object otherData;
    private boolean isPlayed = false;
    private static final int PARAGRAPH_NONE = -1;
    /**
     * -1 means no segment has been started.
     */
    private int paragraphIndex = PARAGRAPH_NONE;
    private List<String> playUrlList;

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    void setInPlayParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    List<String> getPlayUrlList() {
        return playUrlList;
    }

    void setPlayUrlList(List<String> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public CommentaryTask(String playUrl, String playText) {
        this.playUrl = playUrl;
        this.playText = playText;
    }

    private int getParagraphMaxIndex() {
        if (ParamChecker.isEmpty(playUrlList)) {
            return PARAGRAPH_NONE;
        } else {
            // This is the last index, not the segment count. With 3 URLs, hasRemain is true for
            // index -1, 0 and 1.
            return playUrlList.size() - 1;
        }
    }

    /**
     * An index outside the list gives "", which the player treats as the end of the task.
     */
    private String getIndexPlayUrl() {
        if (ParamChecker.isEmpty(playUrlList)) {
            return "";
        } else if (paragraphIndex < playUrlList.size() && paragraphIndex >= 0) {
            return playUrlList.get(paragraphIndex);
        } else {
            return "";
        }
    }

    String getRemainPlayUrl() {
        // Both branches move a cursor of -1 to 0. With 3 URLs, successive calls return the URLs at
        // 0, 1 and 2; at 2 hasRemain is false, so the player stops asking.
        if (hasRemain() && paragraphIndex == PARAGRAPH_NONE) {
            paragraphIndex = 0;
        } else {
            paragraphIndex ++;
        }
        return getIndexPlayUrl();
    }

    boolean hasRemain(){
        if (TextUtils.isEmpty(playUrl)) {
            int paragraphMaxIndex = getParagraphMaxIndex();
            if (paragraphMaxIndex != PARAGRAPH_NONE) {
                if (paragraphIndex < paragraphMaxIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isPlayed() {
        return isPlayed;
    }

    void setPlayed(boolean played) {
        isPlayed = played;
        // Only marking a task played rewinds the cursor, so a replay starts from the first
        // segment.
        if (played) {
            paragraphIndex = PARAGRAPH_NONE;
        }
    }

    String getPlayUrl() {
        return playUrl;
    }

    String getPlayText() {
        return playText;
    }

    public Object getOtherData() {
        return otherData;
    }

    public void setOtherData(Object otherData) {
        this.otherData = otherData;
    }

    /**
     * Because isPlayed takes part, a task's equality and hash code change once it is marked
     * played; CommentaryPlayer.isPlayingTask relies on this equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentaryTask that = (CommentaryTask) o;

        if (isPlayed != that.isPlayed) return false;
        if (playUrl != null ? !playUrl.equals(that.playUrl) : that.playUrl != null) return false;
        if (playText != null ? !playText.equals(that.playText) : that.playText != null) return false;
        return otherData != null ? otherData.equals(that.otherData) : that.otherData == null;

    }

    @Override
    public int hashCode() {
        int result = playUrl != null ? playUrl.hashCode() : 0;
        result = 31 * result + (playText != null ? playText.hashCode() : 0);
        result = 31 * result + (otherData != null ? otherData.hashCode() : 0);
        result = 31 * result + (isPlayed ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommentaryTask{" +
                "playUrl='" + playUrl + '\'' +
                ", playText='" + playText + '\'' +
                '}';
    }
}
