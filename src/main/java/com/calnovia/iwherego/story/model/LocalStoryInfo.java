/*
 * Holds one page of stories or music returned by the server: a banner image address plus a list of
 * playable entries. Each entry carries the links needed to play, show and caption a track. Entries
 * can be passed between Android components as Parcelables, and the parcel constructor reads fields
 * in exactly the order writeToParcel writes them. Equality and hashing compare the descriptive
 * fields and sortItem, but not the playback position.
 */
package com.calnovia.iwherego.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LocalStoryInfo {
    /**
     * Entries of this page. The list may be empty: the data provider treats an empty first page as
     * no results and an empty later page as the end of the list.
     */
    public List<PlayEntity> data;
    public String bannerUrl;
    public static class PlayEntity implements Parcelable{
        public String id;
        public String audioUrl; //播放链接
        public String picUrl; //图片链接 用于显示封面
        public String title; //名字 用于显示专辑/故事名字
        public String districtCode;
        public String iconUrl;
        public String lrcUrl;


        /**
         * Playback position. It is written to and read from the parcel, but it is left out of
         * equals and hashCode, so the same track at two positions compares equal.
         */
        public int progress;
        public int sortItem; //序号
        /**
         * transient keeps this out of Java serialization. It is also not written to the parcel, so
         * a copy rebuilt from a parcel has it at 0.
         */
        public transient int progressMax;

        public PlayEntity(){

        }

        /**
         * Reads the seven strings, then sortItem and progress, in the same order writeToParcel
         * writes them. A field added to one method must be added at the same position in the
         * other, or every later field is read shifted.
         */
        protected PlayEntity(Parcel in) {
            id = in.readString();
            audioUrl = in.readString();
            picUrl = in.readString();
            title = in.readString();
            districtCode = in.readString();
            iconUrl = in.readString();
            lrcUrl = in.readString();
            sortItem = in.readInt();
            progress = in.readInt();
        }

        /**
         * Required by Parcelable so Android can rebuild entries, and arrays of them, from a
         * Parcel.
         */
        public static final Creator<PlayEntity> CREATOR = new Creator<PlayEntity>() {
            @Override
            public PlayEntity createFromParcel(Parcel in) {
                return new PlayEntity(in);
            }

            @Override
            public PlayEntity[] newArray(int size) {
                return new PlayEntity[size];
            }
        };


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PlayEntity that = (PlayEntity) o;

            if (sortItem != that.sortItem) return false;
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (audioUrl != null ? !audioUrl.equals(that.audioUrl) : that.audioUrl != null)
                return false;
            if (picUrl != null ? !picUrl.equals(that.picUrl) : that.picUrl != null) return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            if (districtCode != null ? !districtCode.equals(that.districtCode) : that.districtCode != null)
                return false;
            if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null)
                return false;
            return lrcUrl != null ? lrcUrl.equals(that.lrcUrl) : that.lrcUrl == null;

        }

        @Override
        public int hashCode() {
            // Combines the same fields as equals using the multiply-by-31 scheme. Null fields
            // contribute 0, so an entry with every string null and sortItem 0 hashes to 0.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (audioUrl != null ? audioUrl.hashCode() : 0);
            result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (districtCode != null ? districtCode.hashCode() : 0);
            result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
            result = 31 * result + (lrcUrl != null ? lrcUrl.hashCode() : 0);
            result = 31 * result + sortItem;
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(audioUrl);
            dest.writeString(picUrl);
            dest.writeString(title);
            dest.writeString(districtCode);
            dest.writeString(iconUrl);
            dest.writeString(lrcUrl);
            dest.writeInt(sortItem);
            dest.writeInt(progress);
        }

        @Override
        public String toString() {
            return "PlayEntity{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", progress=" + progress +
                    '}';
        }
    }
}
