/*
 * A Parcelable holder for what the buy screen shows of an album. It passes between screens by
 * writing the type, title, page count and photo count in that order, and the Parcel constructor
 * reads them back in the same order. The type is set once, while the other three have setters.
 */
package com.calnovia.iwherego.footprint.album.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the buy screen shows of the album to buy: its type ("001" template, "002" digital), title,
 * page count and photo count.
 */
public class PreviewInfo implements Parcelable {
    private String type;
    private String title;
    private int pageCount;
    private int photoCount;

    /**
     * The type has no setter, so only this constructor and the Parcel one set it.
     */
    public PreviewInfo(String type) {
        this.type = type;
    }

    /**
     * Reads must follow writeToParcel exactly: two strings, then two ints. Swapping any of them
     * shifts every field after it.
     */
    protected PreviewInfo(Parcel in) {
        type = in.readString();
        title = in.readString();
        pageCount = in.readInt();
        photoCount = in.readInt();
    }

    public static final Creator<PreviewInfo> CREATOR = new Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel in) {
            return new PreviewInfo(in);
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeInt(pageCount);
        dest.writeInt(photoCount);
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
