/*
 * Lists search results of people who can be invited into the current team, and records which rows
 * the user tapped to add. Tapping a row's add icon marks it chosen and sends an invite. A person
 * with no userId gets an SMS invite of type "1" by phone. A registered person is first checked
 * against the current team's member list and, if absent, gets an in-app invite message plus an SMS
 * invite of type "2". Team number and sender id come from IApplication, and each server reply is
 * reported with a toast.
 */
package com.calnovia.iwherego.team.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.activity.SearchMenberActivity;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<TeamMemberListBean.DataBean> datas;
  /**
   * Rows whose add icon was tapped, returned by getList. Chosen state is matched with
   * DataBean.equals in onBindViewHolder.
   */
  private List<TeamMemberListBean.DataBean> chooseDatas;
  private BaseActivity mContext;
  private LayoutInflater inflater;
  private ItemOnClick onClick;
  /**
   * Team name put into the in-app invite text and payload; the constructor replaces the empty
   * default with the given name.
   */
  private String teanName="";

  public AddMemberSearchAdapter(SearchMenberActivity context, String teamName) {
    this.mContext = context;
    inflater = LayoutInflater.from(mContext);
    datas = new ArrayList<>();
    this.chooseDatas = new ArrayList<>();
    this.teanName=teamName;
  }

  /**
   * A null list leaves the current rows as they are. Otherwise rows and choices are both replaced,
   * so every add icon starts unchosen again.
   */
  public void addData(List<TeamMemberListBean.DataBean> datas) {
    if (datas == null) {
      return;
    }
    this.datas.clear();
    chooseDatas.clear();
    this.datas.addAll(datas);
    notifyDataSetChanged();
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = inflater.inflate(R.layout.item_ry_search, parent, false);
    return new UserHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final TeamMemberListBean.DataBean dataBean = datas.get(position);
    final UserHolder userHolder = (UserHolder) holder;
    Glide.with(mContext)
        .load(dataBean.getAvatar()).asBitmap()
        .placeholder(R.mipmap.user_head_default)
        .error(R.mipmap.user_head_default)
        .transform(new CircleTransform(mContext))
        .into(userHolder.ivAvatar);
    // With neither nickname nor remark, the phone takes the name line and the phone line is
    // hidden. Otherwise the remark wins over the nickname: for remark "" and nickname "Li", the
    // name shows "Li" and the phone shows below it.
    if((TextUtils.isEmpty(dataBean.getNickName())&&TextUtils.isEmpty(dataBean.getRemark()))){
      userHolder.tvPhone.setVisibility(View.GONE);
      userHolder.tvName.setText(dataBean.getPhone());
    }else{
      userHolder.tvName.setText(TextUtils.isEmpty(dataBean.getRemark())?dataBean.getNickName():dataBean.getRemark());
      userHolder.tvPhone.setText(dataBean.getPhone());
      userHolder.tvPhone.setVisibility(View.VISIBLE);
    }
    // Holders are recycled, so the icon is set on every bind from the chosen list rather than left
    // from an earlier row.
    if(chooseDatas.contains(dataBean)){
      userHolder.ivAdd.setImageResource(R.mipmap.icon_right);
    }else{
      userHolder.ivAdd.setImageResource(R.mipmap.icon_add);
    }
    userHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row is marked chosen before any network reply, so it stays chosen whatever the
        // invite's outcome.
        userHolder.ivAdd.setImageResource(R.mipmap.icon_right);
        chooseDatas.add(dataBean);
        if(TextUtils.isEmpty(dataBean.getUserId())){
          senNoRegsiterUser(dataBean);
        }else{
          hasDataBeanInCurrentTeam(dataBean);
        }
      }
    });

  }

  /**
   * Unregistered person: one SMS invite of type "1" addressed by phone number.
   */
  private void senNoRegsiterUser(TeamMemberListBean.DataBean dataBean) {
    ArrayList<String> strings = new ArrayList<>();
    strings.add(dataBean.getPhone());
    sendMsgToUsers(strings,"1");
  }

  /**
   * Registered person: an in-app invite addressed by userId, then an SMS invite of type "2" by
   * phone.
   */
  private void sendRegisterUser(TeamMemberListBean.DataBean dataBean) {
    ArrayList<String> strings = new ArrayList<>();
    strings.add(dataBean.getUserId());
    sendMsgToUsers(strings);

    // The same list is reused for the SMS call, now holding only the phone.
    strings.clear();
    strings.add(dataBean.getPhone());
    sendMsgToUsers(strings,"2");
  }

  /**
   * Fetches the current team's members and stops with a toast if any of them has the same userId.
   * An empty reply sends nothing, while a reply with no member list goes on to invite.
   */
  private void hasDataBeanInCurrentTeam(final TeamMemberListBean.DataBean dataBean1) {
    Net.getInstance().getTeamUserList(IApplication.getInstance().getTeamNum(),"0",new Net.CallBackString(){
      @Override
      public void back(String s) {
        if(!TextUtils.isEmpty(s)){

          TeamMemberListBean listBean = JSON.parseObject(s, TeamMemberListBean.class);
          if(listBean!=null&&listBean.getList()!=null){

            for(TeamMemberListBean.DataBean dataBean:listBean.getList()){
              // Each member in the reply must have a non-null userId for this comparison.
              if(dataBean.getUserId().equals(dataBean1.getUserId())){
                Toast.makeText(mContext,"该用户已在团中",Toast.LENGTH_SHORT).show();
                return;
              }
            }
          }
          sendRegisterUser(dataBean1);
        }
      }
    });

  }

  /**
   * The SMS invite succeeded only when the reply's "state" is 1; any other value shows the failure
   * toast.
   */
  private void sendMsgToUsers(List<String> phonesStr,final String type) {
    Net.getInstance().sendTeamInvite(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), phonesStr,type ,new Net.CallBackString() {
      @Override
      public void back(String s) {
        JSONObject jsonObject = JsonTools.getJSONObject(s);
        if(1==JsonTools.getInt(jsonObject,"state")){
          mContext.showToast("发送短信邀请成功");
        }else{
          mContext.showToast("发送失败");
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return datas.size();
  }

  public void setOnClick(ItemOnClick onClick) {
    this.onClick = onClick;
  }

  public List<TeamMemberListBean.DataBean> getList(){
    return this.chooseDatas;
  }

  /**
   * Reports a tap on a whole row with its adapter position and bean, apart from the add icon's own
   * handling.
   */
  public interface ItemOnClick {
    void itemClick(int pos, TeamMemberListBean.DataBean dataBean);
  }

  public class UserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    UserHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The row callback is optional, so taps do nothing until setOnClick is called.
          if (onClick != null) {
            onClick.itemClick(getAdapterPosition(), datas.get(getAdapterPosition()));
          }
        }
      });
    }
  }

  /**
   * Sends the in-app invite. The payload carries message type "50008", team number, team name and
   * the sender's nickname, beside a title and body text naming the sender and team. A
   * "server_status" of 200 counts as success, and otherwise the reply's "server_error" text is
   * shown.
   */
  private void sendMsgToUsers(List<String> toUserIds) {

    JSONObject msgJo = new JSONObject();
    try {
      msgJo.put("messageType", "50008");
      msgJo.put("teamNum", IApplication.getInstance().getTeamNum());
      msgJo.put("teamName", teanName);
      msgJo.put("nickName",IApplication.getInstance().getUserNickName());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Net.getInstance().sendMsgToUsers(IApplication.getInstance().getUserId_2(), toUserIds, "邀请通知","“"+IApplication.getInstance().getUserNickName()+"”邀请您加入“"+teanName+"”点击去查看"
        , "0", "50008", msgJo.toString(), new Net.CallBackString() {
          @Override
          public void back(String s) {
            JSONObject jo = JsonTools.getJSONObject(s);
            if (JsonTools.getInt(jo, "server_status") == 200) {
              ToastUtil.showToast(mContext,"已发送加团申请",Toast.LENGTH_SHORT);
            } else {
              String server_error = JsonTools.getString(jo, "server_error");
              ToastUtil.showToast(mContext,server_error,Toast.LENGTH_SHORT);
            }
          }
        });
  }
}
