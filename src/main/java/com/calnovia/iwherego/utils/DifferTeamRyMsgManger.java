/*
 * Routes incoming push messages by team. Messages for the app's current team go straight to
 * RyMessageHandler, while some messages for other teams are held in a per-team map until
 * showCurrentTeamNotifyMsg is called for that team. The team number and the type are read from the
 * message JSON as teamInfo.teamNum and messageType. For each team, at most one stored message is
 * kept per type, and a newer message of that type overwrites the stored one's text.
 * showCurrentTeamNotifyMsg replays a team's list and then empties it.
 */
package com.calnovia.iwherego.utils;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.ryim.WTPushMessage;

import com.calnovia.authorize.JsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DifferTeamRyMsgManger {
    private BaseActivity baseActivity;
    /**
     * Keyed by team number; each list holds at most one message per messageType.
     */
    private Map<String, List<WTPushMessage>> allTeamRyMsges = new HashMap<>();
    /**
     * Only the message types in this list are held back by the WTPushMessage overload; it contains
     * only "1".
     */
    private List<String> msgTypeFilter = new ArrayList<>();

    public DifferTeamRyMsgManger(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        initTypeFilter();

    }

    private void initTypeFilter() {
        msgTypeFilter.clear();
        msgTypeFilter.add("1");
    }

    public Map<String, List<WTPushMessage>> getAllTeamRyMsges() {
        return allTeamRyMsges;
    }

    /**
     * A message whose type is not in the filter is handled at once, whatever its team. A filtered
     * message is handled at once only if it belongs to the current team; otherwise it is queued.
     * getTeamNum() must not be null, because equals is called on it.
     */
    public void addWTHNotifyByTeamNum(WTPushMessage wtPushMessage) {
        String msgTeamNum = getNotifyMsgTeamNum(wtPushMessage);
        String msgType = getNotifyMsgType(wtPushMessage);
        if (msgTypeFilter.contains(msgType)) {
            if (IApplication.getInstance().getTeamNum().equals(msgTeamNum)) {
                RyMessageHandler.handlerMessage(wtPushMessage, baseActivity);
            } else {
                saveMsg(wtPushMessage, msgTeamNum);
            }
        } else {
            RyMessageHandler.handlerMessage(wtPushMessage, baseActivity);
        }

    }

    /**
     * If a message of the same type is already stored, its text is replaced and the new object is
     * dropped, so the list keeps its order. Example: with type "1" message A queued, a new type
     * "1" message B leaves A's object in the list holding B's text.
     */
    private void saveMsg(WTPushMessage wtPushMessage1, String msgTeamNum) {
        LogUtils.e("addWTHNotifyByTeamNum," + msgTeamNum);
        List<WTPushMessage> stringList = allTeamRyMsges.get(msgTeamNum);
        if (stringList == null) {
            stringList = new ArrayList<>();
            allTeamRyMsges.put(msgTeamNum, stringList);
        }

        String msgString = wtPushMessage1.getMsg();
        Iterator<WTPushMessage> iterator = stringList.iterator();
        while (iterator.hasNext()) {
            WTPushMessage message = iterator.next();
            if (getNotifyMsgType(wtPushMessage1).equals(getNotifyMsgType(message))) {
                // 同类型消息只保留一条，更新其内容
                message.setMsgString(msgString);
                return;
            }
        }
        stringList.add(wtPushMessage1);
    }

    /**
     * Unlike the other overload, this one applies no type filter: every message for another team
     * is queued, and only messages for the current team are handled at once.
     */
    public void addWTHNotifyByTeamNum(String msg) {
        WTPushMessage wtPushMessage1 = new WTPushMessage();
        wtPushMessage1.setMsgString(msg);
        String msgTeamNum = getNotifyMsgTeamNum(wtPushMessage1);
        if (!IApplication.getInstance().getTeamNum().equals(msgTeamNum)) {
            LogUtils.e("addWTHNotifyByTeamNum," + msgTeamNum);
            List<WTPushMessage> stringList = allTeamRyMsges.get(msgTeamNum);
            if (stringList == null) {
                stringList = new ArrayList<>();
                allTeamRyMsges.put(msgTeamNum, stringList);
            }
            Iterator<WTPushMessage> iterator = stringList.iterator();
            while (iterator.hasNext()) {
                WTPushMessage message = iterator.next();
                if (getNotifyMsgType(wtPushMessage1).equals(getNotifyMsgType(message))) {
                    message.setMsgString(msg);
                    return;
                }
            }
            stringList.add(wtPushMessage1);
        } else {
            RyMessageHandler.handlerMessage(wtPushMessage1, baseActivity);
        }


    }

    private void deleteWTHNotifyByTeamNum(String teamNum, WTPushMessage message) {
        List<WTPushMessage> stringList = allTeamRyMsges.get(teamNum);
        if (stringList != null) {
            try {
                stringList.remove(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns "" for a null message; otherwise it returns whatever JsonTools gives for the
     * messageType key.
     */
    public String getNotifyMsgType(WTPushMessage message) {
        if (message == null) {
            return "";
        }
        String messageString = message.getMsg();
        String messageType = JsonTools.getString(JsonTools.getJSONObject(messageString), "messageType");
        return messageType;
    }

    /**
     * Reads teamNum from the teamInfo object nested in the message JSON; returns "" for a null
     * message.
     */
    private String getNotifyMsgTeamNum(WTPushMessage message) {
        if (message == null) {
            return "";
        }
        String messageString = message.getMsg();
        String teamNum = JsonTools.getString(
                JsonTools.getJSONObject(JsonTools.getJSONObject(messageString), "teamInfo"), "teamNum");
        return teamNum;
    }


    private void clearMessgaelist() {
        allTeamRyMsges.clear();
    }

    /**
     * Handles every queued message for currentNum in order and then clears the list, so each one
     * is shown only once; the map entry stays, empty. A team with nothing queued is a no-op.
     */
    public void showCurrentTeamNotifyMsg(String currentNum) {
        LogUtils.e("showCurrentTeamNotifyMsg,teamNum," + currentNum);
        List<WTPushMessage> wtPushMessages = allTeamRyMsges.get(currentNum);
        if (wtPushMessages != null && wtPushMessages.size() > 0) {
            LogUtils.e("showCurrentTeamNotifyMsg," + wtPushMessages.size());
            Iterator<WTPushMessage> wtPushMessageIterator = wtPushMessages.iterator();
            while (wtPushMessageIterator.hasNext()) {
                WTPushMessage msgObj = wtPushMessageIterator.next();
                // 遍历列表展示
                RyMessageHandler.handlerMessage(msgObj, baseActivity);
            }
            wtPushMessages.clear();

        }

    }


}
