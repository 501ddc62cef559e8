/*
 * Wraps one text string as an instant-message content tagged "IW:CUSTOM0" with flag NONE, and
 * converts it between network bytes and Android parcels. Incoming bytes are decoded as UTF-8 into
 * the single message field, and encode() turns that field back into UTF-8 bytes. The Parcel
 * constructor and writeToParcel carry only that same field through ParcelUtils, and CREATOR
 * rebuilds instances from a parcel.
 */
package com.calnovia.iwherego.ryim.rmmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "IW:CUSTOM0", flag = MessageTag.NONE)
public class CustomRmIWCUSTOM0Message extends MessageContent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The whole payload becomes the text, with no header or framing, so a zero-length array
     * decodes to "".
     */
    public CustomRmIWCUSTOM0Message(byte[] data) {
        super(data);
        try {
            message = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the one string that writeToParcel writes; if fields are added, the read and write
     * order must stay mirrored.
     */
    public CustomRmIWCUSTOM0Message(Parcel in) {
        message = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            // Null and "" both encode to a zero-length array, so a null message comes back as ""
            // after a decode round trip.
            if (TextUtils.isEmpty(message)) {
                data = new byte[0];
            } else {
                data = message.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, message);
    }

    /**
     * Used by Android to rebuild instances from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomRmIWCUSTOM0Message> CREATOR = new Parcelable.Creator<CustomRmIWCUSTOM0Message>() {
        @Override
        public CustomRmIWCUSTOM0Message createFromParcel(Parcel source) {
            return new CustomRmIWCUSTOM0Message(source);
        }

        @Override
        public CustomRmIWCUSTOM0Message[] newArray(int size) {
            return new CustomRmIWCUSTOM0Message[size];
        }
    };

}
