/*
 * Feeds a RecyclerView with notification rows held in datas, filling each row's title, date and
 * content. The row's type string decides whether it gets an action button (tvSucc), a whole-row
 * click, or no action. Three actions parse the NotifyBean's extra JSON and send a Net request. On
 * server_status 200 with state 1, they remove the row, refresh the list and delete the stored
 * notification from DataKeeper by its date. The pay-item action instead fetches a PayItemBean and
 * opens a popup, passing that row's values to the popup's order button through the shared fields
 * data, teamNum and journeyId.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouPayActivity;
import com.calnovia.iwherego.db.DataKeeper;
import com.calnovia.iwherego.db.NotifyBean;
import com.calnovia.iwherego.myinfo.activity.MoneyProjectOrderActivity;
import com.calnovia.iwherego.myinfo.activity.UserNotifyActivity;
import com.calnovia.iwherego.myinfo.been.PayItemBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.activity.AddTeamSelectActivity;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the rows: it grows only through addData and shrinks when an action succeeds
     * and removes its bean.
     */
    private List<NotifyBean> datas;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Local store: after a successful action, the row's notification is deleted from it, keyed by
     * getDate().
     */
    private DataKeeper dataKeeper;
    /**
     * Holds the most recent pay-item popup so that its buttons can dismiss it; each
     * showPayItemDialog call replaces it.
     */
    private CustomPopWindow sharePop;
    /**
     * data, teamNum and journeyId are written by toPayItem and toAddTeam. The popup's order button
     * reads them when it is tapped, not when the popup is created.
     */
    private JSONObject data;
    private String teamNum;
    private String journeyId;

    public MyNotifyAdapter(Context context, DataKeeper dataKeeper) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
        this.dataKeeper = dataKeeper;
    }

    /**
     * A null list is ignored. Otherwise the items are appended after the existing rows, never
     * replacing them, and the whole list is redrawn.
     */
    public void addData(List<NotifyBean> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses this one layout, because getItemViewType is not overridden.
        View view = inflater.inflate(R.layout.item_view_notify, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture this bean, so a tap acts on the bean bound here.
        final NotifyBean dataBean = datas.get(position);

        // The cast holds because onCreateViewHolder only creates ContentViewHolder.
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

        // An empty or null title is set to "" explicitly, so a recycled holder does not keep the
        // previous row's text.
        if (!TextUtils.isEmpty(dataBean.getMsgTitle())) {
            contentViewHolder.tvNoticeTitle.setText(dataBean.getMsgTitle());
        } else {
            contentViewHolder.tvNoticeTitle.setText("");
        }
        if (!TextUtils.isEmpty(dataBean.getDate())) {
            contentViewHolder.noticeTime.setVisibility(View.VISIBLE);
            // Keeps the first ten characters of the date; a non-empty date shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException.
            contentViewHolder.noticeTime.setText(dataBean.getDate().substring(0, 10));
        } else {
            // Hidden when there is no date; rows with a date set it back to VISIBLE.
            contentViewHolder.noticeTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dataBean.getMsgContent())) {
            contentViewHolder.tvNoticeContent.setText(dataBean.getMsgContent());
        } else {
            contentViewHolder.tvNoticeContent.setText("");
        }
        // Reset before the type switch because holders are recycled. INVISIBLE hides a previous
        // row's button while still reserving its space, and the branches that need the button make
        // it visible again.
        contentViewHolder.tvSucc.setVisibility(View.INVISIBLE);
        contentViewHolder.itemView.setOnClickListener(null);
        // Types with a button: notify_register ("同意", agree), team_add and
        // notify_pay_addtravel_agency ("加入", join), and beidou_pay ("去续费", renew). notify_payitem
        // and add_join use a row click instead, and any other type gets no action.
        if ("notify_register".equals(dataBean.getType())){
            contentViewHolder.tvSucc.setVisibility(View.VISIBLE);
            contentViewHolder.tvSucc.setText("同意");
            contentViewHolder.tvSucc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When isFastClick returns true for this view and 1000, a "please don't
                    // repeat" toast is shown instead of sending the request.
                    if (StringUtils.isFastClick(v, 1000)) {
                        ToastUtil.showToast(mContext, "请不要频繁操作~", Toast.LENGTH_SHORT);
                    } else {
                        toGuid(dataBean, position);
                    }
                }
            });
        } else if ("notify_payitem".equals(dataBean.getType())) {
            // Listeners set here and for add_join are cleared at the start of each bind.
            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pay-item row passes 2000 here, where the button actions pass 1000.
                    if (StringUtils.isFastClick(v, 2000)) {
                        ToastUtil.showToast(mContext, "请不要频繁操作~", Toast.LENGTH_SHORT);
                    } else {
                        toPayItem(dataBean, position);
                    }
                }
            });

        } else if ("team_add".equals(dataBean.getType())){
            contentViewHolder.tvSucc.setVisibility(View.VISIBLE);
            // Same label as the travel-agency type, but this button calls joinTeam through
            // toAddTeam.
            contentViewHolder.tvSucc.setText("加入");
            contentViewHolder.tvSucc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isFastClick(v, 1000)) {
                        ToastUtil.showToast(mContext, "请不要频繁操作~", Toast.LENGTH_SHORT);
                    } else {
                        toAddTeam(dataBean, position);
                    }
                }
            });
        } else if ("notify_pay_addtravel_agency".equals(dataBean.getType())) {
            contentViewHolder.tvSucc.setVisibility(View.VISIBLE);
            contentViewHolder.tvSucc.setText("加入");
            contentViewHolder.tvSucc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isFastClick(v, 1000)) {
                        ToastUtil.showToast(mContext, "请不要频繁操作~", Toast.LENGTH_SHORT);
                    } else {
                        toAddTravelAgency(dataBean, position);
                    }
                }
            });
        } else if ("add_join".equals(dataBean.getType())){
            // Opens AddTeamSelectActivity with extra type "0" directly, with no fast-click check
            // and no request.
            contentViewHolder.itemView.setOnClickListener((v) -> {
                Intent intentTeam = new Intent(mContext, AddTeamSelectActivity.class);
                intentTeam.putExtra("type", "0");
                mContext.startActivity(intentTeam);
            });
        } else if ("beidou_pay".equals(dataBean.getType())) {
            contentViewHolder.tvSucc.setVisibility(View.VISIBLE);
            contentViewHolder.tvSucc.setText("去续费");
            contentViewHolder.tvSucc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isFastClick(v, 1000)) {
                        ToastUtil.showToast(mContext, "请不要频繁操作~", Toast.LENGTH_SHORT);
                    } else {
                        toPayBeidou(dataBean, position);
                    }
                }
            });
        }

    }

    /**
     * Reads shareId from the extra JSON and starts BeidouPayActivity. mContext must be an Activity
     * or the cast throws ClassCastException. Nothing is removed from the list here.
     */
    private void toPayBeidou(NotifyBean dataBean, int position) {
        JSONObject ext = JsonTools.getJSONObject(dataBean.getExtra());
        String shareId = JsonTools.getString(ext, "shareId");
        BeidouPayActivity.start((Activity) mContext, shareId);
    }

    private void toAddTravelAgency(NotifyBean dataBean, int position) {
        JSONObject ext = JsonTools.getJSONObject(dataBean.getExtra());
        final String travelAgentId = JsonTools.getString(ext, "travelAgentId");
        LogUtils.i("travelAgentId:" + travelAgentId + " dataBean.getExtra():" + dataBean.getExtra());
        // With an empty travelAgentId, no request is made and the tap has no visible effect.
        if (!TextUtils.isEmpty(travelAgentId)) {
            Net.getInstance().addTravelAgency(travelAgentId, IApplication.getInstance().getUserId_2(),
                    "1", new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            JSONObject object = JsonTools.getJSONObject(result);
                            int server = JsonTools.getInt(object, "server_status");
                            // A status other than 200 shows nothing. Only state 1 removes the row,
                            // refreshes the list and deletes the stored copy.
                            if (200 == server) {
                                int state = JsonTools.getInt(object, "state");
                                if (state == 1) {
                                    // remove(Object) drops the first element equal to dataBean,
                                    // not the row at position.
                                    datas.remove(dataBean);
                                    notifyDataSetChanged();
                                    dataKeeper.deletNotify(dataBean.getDate());
                                    ToastUtil.showToast(mContext, "操作成功~", Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.showToast(mContext, "操作失败~", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
        }
    }

    private void toAddTeam(final NotifyBean dataBean, final int position) {
        // Overwrites the shared data and teamNum, which the pay-item popup's order button reads
        // when tapped.
        data = JsonTools.getJSONObject(dataBean.getExtra());
        teamNum = JsonTools.getString(data, "teamNum");
        // A local copy, so the success branch stores this request's team number even if teamNum is
        // rewritten before the response arrives.
        final String joinTeamNum = teamNum;
        Net.getInstance().joinTeam(teamNum, IApplication.getInstance().getUserId_2(),
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        // An empty response is treated as no connection. With server_status 200
                        // and state 1, the team is recorded through IApplication.setTeamNum, a
                        // success toast is shown and the row is removed. Other states toast a
                        // failure, and other statuses toast server_error.
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(mContext, mContext.getResources().getString(
                                    R.string.no_net_connect), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            JSONObject json = JsonTools.getJSONObject(result);
                            int serviceStatue = JsonTools.getInt(json, "server_status");
                            final String info = JsonTools.getString(json, "server_error");
                            if (serviceStatue == 200) {
                                int state = JsonTools.getInt(json, "state");
                                if (1 == state) {

                                    IApplication.getInstance().setTeamNum(joinTeamNum);
                                    Toast.makeText(mContext, "加团成功", Toast
                                            .LENGTH_SHORT).show();
                                    datas.remove(dataBean);
                                    notifyDataSetChanged();
                                    dataKeeper.deletNotify(dataBean.getDate());
                                } else {
                                    Toast.makeText(mContext, "加团失败", Toast
                                            .LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "加团失败:" + info, Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void toPayItem(final NotifyBean dataBean, final int position) {
        // The values are parsed into the shared fields for the request and copied into final
        // locals, so the callback can put back this row's values.
        data = JsonTools.getJSONObject(dataBean.getExtra());
        teamNum = JsonTools.getString(data, "teamNum");
        journeyId = JsonTools.getString(data, "journeyId");
        final JSONObject itemData = data;
        final String itemTeamNum = teamNum;
        final String itemJourneyId = journeyId;

        Net.getInstance().getSinglePayItem(teamNum, journeyId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // A result that parses to null and a null data section are both skipped.
                PayItemBean dd = JSON.parseObject(result, PayItemBean.class);
                PayItemBean.Data bean = dd == null ? null : dd.getData();
                if (bean != null) {

                    // Restores this row's values, since a later tap on another row may have
                    // overwritten the shared fields.
                    data = itemData;
                    teamNum = itemTeamNum;
                    journeyId = itemJourneyId;
                    // chiefAndGuide comes from the notification's extra JSON, not from the fetched
                    // PayItemBean, and it decides below whether the popup offers ordering.
                    String chiefAndGuide = JsonTools.getString(data, "chiefAndGuide");
                    showPayItemDialog(bean, chiefAndGuide);
                }
            }
        });
    }

    private void showPayItemDialog(PayItemBean.Data bean, String role) {
        // Inflated without a parent; CustomPopWindow then sizes it to wrap content.
        View sharePopView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_xcanpai, null, false);
        handleSharePop(sharePopView, bean, role);
        sharePop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(sharePopView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopBottomAnimStyle)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create();

        // Shown centred on the activity's root view, so mContext must be a UserNotifyActivity or
        // the cast throws ClassCastException.
        sharePop.showAtLocation(((UserNotifyActivity) mContext).getWindow().getDecorView().getRootView(),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the popup text and image from the fetched item, then chooses its buttons by whether
     * role contains the current user.
     */
    private void handleSharePop(View view, PayItemBean.Data been, String role) {

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_payItemIntroduction = view.findViewById(R.id.tv_payItemIntroduction);
        TextView tv_payDetails = view.findViewById(R.id.tv_payDetails);
        TextView tv_remark = view.findViewById(R.id.tv_remark);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);

        TextView tv_give_up = view.findViewById(R.id.tv_give_up);
        TextView tv_go = view.findViewById(R.id.tv_go);

        LinearLayout ll_tzanddy = view.findViewById(R.id.ll_tzanddy);
        TextView tv_know = view.findViewById(R.id.tv_know);

        tv_name.setText(been.getPayItemName());
        // For example, a price of 50 reads "价格：50元/人", the price per person.
        tv_price.setText("价格：" + been.getPrice() + "元/人");
        tv_payItemIntroduction.setText(been.getPayItemIntroduction());
        tv_payDetails.setText(been.getPayDetails());
        tv_remark.setText(been.getRemark());
        // The picture is loaded only when its URL is non-empty; otherwise iv_icon keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(been.getPayItemPic()) && been.getPayItemPic() != null) {

            Glide.with(IApplication.getInstance()).load(been.getPayItemPic()).asBitmap()
                    .centerCrop().placeholder(R.mipmap.user_head_default).into(iv_icon);
        }
        final boolean isChiefAndGuide = false;
        String userId = IApplication.getInstance().getUserId_2();
        Log.i("Info", "===========isChiefAndGuide===" + isChiefAndGuide);
        // 领队或向导只能查看，其他人可以去下单
        if (isFromGuiderOrleader(role)) {
            ll_tzanddy.setVisibility(View.GONE);
            tv_know.setVisibility(View.VISIBLE);
            tv_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePop.dissmiss();
                }
            });
        } else {
            ll_tzanddy.setVisibility(View.VISIBLE);
            tv_know.setVisibility(View.GONE);
            // Passes journeyId, teamNum and data as they are at tap time, with data sent as its
            // JSON text.
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到订单界面
                    Intent intent = new Intent();
                    intent.setClass(mContext, MoneyProjectOrderActivity.class);
                    intent.putExtra("journeyId", journeyId);
                    intent.putExtra("teamNum", teamNum);
                    intent.putExtra("data", data.toString());
                    mContext.startActivity(intent);
                }
            });

            tv_give_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePop.dissmiss();
                }
            });
        }

    }

    /**
     * Splits on a literal '|' (escaped because split takes a regex) and checks whether the current
     * user's id is one of the parts. For example, "u1|u2" with user u2 gives true, and null or
     * empty input gives false.
     */
    private boolean isFromGuiderOrleader(String chiefAndGuide) {

        if (!TextUtils.isEmpty(chiefAndGuide)) {
            String[] sourceStrArray = chiefAndGuide.split("\\|");
            List<String> list = Arrays.asList(sourceStrArray);
            String userId = IApplication.getInstance().getUserId_2();
            return list.contains(userId);
        }
        return false;
    }

    /**
     * Reads the applicant's teamNum, userId, role and permissions from the extra JSON and sends
     * them, with the current user's id, to acceptTeamRoleApply.
     */
    private void toGuid(NotifyBean dataBean, final int pos) {

        JSONObject data = JsonTools.getJSONObject(dataBean.getExtra());
        String temmNum = JsonTools.getString(data, "teamNum");
        String nickName = JsonTools.getString(data, "nickName");
        String role = JsonTools.getString(data, "role");
        String userId = JsonTools.getString(data, "userId");
        JSONArray permissions = JsonTools.getJSONArray(data, "permissions");

        Net.getInstance().acceptTeamRoleApply(temmNum, IApplication.getInstance().getUserId_2(), userId, permissions,
                role, new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        // Handles the outcome as toAddTeam does: an empty result means no
                        // connection, status 200 with state 1 removes the row and its stored copy,
                        // and any other outcome toasts a failure.
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(mContext, mContext.getResources().getString(
                                    R.string.no_net_connect), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            JSONObject json = JsonTools.getJSONObject(result);
                            int serviceStatue = JsonTools.getInt(json, "server_status");
                            final String info = JsonTools.getString(json, "server_error");
                            if (serviceStatue == 200) {
                                int state = JsonTools.getInt(json, "state");
                                if (1 == state) {
                                    Toast.makeText(mContext, "已同意", Toast
                                            .LENGTH_SHORT).show();
                                    datas.remove(dataBean);
                                    notifyDataSetChanged();
                                    dataKeeper.deletNotify(dataBean.getDate());
                                } else {
                                    Toast.makeText(mContext, "操作失败", Toast
                                            .LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "操作失败：" + info, Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Loads imageUrl into iv as a centre-cropped bitmap with the default head image as
     * placeholder. It uses the application context, so the request is not tied to an activity's
     * lifecycle.
     */
    private void glideUrlToImg(String imageUrl, ImageView iv) {
        Glide.with(IApplication.getInstance()).load(imageUrl).asBitmap().placeholder(R.mipmap.user_head_default)
                .centerCrop().into(iv);

    }

    /**
     * 子条目视图容器
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor, through the matching
         * _ViewBinding class.
         */
        @BindView(R.id.notice_time)
        TextView noticeTime;
        @BindView(R.id.tvNoticeTitle)
        TextView tvNoticeTitle;
        @BindView(R.id.tvNoticeContent)
        TextView tvNoticeContent;
        @BindView(R.id.tv_succ)
        TextView tvSucc;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Gives the row a click listener that does nothing; onBindViewHolder clears it on
            // every bind and may set a real one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                }
            });

        }
    }

}
