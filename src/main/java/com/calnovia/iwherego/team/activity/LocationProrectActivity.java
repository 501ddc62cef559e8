/*
 * Lets the user choose one of four location-protection levels for a team and keeps the screen in
 * step with the server. initViews sets the layout, reads the team number from the intent and calls
 * init, which wires the back button and one shared click handler on the four option rows, then
 * fetches the current settings. A tap marks the tapped row and sends its level (0, 1, 2 or 999).
 * The reply to that send always triggers a fresh fetch, which redraws the check mark and the role
 * tip from what the server now holds.
 */
package com.calnovia.iwherego.team.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamUserInfoBean;

public class LocationProrectActivity extends AppBaseActivity {



    @Override
    protected void initViews() {
        setContentView(R.layout.activity_location_protect);
        // Must be read before init runs, because init's fetch and every later level change pass
        // teamNum to the server.
        teamNum = getIntent().getStringExtra("teamNum");
        init();
    }

    /**
     * checkN are the tappable option rows; checkimgN are the check marks inside them, paired by
     * the same index.
     */
    View check0;
    View check1;
    View check2;
    View check3;
    View checkimg0;
    View checkimg1;
    View checkimg2;
    View checkimg3;
    TextView positionProtectTips;
    String teamNum;

    private void init(){
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        check0 = findViewById(R.id.checklayout0);
        check1 = findViewById(R.id.checklayout1);
        check2 = findViewById(R.id.checklayout2);
        check3 = findViewById(R.id.checklayout3);

        checkimg0 = findViewById(R.id.check0);
        checkimg1 = findViewById(R.id.check1);
        checkimg2 = findViewById(R.id.check2);
        checkimg3 = findViewById(R.id.check3);

        positionProtectTips = (TextView) findViewById(R.id.tips);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four marks are cleared first so that only the tapped row ends up marked.
                checkimg0.setVisibility(View.INVISIBLE);
                checkimg1.setVisibility(View.INVISIBLE);
                checkimg2.setVisibility(View.INVISIBLE);
                checkimg3.setVisibility(View.INVISIBLE);
                switch (v.getId()) {
                    case R.id.checklayout0:
                        checkimg0.setVisibility(View.VISIBLE);
                        setPositionProtect(0);
                        break;
                    case R.id.checklayout1:
                        checkimg1.setVisibility(View.VISIBLE);
                        setPositionProtect(1);
                        break;
                    case R.id.checklayout2:
                        checkimg2.setVisibility(View.VISIBLE);
                        setPositionProtect(2);
                        break;
                    case R.id.checklayout3:
                        checkimg3.setVisibility(View.VISIBLE);
                        // The fourth row sends 999, not 3; the fetch callback maps 999 back to
                        // this same row.
                        setPositionProtect(999);
                        break;
                    default:
                        break;
                }
            }
        };
        check0.setOnClickListener(click);
        check1.setOnClickListener(click);
        check2.setOnClickListener(click);
        check3.setOnClickListener(click);

        getUserProtectInfo();
    }
    private void getUserProtectInfo(){
        Net.getInstance().getTeamUserInfo(teamNum, IApplication.getInstance().getUserId_2(),IApplication.getInstance().getUserId_2(),new Net.CallBackString() {
            @Override
            public void back(String result) {
                // Hidden before any check, so an empty or rejected reply still dismisses the
                // dialog opened by setPositionProtect.
                hideLoadingDialog();
                if(!TextUtils.isEmpty(result)){
                    TeamUserInfoBean teamUserInfoBean = JSON.parseObject(result,TeamUserInfoBean.class);
                    // On an unparseable reply or a non-200 server status the screen is left as it
                    // was, including a check mark set by a tap.
                    if(teamUserInfoBean==null||teamUserInfoBean.getServer_status()!=200){
                        return;
                    }
                    // Only roles "0" and "1" show the tip, each passing its own label into the
                    // tip's format string; any other role hides it.
                    if ("0".equals(teamUserInfoBean.getRole())) {
                        positionProtectTips.setText(LocationProrectActivity.this.getResources().getString(R.string.position_protect_tip, "团长"));
                        positionProtectTips.setVisibility(View.VISIBLE);
                    } else if ("1".equals(teamUserInfoBean.getRole())) {
                        positionProtectTips.setText(LocationProrectActivity.this.getResources().getString(R.string.position_protect_tip, "导游"));
                        positionProtectTips.setVisibility(View.VISIBLE);
                    } else {
                        positionProtectTips.setVisibility(View.INVISIBLE);
                    }
                    // Cleared before one is set, so exactly one mark shows after each fetch.
                    checkimg0.setVisibility(View.INVISIBLE);
                    checkimg1.setVisibility(View.INVISIBLE);
                    checkimg2.setVisibility(View.INVISIBLE);
                    checkimg3.setVisibility(View.INVISIBLE);
                    // unknown levels fall back to the first option
                    if (teamUserInfoBean.getLocProtect() == 0) {
                        checkimg0.setVisibility(View.VISIBLE);
                    } else if (teamUserInfoBean.getLocProtect() == 1) {
                        checkimg1.setVisibility(View.VISIBLE);
                    } else if (teamUserInfoBean.getLocProtect() == 2) {
                        checkimg2.setVisibility(View.VISIBLE);
                    } else if(teamUserInfoBean.getLocProtect()==999){
                        checkimg3.setVisibility(View.VISIBLE);
                    } else {
                        checkimg0.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Shows the loading dialog, which getUserProtectInfo hides once the follow-up fetch answers.
     */
    private void setPositionProtect(int status) {
        showLoadingDialog();
        Net.getInstance().setLocProtect(teamNum,IApplication.getInstance().getUserId_2(),status,new Net.CallBackString(){

            @Override
            public void back(String backResult) {
                if (1 == JsonTools.getInt(JsonTools.getJSONObject(backResult), "state")) {
                }
                // Refetches whatever the reply says, so a rejected change is undone on screen by
                // the server's value, while an empty fetch reply leaves the tapped mark in place.
                getUserProtectInfo();
            }
        });
    }
}
