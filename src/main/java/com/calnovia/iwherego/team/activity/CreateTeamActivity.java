/*
 * Lets a signed-in user create a team: it loads a team number from the server, fills in the
 * holder's real name from the authorization profile when there is one, and offers a travel-agent
 * search whose results show in a list under the agent field. The typed text, the chosen agent id
 * and the last searched keyword are shared by the text watcher, the list's item clicks and the
 * search callback. Together they decide whether a new search runs and whether a late reply is
 * shown. Commit checks the fields, sends the create request alongside a name update, and on
 * success closes other screens and opens the member-adding screen.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.bean.UserInfoAuth2Bean;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TravelAgentsBean;
import com.calnovia.iwherego.utils.LogUtils;

import org.json.JSONObject;

public class CreateTeamActivity extends BaseActivity {


    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.teanName)
    EditText teanName;
    @BindView(R.id.nameLayout)
    View nameLayout;
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.teanNum)
    TextView teanNum;
    @BindView(R.id.travelAgentName)
    EditText travelAgentName;
    @BindView(R.id.commit)
    ImageView commit;
    @BindView(R.id.travelAgentList)
    RecyclerView travelAgentList;

    /**
     * Built in initViews over travelAgentsData; it is refreshed only by a search reply that passes
     * the keyword and status checks.
     */
    RecyclerView.Adapter adapter;

    /**
     * Last parsed search reply; it stays null until the first reply arrives, and getItemCount
     * treats null as an empty list.
     */
    TravelAgentsBean travelAgentsData;
    /**
     * Id of the agent picked from the list; empty means none is picked, and createTeam then sends
     * the empty value. Any typed change clears it.
     */
    String travelAgentId = "";
    /**
     * Text of the latest search, or the name of the picked agent; it is used to drop replies to
     * older searches and to skip a search when the field is filled from a pick.
     */
    String keyword = "";
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_createteam);
        ButterKnife.bind(this);
        tvTitle.setText("新建团");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        travelAgentName.setEnabled(true);
        travelAgentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches unless the text is exactly the picked agent's name. A pick sets keyword
                // to "A" and a non-empty id before its setText, so this check then sees equal text
                // and a set id and skips. Typing "AB" afterwards makes the text differ, clears the
                // id and searches for "AB".
                if(!CreateTeamActivity.this.keyword.equals(s.toString().trim()) || TextUtils.isEmpty(travelAgentId)) {
                    travelAgentId = "";
                    searchTravelAgent(s.toString());
                }
            }
        });
        travelAgentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap repeats the search for the current text even when it has not changed, so
                // the list shows again after a pick hid it.
                CreateTeamActivity.this.searchTravelAgent(CreateTeamActivity.this.travelAgentName.getText().toString());
            }
        });
        travelAgentList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TravelAgentSearchItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_travelagent,parent,false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // position is captured final, so the click handler reads the entry at that index
                // when tapped, from whatever travelAgentsData holds then.
                TravelAgentSearchItemViewHolder tHoler = (TravelAgentSearchItemViewHolder) holder;
                tHoler.name.setText(travelAgentsData.getList().get(position).getTravelAgentName());
                tHoler.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id and keyword are set before setText so that the text watcher finds
                        // a matching keyword and keeps the pick instead of searching again.
                        travelAgentId = travelAgentsData.getList().get(position).getTravelAgentId();
                        keyword = travelAgentsData.getList().get(position).getTravelAgentName();
                        travelAgentName.setText(travelAgentsData.getList().get(position).getTravelAgentName());
                        // INVISIBLE keeps the list's layout space, unlike GONE.
                        travelAgentList.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Zero rows before any reply or when the reply has no list.
                return travelAgentsData != null && travelAgentsData.getList() != null ? travelAgentsData.getList().size():0;
            }
        } ;
        travelAgentList.setAdapter(adapter);

        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String result) {
                LogUtils.e("onUserInfoBack " + result);
                // A 200 status with a real name fills the name field and hides its row; an empty
                // name or any other status leaves the row visible for typing.
                UserInfoAuth2Bean userInfoAuth2Bean = JSON.parseObject(result, UserInfoAuth2Bean.class);
                if(userInfoAuth2Bean != null) {
                    // The list's top margin is set to a different dimension for each state of the
                    // name row, so the list's position follows whether that row takes space.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) travelAgentList.getLayoutParams();
                    if(200 == userInfoAuth2Bean.getServer_status()) {
                        if (TextUtils.isEmpty(userInfoAuth2Bean.getReal_name())) {
                            nameLayout.setVisibility(View.VISIBLE);
                            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.w585dp);
                            travelAgentList.setLayoutParams(layoutParams);
                        } else {
                            userName.setText(userInfoAuth2Bean.getReal_name());
                            nameLayout.setVisibility(View.GONE);
                            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.w465dp);
                            travelAgentList.setLayoutParams(layoutParams);
                        }
                    }else{
                        nameLayout.setVisibility(View.VISIBLE);
                        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.w585dp);
                        travelAgentList.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    private void searchTravelAgent(final String name){
        // Recorded before the request so that this call's own reply can be matched against it.
        keyword = name;
        Net.getInstance().searchTravelAgentList(name, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // Only the reply to the latest search is used. After typing "A" then "AB", keyword
                // is "AB", so a late reply to "A" fails this check and leaves the list as it is.
                if(CreateTeamActivity.this.keyword.equals(name)) {
                    travelAgentsData = JSON.parseObject(result, TravelAgentsBean.class);
                    // Here the status is compared as the string "200", while the other replies in
                    // this class read it as the int 200.
                    if (travelAgentsData != null && "200".equals(travelAgentsData.getServer_status())) {
                        travelAgentList.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed reply hides the list, but travelAgentsData still holds what was
                        // parsed, possibly null.
                        travelAgentList.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        getTeamNum();
    }

    /**
     * Fetches the team number for the current user id. createTeam refuses to submit while that
     * number is empty, so this request must succeed first. Any non-200 status shows a
     * no-connection toast and closes the screen.
     */
    private void getTeamNum(){

        showLoadingDialog();
        Net.getInstance().getTeamNum(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                // The dialog is hidden first so it goes away on both success and failure.
                hideLoadingDialog();
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                int server_status = JsonTools.getInt(jsonObject, "server_status");
                if(200 == server_status){
                    teanNum.setText(JsonTools.getString(jsonObject, "teamNum"));
                }else{
                    showToast(R.string.no_net_connect);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.commit, R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                createTeam();
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * Checks team name, team number and holder name after trimming. Every check runs, so each
     * empty field adds its own toast, and the request is sent only when all three are filled. The
     * agent id is optional.
     */
    private void createTeam(){
        String teamNameStr = teanName.getText().toString().trim();
        String teamNumStr = teanNum.getText().toString().trim();
        // This local shadows the userName field, which is reached through this.
        final String userName = this.userName.getText().toString().trim();
        boolean check = true;
        if(TextUtils.isEmpty(teamNameStr)){
            check = false;
            showToast("请输入团队名称");
        }
        if(TextUtils.isEmpty(teamNumStr)){
            check = false;
            showToast("请获取团队编号");
        }
        if(TextUtils.isEmpty(userName)){
            check = false;
            showToast("请输入姓名");
        }


        if(check) {
            showLoadingDialog();
            // On a 200 status the returned team number is stored app-wide before navigating;
            // otherwise a no-connection toast is shown and the screen closes.
            Net.getInstance().createTeam(IApplication.getInstance().getUserId_2(),
                    teamNumStr, teamNameStr,travelAgentId, new Net.CallBackString() {
                @Override
                public void back(String result) {
                    hideLoadingDialog();
                    JSONObject jsonObject = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");
                    if(200 == server_status){
                        IApplication.getInstance().setTeamNum(JsonTools.getString(jsonObject, "teamNum"));
                        toMain();
                    }else{
                        showToast(R.string.no_net_connect);
                        finish();
                    }
                }
            });
            // Sent at the same time as the create request, not after it succeeds. Only the last
            // argument, the holder's name, is filled, and the reply is ignored.
            AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
                @Override
                public void onUserInfoBack(String result) {
                }
            }, "", "", "", "", "", "", "", "", userName);
        }
    }

    /**
     * Finishes every activity the manager tracks except HomeActivity, matched by class name. It
     * then opens AddMember2Activity with noBack set to true and finishes itself.
     */
    private void toMain(){
        ActivityManager manager = ActivityManager.getInstance();
        for(Activity activity:manager.getActivityList()){
            if(!activity.getClass().getName().equals(HomeActivity.class.getName())){
                activity.finish();
            }
        }
        Intent intent = new Intent(this,AddMember2Activity.class);
        intent.putExtra("noBack", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Holder for one search row; the name view is looked up once here rather than on every bind.
     */
    static class TravelAgentSearchItemViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        public TravelAgentSearchItemViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);

        }
    }
}
