/*
 * Holds one page of a play queue: the entries in data plus page count, a short district name and a
 * banner URL. Each PlayEntity describes one audio item with its audio, picture, icon and lyric
 * URLs, alternative child and woman voice tracks, and the listener's progress. PlayEntity can be
 * passed between Android components as a Parcelable; writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. Two entries count as the same item when their ids
 * match, whatever their other fields hold.
 */
package com.calnovia.iwherego.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * 播放队列实体
 *
 */

public class PlayEntityList {

    /**
     * Entries of this page in the order received; entry identity comes from PlayEntity.id only.
     */
    public List<PlayEntity> data;
    public int pageCount;
    public String districtNameSimple;
    public String bannerUrl;

    /**
     * One playable item, parcelled field by field so it can travel in Intents and Bundles.
     */
    public static class PlayEntity implements Parcelable {

        public String id;
        public String audioUrl;
        public String picUrl;
        public String title;
        public String districtCode;
        public String iconUrl;
        public String lrcUrl;
        public int sortItem;
        /**
         * Kept across parcelling, unlike progressMax.
         */
        public int progress;// 播放进度
        /**
         * Not written by writeToParcel, so a copy rebuilt from a Parcel has 0 here until it is set
         * again.
         */
        public transient int progressMax; // 语音总长度
        private String category;
        private String childAudioUrl;
        private String childLrcUrl;
        private String name;
        private String nationCode;
        private String type;
        private String typecode;
        private String womanAudioUrl;
        private String womanLrcUrl;

        public PlayEntity() {
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getChildAudioUrl() {
            return childAudioUrl;
        }

        public void setChildAudioUrl(String childAudioUrl) {
            this.childAudioUrl = childAudioUrl;
        }

        public String getChildLrcUrl() {
            return childLrcUrl;
        }

        public void setChildLrcUrl(String childLrcUrl) {
            this.childLrcUrl = childLrcUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNationCode() {
            return nationCode;
        }

        public void setNationCode(String nationCode) {
            this.nationCode = nationCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypecode() {
            return typecode;
        }

        public void setTypecode(String typecode) {
            this.typecode = typecode;
        }

        public String getWomanAudioUrl() {
            return womanAudioUrl;
        }

        public void setWomanAudioUrl(String womanAudioUrl) {
            this.womanAudioUrl = womanAudioUrl;
        }

        public String getWomanLrcUrl() {
            return womanLrcUrl;
        }

        public void setWomanLrcUrl(String womanLrcUrl) {
            this.womanLrcUrl = womanLrcUrl;
        }

        @Override
        public boolean equals(Object o) {
            // Only id is compared, so an entry with a different progress or title still equals one
            // with the same id; List.contains and List.remove match on id alone, and two entries
            // with null ids are equal.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlayEntity that = (PlayEntity) o;
            return Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            // Built from id alone to match equals, so entries with equal ids land in the same hash
            // bucket.
            return Objects.hash(id);
        }

        @Override
        public String toString() {
            // Shows only id, title and progress, the fields useful when tracing playback.
            return "PlayEntity{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", progress=" + progress +
                    '}';
        }

            @Override
            public int describeContents() {
                // 0 means the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order of these writes is a contract with the Parcel constructor: 7 strings,
                // 2 ints, then 9 more strings. Reordering one side only shifts every later field
                // into the wrong slot.
                dest.writeString(this.id);
                dest.writeString(this.audioUrl);
                dest.writeString(this.picUrl);
                dest.writeString(this.title);
                dest.writeString(this.districtCode);
                dest.writeString(this.iconUrl);
                dest.writeString(this.lrcUrl);
                dest.writeInt(this.sortItem);
                dest.writeInt(this.progress);
                dest.writeString(this.category);
                dest.writeString(this.childAudioUrl);
                dest.writeString(this.childLrcUrl);
                dest.writeString(this.name);
                dest.writeString(this.nationCode);
                dest.writeString(this.type);
                dest.writeString(this.typecode);
                dest.writeString(this.womanAudioUrl);
                dest.writeString(this.womanLrcUrl);
            }

            /**
             * Reads back in exactly the write order; a field added to writeToParcel must be read
             * here at the same position, or later fields get the wrong values.
             */
            protected PlayEntity(Parcel in) {
                this.id = in.readString();
                this.audioUrl = in.readString();
                this.picUrl = in.readString();
                this.title = in.readString();
                this.districtCode = in.readString();
                this.iconUrl = in.readString();
                this.lrcUrl = in.readString();
                // The two ints sit between the first 7 and the last 9 strings, mirroring
                // writeToParcel.
                this.sortItem = in.readInt();
                this.progress = in.readInt();
                this.category=in.readString();
                this.childAudioUrl=in.readString();
                this.childLrcUrl=in.readString();
                this.name=in.readString();
                this.nationCode=in.readString();
                this.type=in.readString();
                this.typecode=in.readString();
                this.womanAudioUrl=in.readString();
                this.womanLrcUrl=in.readString();
            }

            /**
             * Android looks up this static CREATOR by name to rebuild PlayEntity objects and
             * arrays from a Parcel.
             */
            public static final Creator<PlayEntity> CREATOR = new Creator<PlayEntity>() {
                @Override
                public PlayEntity createFromParcel(Parcel source) {
                    return new PlayEntity(source);
                }

                @Override
                public PlayEntity[] newArray(int size) {
                    return new PlayEntity[size];
                }
            };
        }
}
