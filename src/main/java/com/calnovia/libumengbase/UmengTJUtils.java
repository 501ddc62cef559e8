/*
 * Static pass-throughs to MobclickAgent for activity resume and pause, named page start and end,
 * and custom events; each method forwards its arguments unchanged.
 */
package com.calnovia.libumengbase;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengTJUtils {

    public static void MobClickAgentOnResume(Activity context){
        MobclickAgent.onResume(context);
    }

    public static void MobClickAgentOnPause(Activity context){
        MobclickAgent.onPause(context);
    }

    public static void mobClickAgentOnPageStart(String name){
        MobclickAgent.onPageStart(name);
    }

    public static void mobClickAgentOnPageEnd(String name){
        MobclickAgent.onPageEnd(name);
    }

    public static void mobclickAgentOnEvent(Context ctx, String eventId){
        MobclickAgent.onEvent(ctx, eventId);
    }

    public static void mobclickAgentOnEvent(Context ctx, String eventId, String key, String value){
        // Wraps the single key and value into a new one-entry map; a null key or value is stored
        // as given, since HashMap permits nulls.
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(ctx, eventId, map);
    }

    public static void mobclickAgentOnEventValue(Context context, String eventId,
                                                 Map<String, String> map, int value){
        // The value is passed to onEventValue together with the map, neither of them altered.
        MobclickAgent.onEventValue(context, eventId, map, value);
    }
}
