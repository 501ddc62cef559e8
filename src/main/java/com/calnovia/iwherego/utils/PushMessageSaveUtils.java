/*
 * Turns push payloads into NotifyBean records in the local notification history, and removes
 * stored team-join requests for teams the user already belongs to. savePushDataToKeeper walks a
 * JSON array, pulls each element's pushCnt string, reads its messageType and passes both to
 * saveByType. saveByType fills in the title, the content, an optional type tag, the raw payload as
 * extra and the current time as date, then saves the record. filtNotifyData asks the server for
 * the teams the user has joined and, in the reply callback, deletes stored "team_add" records
 * whose team number is in that list. Both public methods replace the shared static dataKeeper
 * before use, and saveByType writes through whatever that field holds when it runs.
 */
package com.calnovia.iwherego.utils;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.db.DataKeeper;
import com.calnovia.iwherego.db.NotifyBean;
import com.calnovia.iwherego.net.Net;

import com.calnovia.authorize.JsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageSaveUtils {
    /**
     * Shared store assigned by both public methods; saveByType has no store of its own, so it
     * writes through whichever DataKeeper was created last.
     */
    private static DataKeeper dataKeeper;

    public static void savePushDataToKeeper(final JSONArray array) {
        // Created before the loop so every saveByType call below has a store to write to; an empty
        // array creates the store and saves nothing.
        dataKeeper = new DataKeeper(IApplication.getInstance());
        for (int i = 0; i < array.length(); i++) {
            // pushCnt holds a JSON text stored as a string, so it is parsed again on the next line
            // to read messageType, and the same string is kept whole as the record's extra.
            String pushCnt = JsonTools.getString(JsonTools.getJSONObject(array, i), "pushCnt");
            int messageType = JsonTools.getInt(JsonTools.getJSONObject(pushCnt), "messageType");
            saveByType(messageType, pushCnt);
        }
    }


    /**
     * Told when filtNotifyData has finished its scan; the shown code only ever passes true.
     */
    public interface FiltNotifyCallBack {
        public void filtCallBack(boolean isDone);
    }

    /**
     * Returns at once and does all pruning inside the Net callback below, so callers must wait for
     * filtCallBack before reading the history again.
     */
    public static void filtNotifyData(final FiltNotifyCallBack callBack) {
        dataKeeper = new DataKeeper(IApplication.getInstance());
        Net.getInstance().getUserJoinTeamList(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String json) {
                List<String> teamList = new ArrayList<>();
                // Collects the teamNum of every joined team from the reply's "list" array; if the
                // list is empty, the loop below deletes nothing.
                JSONArray listArray = JsonTools.getJSONArray(JsonTools.getJSONObject(json), "list");
                for (int i = 0; i < listArray.length(); i++) {
                    teamList.add(JsonTools.getString(JsonTools.getJSONObject(listArray, i), "teamNum"));
                }
                ArrayList<NotifyBean> allNotifyHistory = dataKeeper.getAllNotifyHistory(IApplication.getInstance().getUserId_2());
                for (NotifyBean notifyBean : allNotifyHistory) {
                    String type = notifyBean.getType();
                    // In saveByType only messageType 50008 tags a record "team_add", so only those
                    // join requests are checked; records with a null type are skipped.
                    if (type != null && type.equals("team_add")) {
                        String pushCnt = notifyBean.getExtra();
                        // Reads teamInfo.teamNum from the payload that saveByType kept as extra.
                        String teamNum = JsonTools.getString(JsonTools.getJSONObject(JsonTools.getJSONObject(pushCnt), "teamInfo"), "teamNum");
                        for (String s : teamList) {
                            if (s.equals(teamNum)) {
                                //该纪录是在team列表中有的数据，删除
                                dataKeeper.deletNotify(notifyBean.getDate());
                            }
                        }
                    }
                }
                // Reached after the scan whether or not any record was deleted.
                callBack.filtCallBack(true);
            }
        });

    }

    /**
     * Builds one NotifyBean from a push payload and saves it. Every listed case stores the raw
     * payload as extra and the current time, formatted by StringUtils.getTime, as date. Title and
     * content default to the payload's "title" and "text", and a case may override them. A
     * messageType that is not listed in the switch matches no case, and nothing is saved.
     */
    private static void saveByType(int messageType, String pushCnt) {
        NotifyBean notifyBean = new NotifyBean();
        JSONObject pushJosobj = JsonTools.getJSONObject(pushCnt);
        notifyBean.setMsgTitle(JsonTools.getString(pushJosobj, "title"));
        notifyBean.setMsgContent(JsonTools.getString(pushJosobj, "text"));
        switch (messageType) {
            // Takes the content from the payload's "cnt" field instead of the default "text".
            case 1://    1：提供给管理端使用。审核不通过
                String title = JsonTools.getString(pushJosobj, "title");
                String cnt = JsonTools.getString(pushJosobj, "cnt");
                notifyBean.setMsgTitle(title);
                notifyBean.setMsgContent(cnt);
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 2://  2：时间到达提醒（旅游通知）
                JSONObject fromUserInfo = JsonTools.getJSONObject(pushJosobj, "fromUserInfo");
                JsonTools.getString(fromUserInfo, "nickName");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 3://   3：用户创建的旅游即将过期提醒（旅游创建通知）
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                notifyBean.setExtra(pushCnt);
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 4://   4：与此旅游关联的行程AB即将到访提醒
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 5://   5：与此旅游关联的行程AB即将到开提醒
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 6://   6：与此旅游关联的行程B即将到开提醒
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 7://   7：与此旅游关联的行程被提醒移除
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 8://   8：团队创建成功
                JSONObject teamInfo = JsonTools.getJSONObject(pushJosobj, "teamInfo");
                JsonTools.getString(teamInfo, "teamName");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 11://   11：用户求组队 针对队长（单人游提醒）
                JSONObject fromUserInfo2 = JsonTools.getJSONObject(pushJosobj, "fromUserInfo");
                JsonTools.getString(fromUserInfo2, "nickName");
                JsonTools.getString(fromUserInfo2, "phone");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 14://   14：提醒出发当天的旅游
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 17://   17：注册成功发送消息通知
                // Fixed title and content replace whatever the payload carried.
                notifyBean.setMsgTitle("消息通知");
                notifyBean.setMsgContent("恭喜你成功注册北斗指路，赶快去体验吧！");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 18://   18：提醒默认管家到达旅游目的地(发酒店)
                JSONObject fromUserInfo3 = JsonTools.getJSONObject(pushJosobj, "fromUserInfo");
                JsonTools.getString(fromUserInfo3, "nickName");
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                notifyBean.setExtra(pushCnt);
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            // 19 and 20 share one handling.
            case 19://   19：购买后提示资料完善, 可跳转到导游详情
            case 20://   20：想上船请赶紧完善资料
                notifyBean.setMsgTitle(JsonTools.getString(pushJosobj, "title"));
                notifyBean.setMsgContent(JsonTools.getString(pushJosobj, "text"));
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                notifyBean.setExtra(pushCnt);
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 24://   24：管家服务完成后提醒添加到行程
                notifyBean.setMsgTitle(JsonTools.getString(pushJosobj, "title"));
                notifyBean.setMsgContent(JsonTools.getString(pushJosobj, "text"));
                // Tagging the record lets readers of the history pick it out; cases with no
                // setType call leave the type unset here.
                notifyBean.setType("notify_pay_addtravel_agency");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 25://   25：团队移除成员时提醒
                JSONObject teamInfo2 = JsonTools.getJSONObject(pushJosobj, "teamInfo");
                JsonTools.getString(teamInfo2, "teamName");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 26://   26：团队解散时提醒
                JSONObject teamInfo3 = JsonTools.getJSONObject(pushJosobj, "teamInfo");
                JsonTools.getString(teamInfo3, "teamName");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;

            case 50001:
                notifyBean.setExtra(pushCnt);
                // In the 50000 range only 50001, 50005, 50007 and 50008 set a type; 50002, 50003,
                // 50004 and 50006 store only title, text, payload and time.
                notifyBean.setType("notify_register");
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50002:
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50003:
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50004:
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50005:
                // 50005 and 50007 carry the same tag, so the type alone cannot tell them apart.
                notifyBean.setType("notify_payitem");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50006:
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50007://   50007：基金认领成功时后提示
                notifyBean.setType("notify_payitem");
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                notifyBean.setExtra(pushCnt);
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
            case 50008://   50008：有人申请组队
                JSONObject fromUserInfo4 = JsonTools.getJSONObject(pushJosobj, "fromUserInfo");
                JSONObject teamInfo4 = JsonTools.getJSONObject(pushJosobj, "teamInfo");
                JsonTools.getString(fromUserInfo4, "nickName");
                JsonTools.getString(teamInfo4, "teamName");
                // filtNotifyData searches for this tag when it removes requests for teams the user
                // has since joined.
                notifyBean.setType("team_add");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;

            case 60002:    // 餐厅审核通知
                JsonTools.getString(pushJosobj, "payItemName");
                JsonTools.getString(pushJosobj, "status");
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                dataKeeper.saveNotifyHistory(notifyBean);
                break;

            case 60006://  出行礼包支付后的消息
                notifyBean.setExtra(pushCnt);
                notifyBean.setDate(StringUtils.getTime(System.currentTimeMillis()));
                notifyBean.setType("beidou_pay");
                dataKeeper.saveNotifyHistory(notifyBean);
                break;
        }
    }
}
