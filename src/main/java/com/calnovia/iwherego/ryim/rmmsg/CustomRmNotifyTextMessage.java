/*
 * Carries a single text string as instant-message content tagged "IW:CUSTOM" with flag NONE.
 * Received bytes are decoded as UTF-8 into message, and encode() produces UTF-8 bytes from it
 * again. For Android parcels the same field is written with ParcelUtils and read back by the
 * Parcel constructor, which CREATOR calls.
 */
package com.calnovia.iwherego.ryim.rmmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "IW:CUSTOM", flag = MessageTag.NONE)
public class CustomRmNotifyTextMessage extends MessageContent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The full byte array is the text, so an empty payload leaves message as "" rather than null.
     */
    public CustomRmNotifyTextMessage(byte[] data) {
        super(data);
        try {
            message = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors writeToParcel: exactly one string is read, in the order it was written.
     */
    public CustomRmNotifyTextMessage(Parcel in) {
        message = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            // A null or empty message gives a zero-length array, so an empty notice still encodes
            // to a valid payload.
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
     * Android's hook for unparcelling; each created instance goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomRmNotifyTextMessage> CREATOR = new Parcelable.Creator<CustomRmNotifyTextMessage>() {
        @Override
        public CustomRmNotifyTextMessage createFromParcel(Parcel source) {
            return new CustomRmNotifyTextMessage(source);
        }

        @Override
        public CustomRmNotifyTextMessage[] newArray(int size) {
            return new CustomRmNotifyTextMessage[size];
        }
    };

}
