package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.db.DataKeeper;
import com.calnovia.iwherego.db.NotifyBean;
import com.calnovia.iwherego.myinfo.activity.UserNotifyActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.PushMessageSaveUtils;
import com.calnovia.libumengbase.UmengTJUtils;

import io.rong.imkit.widget.AsyncImageView;

import com.calnovia.authorize.JsonTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

/**
 * Conversation-list header row showing the latest notification. Tapping it opens the notification
 * screen and records a click event.
 */
public class MessageHeadView extends FrameLayout {

    TextView content;
    AsyncImageView headView;

    ArrayList<NotifyBean> allNotifyHistory;

    public MessageHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public MessageHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MessageHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    DataKeeper dataKeeper;
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.rc_item_conversation_head,this,true);

        content = (TextView) findViewById(R.id.rc_conversation_content);
        headView = (AsyncImageView) findViewById(R.id.rc_left);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),UserNotifyActivity.class);
                getContext().startActivity(intent);
                UmengTJUtils.mobclickAgentOnEvent(getContext(),"xx_click_wtxx");
            }
        });

        // Starts a network fetch as soon as the view is built, so every instance triggers its own
        // request.
        getPersonMessageList();
    }

    private void showDataByDataKeeper(){
        if(dataKeeper == null){
            dataKeeper = new DataKeeper(getContext());
        }
        // The read and the text update are posted to the view's queue because this is reached from
        // a background thread started in getPersonMessageList.
        post(new Runnable() {
            @Override
            public void run() {
                NotifyBean bean = dataKeeper.getLastNotifyHistory(IApplication.getInstance().getUserId_2());
                if(bean != null){
                    content.setText(bean.getMsgContent());
                }else{
                    // With no stored notification and no team, a join/create prompt is saved to
                    // history. Later calls then find it and show it again instead of building a
                    // new one.
                    if(TextUtils.isEmpty(IApplication.getInstance().getTeamNum())){
                        NotifyBean bean2 = new NotifyBean();
                        bean2.setMsgTitle("北斗指路");
                        bean2.setMsgContent("你当前还没有一个团哦，快去创建或加入一个团队吧");
                        bean2.setType("add_join");
                        Date date = new Date();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        bean2.setDate(format.format(date));

                        dataKeeper.saveNotifyHistory(bean2);
                        content.setText(bean2.getMsgContent());
                    }else{
                        content.setText("暂无消息");
                    }
                }
            }
        });
    }

    /**
     * 查询个人推送消息列表
     */

    public void getPersonMessageList(){
        Net.getInstance().getPersonMessageList(IApplication.getInstance().getUserId_2(),
                new Net.CallBackString() {
                    @Override
                    public void back(String callbackTag) {
                        Log.i("Info","==============result=" + callbackTag);
                        // Saving runs on a new thread. A missing or empty list skips the save, but
                        // filtering still runs.
                        final JSONArray lists = JsonTools.getJSONArray(JsonTools.getJSONObject(callbackTag),"list");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                seveDataToDataKeeper(lists);
                            }
                        }).start();
                    }
                });
    }

    /**
     * 从net端获取的数据存储数据里
     * @param lists
     */

    private void seveDataToDataKeeper(JSONArray lists){
        if(lists != null && lists.length() != 0){
            PushMessageSaveUtils.savePushDataToKeeper(lists);
        }
        PushMessageSaveUtils.filtNotifyData(new PushMessageSaveUtils.FiltNotifyCallBack() {
            @Override
            public void filtCallBack(boolean isFilt) {
                // The text is refreshed only when the filter callback reports true.
                if(isFilt){
                    showDataByDataKeeper();
                }
            }
        });

    }

}
