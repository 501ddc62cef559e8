/*
 * Builds an Android screen for inviting people into the current team through share dialogs, a QR
 * code, a contact picker, a search screen and a grid of nearby users. A self-rescheduling Handler
 * polls two network calls: team info, which fills the header views and the share contents, and the
 * nearby user list, which feeds the grid adapter. The two ShareContent objects, the cached team
 * bean and the two lazily built dialogs are shared between the network callbacks and the click
 * handlers. Share-result listeners are registered in onCreate and unregistered in onDestroy, and
 * onDestroy also stops the polling loop.
 */
package com.calnovia.iwherego.team.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.team.ui.AddNearMemberAdapter;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.libumengbase.UmengTJUtils;
import com.jalsazo.smartglasses.zxing.QrCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMember2Activity extends BaseActivity{
    @BindView(R.id.tv_teamName_use)
    TextView tvTeamNameUse;
    @BindView(R.id.tv_teamNum_use)
    TextView tvTeamNumUse;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.fl_search)
    FrameLayout flSearvh;
    @BindView(R.id.ry_nearperson_recyclerview)
    RecyclerView ryNearpersonRecyclerview;
    @BindView(R.id.ll_no_around_friend)
    LinearLayout llNoAroundFriend;
    @BindView(R.id.iv_add_near)
    TextView ivAddNear;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;


    /**
     * Share payloads filled in stages: title and first link in initVariables, text in setTeamInfo,
     * image and a rebuilt link in the team-info callback, so sharing before that callback runs
     * sends a payload without image or text.
     */
    private ShareContent downLoadShareContent,addTeamShareContent;
    /**
     * Send button of the share dialog, set only when that dialog is first built and rebound on
     * every showAddShare call.
     */
    TextView send;
    private AddNearMemberAdapter addNearMemberAdapter;
    /**
     * Null until the first team-info request succeeds; share, search and invite actions check it
     * before using team data.
     */
    private TeamInfoBean currentTeamInfoBean;
    /**
     * Built lazily on first use and reused afterwards, so their contents reflect the data at that
     * first build.
     */
    ShowOnBottomDialog shareDialog,addDialog;

    // Refreshes the team info and the nearby user list every 5 seconds
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Any message schedules a new what==0 message; for what==0 the pending copies are removed
        // first, so only one refresh stays queued and the loop runs until onDestroy removes it.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    removeMessages(0);
                    getTeamNumINfoBean();
                    getNearUserList();
                    break;

                default:
                    break;
            }
            mHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    };

    @Override
    protected void initVariables() {
        // Both links here come from the app-level team number and user id and are overwritten once
        // team info arrives, with the team number the server returned.
        downLoadShareContent = new ShareContent();
        addTeamShareContent  =new ShareContent();
        downLoadShareContent.setTitle("【北斗指路】— 加团邀请");
        addTeamShareContent.setTitle("【北斗指路】— 加团邀请");
        String teamNum=IApplication.getInstance().getTeamNum();
        String userId=IApplication.getInstance().getUserId_2();
        addTeamShareContent.setActionurl("http://www.app-share.example//share/gr/downapp/" + userId + "/" + teamNum);
        downLoadShareContent.setActionurl("http://www.app-share.example//share/gr/downcode/" + userId + "/" + teamNum);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_member2);
        ButterKnife.bind(this);

        tvTitle.setText("添加其他团员");
        tvTitleRight.setText("完成");
        tvTitleRight.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitleRight.setVisibility(View.VISIBLE);
        // Nearby users are shown five per row.
        ryNearpersonRecyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        addNearMemberAdapter=new AddNearMemberAdapter(this);
        ryNearpersonRecyclerview.setAdapter(addNearMemberAdapter);

        // After each item tap the add-nearby button is shown when the adapter's list has entries
        // and hidden otherwise; INVISIBLE keeps its space in the layout.
        addNearMemberAdapter.setOnClick(new AddNearMemberAdapter.ItemOnClick() {
            @Override
            public void itemClick(int position, TeamMemberListBean.DataBean dataBean) {
                List<TeamMemberListBean.DataBean> list= addNearMemberAdapter.getList();
                LogUtils.e("itemClick:"+list.size());
                if (list.size()>0){
                    ivAddNear.setVisibility(View.VISIBLE);
                }else{
                    ivAddNear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // With the noBack extra set to true the back control is hidden and the title is replaced,
        // so the title-bar right button is the way to leave; without the extra it defaults to
        // false.
        boolean noBack=getIntent().getBooleanExtra("noBack", false);
        if (noBack){
            llBack.setVisibility(View.INVISIBLE);
            tvTitle.setText("您现在可以邀请朋友加团了");
        }


    }

    @Override
    protected void loadData() {
        // Starts the polling loop, whose first message runs both requests at once; the direct call
        // below issues a further nearby-list request of its own.
        mHandler.sendEmptyMessage(0);
        getNearUserList();
    }

    /**
     * Fills the header from the bean and builds the invitation text used by both share contents,
     * starting with the first non-empty value among real name, nickname and phone as chosen by
     * getFirstNotEmptyString.
     */
    private void setTeamInfo(TeamInfoBean currentTeamInfoBean){
        tvTeamNumUse.setText(currentTeamInfoBean.getTeamNum());
        tvTeamNameUse.setText(currentTeamInfoBean.getTeamName());
        tvNum.setText(String.valueOf(currentTeamInfoBean.getTeamUserCount()));
        String teaminfo;
        teaminfo = StringUtils.getFirstNotEmptyString(IApplication.getInstance().getUserRealName(), IApplication.getInstance().getUserNickName(), IApplication.getInstance().getUserPhone());
        teaminfo += "邀请您加入“" + currentTeamInfoBean.getTeamName() + "”团，打开北斗指路APP，输入团号即刻加团！";
        addTeamShareContent.setContent(teaminfo);
        downLoadShareContent.setContent(teaminfo);
    }

    private void getTeamNumINfoBean() {
        // Errors are ignored here, so a failed poll leaves the previous header and share data in
        // place until the next poll.
        Net.getInstance().getTeamInfo(IApplication.getInstance().getTeamNum(), new ObjectCallback<TeamInfoBean>(TeamInfoBean.class) {
            @Override
            protected void onError(String status, String info) {
            }

            @Override
            protected void onSuccess(@NonNull TeamInfoBean o) {
                AddMember2Activity.this.currentTeamInfoBean = o;
                setTeamInfo(o);
                String header = "" + "http://www.app-share.example/wt/" + "//utils/team/avatar?teamNum=" + o.getTeamNum();
                // Glide refuses to start a load for a destroyed activity, and this callback can
                // arrive after the screen is gone.
                if (!AddMember2Activity.this.isDestroyed()) {
                    // Bitmaps arrive asynchronously: the team avatar goes into the team invite
                    // content and the app logo into the download content.
                    Glide.with(AddMember2Activity.this).load(header).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            addTeamShareContent.setBitmap(resource);
                        }
                    });
                    Glide.with(AddMember2Activity.this).load(R.mipmap.logo_user).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            downLoadShareContent.setBitmap(resource);
                        }
                    });
                }
                addTeamShareContent.setActionurl("http://www.app-share.example//share/gr/downapp/" + IApplication.getInstance().getUserId_2() + "/" + o.getTeamNum());
                downLoadShareContent.setActionurl("http://www.app-share.example//share/gr/downcode/" + IApplication.getInstance().getUserId_2() + "/" +o.getTeamNum());
            }
        });
    }

    /**
     * Sends the stored location with team number and user id; on success an empty list shows the
     * no-nearby-friends view, otherwise the entries are passed to the adapter's addData.
     */
    private void getNearUserList() {
        AMapLocation location = IApplication.getInstance().getLocation();
        String userId = IApplication.getInstance().getUserId_2();
        String teamNum = IApplication.getInstance().getTeamNum();
        Net.getInstance().getNearUserList(teamNum,userId,location.getLatitude(),location.getLongitude(),
                new ObjectCallback<TeamMemberListBean>(TeamMemberListBean.class) {
                    @Override
                    protected void onError(String status, String info) {
                        showToast(info);
                    }

                    @Override
                    protected void onSuccess(@NonNull final TeamMemberListBean o) {

                        if (o == null ||o.getList().size() == 0) {
                            llNoAroundFriend.setVisibility(View.VISIBLE);
                        } else {
                            addNearMemberAdapter.addData(o.getList());
                        }
                    }
                });
    }

    /**
     * Title-bar right button and back both close the screen; each share, QR, contact and search
     * action also logs an analytics event after running.
     */
    @OnClick({R.id.tv_TitleRight,R.id.ll_addQQ, R.id.ll_addWx, R.id.ll_addPhone, R.id.ll_addFace, R.id.fl_search, R.id.iv_add_near, R.id.llBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_TitleRight:
                finish();
                break;
            case R.id.ll_addQQ:
                showAddShare(1);
                UmengTJUtils.mobclickAgentOnEvent(this,"TJTY_click_QQ");
                break;
            case R.id.ll_addWx:
                showAddShare(0);
                UmengTJUtils.mobclickAgentOnEvent(this,"TJTY_click_WX");
                break;
            case R.id.ll_addPhone:
                addMenberByPhone();
                UmengTJUtils.mobclickAgentOnEvent(this,"TJTY_click_DX");
                break;
            case R.id.ll_addFace:
                showAddQrcode();
                UmengTJUtils.mobclickAgentOnEvent(this,"TJTY_click_MDM");
                break;
            case R.id.fl_search:
                Intent intent = new Intent();
                intent.setClass(this, com.calnovia.iwherego.team.activity.SearchMenberActivity.class);
                // The team bean is only present after team info has loaded; without it the search
                // screen opens with no extra.
                if (currentTeamInfoBean != null) {
                    intent.putExtra("teamNum", currentTeamInfoBean.getTeamName());
                }
                startActivity(intent);
                UmengTJUtils.mobclickAgentOnEvent(this,"TJTY_click_SS");
                break;
            case R.id.iv_add_near:
                addNearMenber();
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * The QR code encodes the team number as it was on the first open, because the dialog and its
     * bitmap are created only once; the side length is the w300dp dimension converted to pixels.
     */
    private void showAddQrcode() {
        if (addDialog == null) {
            addDialog = new ShowOnBottomDialog(this);
            addDialog.setShowView(R.layout.item_add_qrcode);
            ImageView qrCodeView = (ImageView) addDialog.getShowView().findViewById(R.id.img_qrcode);
            ImageView close = (ImageView) addDialog.getShowView().findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            int qrWith = (int) getResources().getDimension(R.dimen.w300dp);
            Bitmap bitmap = QrCodeUtils.generateQRCode(IApplication.getInstance().getTeamNum(), qrWith, qrWith, 2);
            qrCodeView.setImageBitmap(bitmap);
        }
        addDialog.show();
    }

    /**
     * type selects the sharing channel: 1 uses getQQUtils and 0 uses getWxUtils; any other value
     * only dismisses the dialog.
     */
    private void showAddShare(final int type) {
        if (shareDialog == null) {
            // Until team info has loaded the tap does nothing, since the dialog text needs the
            // team name and number.
            if (currentTeamInfoBean == null) {
                return;
            }
            shareDialog = new ShowOnBottomDialog(this);
            shareDialog.setShowView(R.layout.item_addteam_share);
            ImageView close = (ImageView) shareDialog.getShowView().findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            TextView textView = (TextView) shareDialog.getShowView().findViewById(R.id.text);
            send = (TextView) shareDialog.getShowView().findViewById(R.id.send);
            textView.setText("快来加入" + currentTeamInfoBean.getTeamName() + "团吧！\n" + " 团号(" + currentTeamInfoBean.getTeamNum() + ")便捷出游，省时省力更省心！打开北斗指路，在加团时输入团号1秒加团！快加入我们吧！");
        }
        // Rebound on every call so the listener captures the latest type; for example tapping the
        // QQ entry (type 1) and later the WX entry (type 0) makes send use the getWxUtils branch
        // the second time.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    IApplication.getInstance().getQQUtils().share(AddMember2Activity.this, downLoadShareContent, false);
                } else if (type == 0) {
                    IApplication.getInstance().getWxUtils().share(AddMember2Activity.this, downLoadShareContent, false);
                }
                shareDialog.dismiss();
            }
        });

        shareDialog.show();
    }

    private void addMenberByPhone() {
        startActivity(AddContactActivity.class);
    }

    /**
     * Collects the user id of every entry in the adapter's list and sends one invitation to all of
     * them; with an empty list no request and no analytics event are made.
     */
    private void addNearMenber(){
        List<TeamMemberListBean.DataBean> list=addNearMemberAdapter.getList();
        List<String> ids=new ArrayList<>();
        if (list.size()>0){
            for (TeamMemberListBean.DataBean da:list) {
                ids.add(da.getUserId());
            }
            sendMsgToUsers(ids);
            UmengTJUtils.mobclickAgentOnEvent(this,"TJTY_click_FJ");
        }
    }

    /**
     * The progress toast appears even when no team info has loaded, in which case no request
     * follows.
     */
    private void sendMsgToUsers(List<String> toUserIds) {
        showToast("正在发送加团申请");
        JSONObject msg = new JSONObject();
        if (currentTeamInfoBean != null) {
            try {
                // The same message type is sent both inside this JSON payload and as a separate
                // argument of sendMsgToUsers.
                msg.put("messageType", "50008");
                msg.put("teamNum", currentTeamInfoBean.getTeamNum());
                msg.put("teamName", currentTeamInfoBean.getTeamName());
                msg.put("nickName", IApplication.getInstance().getUserNickName());
                msg.put("userCount", currentTeamInfoBean.getTeamUserCount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Net.getInstance().sendMsgToUsers(IApplication.getInstance().getUserId_2(), toUserIds, "邀请通知",
                    "“" + IApplication.getInstance().getUserNickName() + "”邀请您加入“" + currentTeamInfoBean.getTeamName() + "”点击去查看", "0", "50008",
                    msg.toString(), new Net.CallBackString() {
                        @Override
                        public void back(String s) {
                            // Only a server_status of 200 counts as success; then the chosen
                            // entries are cleared and the add-nearby button hidden, while the raw
                            // response is logged in every case.
                            if (JsonTools.getInt(JsonTools.getJSONObject(s), "server_status") == 200) {
                                showToast("加团申请发送成功");
                                addNearMemberAdapter.clearChooseData();
                                ivAddNear.setVisibility(View.INVISIBLE);
                            }
                            LogUtils.e("AddMember2Activity-->>sendMsgToUsers:" + s);
                        }
                    });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending refreshes ends the polling loop; a refresh already running can still
        // queue one more message.
        if (mHandler!=null)
            mHandler.removeMessages(0);
        // Unregisters the listener added in onCreate, for both share utilities.
        IApplication.getInstance().getQQUtils().removeAuthlizeListener(authlizeListener);
        IApplication.getInstance().getWxUtils().removeAuthlizeListener(authlizeListener);
    }

    /**
     * Shows a toast for share success or failure, reported by either share utility while this
     * activity is registered.
     */
    AuthlizeListener authlizeListener=new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES plantTypes, Constants.SHARE_TYPES share_types, String s) {
            showToast("分享成功");
        }

        @Override
        public void onFail(Constants.PLANT_TYPES plantTypes, Constants.SHARE_TYPES share_types, int i, String s) {
            showToast("分享失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed again in onDestroy, so share results reach
        // this screen only while it exists.
        IApplication.getInstance().getQQUtils().addAuthlizeListener(authlizeListener);
        IApplication.getInstance().getWxUtils().addAuthlizeListener(authlizeListener);
    }
}
