package com.calnovia.iwherego.ryim;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnovia.ryim.message.PushMessage;

import io.rong.imlib.MessageTag;

/**
 * The app's name for the push message of the ryim layer: the same "iwhere" message with its raw
 * UTF-8 JSON text (getMsg/setMsgString), taken over from PushMessage.
 */
@MessageTag(value = "iwhere", flag = 0)
public class WTPushMessage extends PushMessage {

    public WTPushMessage() {
    }

    public WTPushMessage(byte[] data) {
        super(data);
    }

    public WTPushMessage(Parcel in) {
        super(in);
    }

    /**
     * Parcel readers look up CREATOR on this class, so it must build a WTPushMessage rather than
     * the parent type.
     */
    public static final Parcelable.Creator<WTPushMessage> CREATOR = new Parcelable.Creator<WTPushMessage>() {
        public WTPushMessage createFromParcel(Parcel source) {
            return new WTPushMessage(source);
        }

        public WTPushMessage[] newArray(int size) {
            return new WTPushMessage[size];
        }
    };
}
