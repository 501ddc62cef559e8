/*
 * Joins the bodies of all PDUs in one broadcast into a single text, because a long SMS arrives
 * split over several PDUs. It then extracts the code with findCode, which SMSContentObserver also
 * uses. Nothing is delivered when no listener is set, there are no PDUs, or no code is found.
 */
package com.calnovia.iwherego.login.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an incoming SMS and hands its six-digit verification code to the listener.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface OnReceiveSMSListener {
        void onReceived(String message);
    }

    private OnReceiveSMSListener mListener;

    public void setOnReceiveSMSListener(OnReceiveSMSListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras is checked first because a broadcast without extras returns null there.
        Object[] pdus = intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
        if (pdus == null || mListener == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
        }
        String code = findCode(body.toString());
        if (code != null) {
            mListener.onReceived(code);
        }
    }

    /** The first run of exactly six digits in the text, or null. */
    static String findCode(String text) {
        // The lookarounds reject a run that touches further digits: "1234567" gives null, while
        // "code 123456." gives "123456".
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
