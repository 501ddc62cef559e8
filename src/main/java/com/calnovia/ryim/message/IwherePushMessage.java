/*
 * Custom message content tagged "1" that carries one string. Over the wire it travels as UTF-8
 * bytes, and between components it travels in a Parcel. The byte constructor and encode mirror
 * each other: null or empty text encodes to zero bytes, and decoding zero bytes gives an empty
 * string rather than null.
 */
package com.calnovia.ryim.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "1", flag = 0)
public class IwherePushMessage extends MessageContent {

    private String msgString;

    public String getMsg() {
        return msgString;
    }

    public void setMsgString(String msg) {
        this.msgString = msg;
    }

    public IwherePushMessage(byte[] data) {
        super();
        try {
            // UTF-8 is a standard charset on the platform, so the catch is not expected to run; if
            // it did, msgString would stay null.
            msgString = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public IwherePushMessage() {
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            data = TextUtils.isEmpty(msgString) ? new byte[0] : msgString.getBytes("utf-8");
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    //给消息赋值。
    public IwherePushMessage(Parcel in) {
        // Reads exactly the one string that writeToParcel writes, so both methods must change
        // together if fields are added.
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

    public static final Creator<IwherePushMessage> CREATOR = new Creator<IwherePushMessage>() {
        //创建类的实例，并从Parcel中获取数据
        public IwherePushMessage createFromParcel(Parcel source) {
            return new IwherePushMessage(source);
        }

        //创建指定长度的原始对象数组
        public IwherePushMessage[] newArray(int size) {
            return new IwherePushMessage[size];
        }
    };

}
