/*
 * Searches for people to add to a team. Pressing the keyboard action sends the query to the
 * server, merges in matching phone contacts and hands the combined list to AddMemberSearchAdapter.
 * loadData builds that adapter with the team number from the intent, and the search callback
 * relies on the adapter already existing. When nothing matches but the query is a phone number, a
 * single entry carrying just that number is offered instead.
 */
package com.calnovia.iwherego.team.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.team.ui.AddMemberSearchAdapter;
import com.calnovia.iwherego.utils.ContentProviderUitl;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.List;

/**
 * @desc 添加成员--搜索界面
 */
public class SearchMenberActivity extends BaseActivity {

    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.ry_menber_Recyclerview)
    RecyclerView ryMenberRecyclerview;
    private AddMemberSearchAdapter addMemberSearchAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_menber);
        ButterKnife.bind(this);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs for any editor action. An empty query is ignored, and returning true consumes the
        // action either way.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = edSearch.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    getSearchFromNet(s);
                }
                return true;
            }
        });
    }

    /**
     * 搜索
     */
    private void getSearchFromNet(String s) {
        String userId = IApplication.getInstance().getUserId_2();
        Net.getInstance().searchUserList(s, userId, new ObjectCallback<TeamMemberListBean>(TeamMemberListBean.class) {
            @Override
            protected void onSuccess(@NonNull TeamMemberListBean teamMemberListBean) {
                List<TeamMemberListBean.DataBean> list = teamMemberListBean.getList();
                // Local contacts that match the query are appended after the server results in the
                // same list.
                list.addAll(ContentProviderUitl.getContact(SearchMenberActivity.this,s));
                LogUtils.e("list2:"+list.size());
                // Fallback used only when both sources are empty: a query that passes
                // checkPhoneNumber becomes an entry with only its phone set, and otherwise the
                // adapter receives an empty list.
                if (list.size()==0){
                    if (StringUtils.checkPhoneNumber(s)) {
                        TeamMemberListBean.DataBean dataBean = new TeamMemberListBean.DataBean();
                        dataBean.setPhone(s);
                        list.add(dataBean);
                    }
                }

                addMemberSearchAdapter.addData(list);
            }

            @Override
            protected void onError(String errorCode, String message) {

            }
        });
    }

    @Override
    protected void loadData() {
        String teamNum = getIntent().getStringExtra("teamNum");
        // The adapter is given the team number passed in the intent.
        addMemberSearchAdapter = new AddMemberSearchAdapter(this,teamNum);
        ryMenberRecyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        ryMenberRecyclerview.setAdapter(addMemberSearchAdapter);
    }

}
