/*
 * Custom message content tagged "iwhere" that carries a single string. It is sent as UTF-8 bytes
 * and passed between components through a Parcel. encode turns null or empty text into a
 * zero-length array, which the byte constructor reads back as an empty string.
 */
package com.calnovia.ryim.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "iwhere", flag = 0)
public class PushMessage extends MessageContent {

    private String msgString;

    public String getMsg() {
        return msgString;
    }

    public void setMsgString(String msg){
        this.msgString = msg;
    }

    public PushMessage(byte[] data) {
        super();
        try {
            // UTF-8 is a standard charset on the platform, so the catch is not expected to run;
            // msgString would remain null if it did.
            msgString = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public PushMessage(){}

    @Override
    public byte[] encode() {
        byte[]  data = null;
        try {
            data = TextUtils.isEmpty(msgString) ? new byte[0] : msgString.getBytes("utf-8");
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    //给消息赋值。
    public PushMessage(Parcel in) {
        // Reads the single string that writeToParcel writes; keep the read and write orders
        // identical when adding fields.
        setMsgString(ParcelUtils.readFromParcel(in));
    }

    public int describeContents() {
        return 0;
    }

    //将类的数据写入外部提供的Parcel中。
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMsg());
    }


    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {

        //创建类的实例，并从Parcel中获取数据
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }
        //创建指定长度的原始对象数组
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
