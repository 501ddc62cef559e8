/*
 * Builds and shows a bottom share popup for one of eight kinds of shared item, chosen by the type
 * passed to the constructor. The constructor fills a shared ShareContent with a title, text and
 * thumbnail for that type, and registers one result listener on the application's three share
 * utilities. Callers then store the ids the type needs, either directly through a setter or by
 * fetching a share id from the server, and every such path ends by opening the popup. Each button
 * click first rebuilds the action URL from the stored ids, then shares, opens the pay screen,
 * deletes or cancels. The hosting activity must forward onActivityResult so the share utilities
 * can finish their flows.
 */
package com.calnovia.iwherego.beidou.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouPayActivity;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
import com.calnovia.iwherego.beidou.been.ShareBeidouBean;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

/**
 * Acts as the click listener for every button in the popup, so one onClick switch routes all of
 * them.
 */
public class BeidouShareHelper implements View.OnClickListener
{
    private String scutcheonsStr = "";
    private BaseActivity activity;
    private CustomPopWindow sharePop ;
    /**
     * Values 1 to 8 select the title, text, thumbnail and URL path; any other value leaves title
     * and text unset and keeps the base action URL from initShare.
     */
    private int type;

    private ShareContent shareContent;
    private BeidouShareBean2 beidouShareBean2;
    /**
     * Filled by a setter or by the server reply; used in the URL for types 1 to 4 and passed to
     * the pay screen.
     */
    private String shareId = "";
    /**
     * iwhereId, lng and lat are used only by the type 5 and type 6 URLs.
     */
    private String iwhereId = "";
    private String lng = "";
    private String lat = "";
    private String tripId = "";
    private String userId = "";
    /**
     * userId and teamNum are used only by the type 8 URL.
     */
    private String teamNum = "";
    /**
     * The value "0" makes the delete button visible, unless type 1 overrides it in handleSharePop.
     */
    private String detailType = "";
    private DetailDeletCallBack deletCallBack;

    /**
     * Receives results from all three share utilities; both success and failure close the popup.
     */
    private AuthlizeListener mAuthlizeListener = new AuthlizeListener() {

        @Override
        public void onSuccess(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, String msg) {
            Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onFail(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, int errcode, String errmsg) {
            // Authorization failures close the popup silently; other failures show the returned
            // message first.
            if (share_types != Constants.SHARE_TYPES.AUTHLIZE){
                Toast.makeText(activity,errmsg,Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    };

    public BeidouShareHelper(BaseActivity activity, int type)
    {
        this.activity = activity;
        this.type = type;
        initShare();
    }

    /**
     * The null check lets this run before any popup has been shown, such as from the listener.
     */
    public void dismiss(){
        if (sharePop != null){
            sharePop.dissmiss();
        }
    }

    /**
     * Runs once from the constructor, so the type must not change afterwards for the texts to
     * match.
     */
    private void initShare()
    {
        IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);
        shareContent = new ShareContent();
        // Base URL only; setShareUrl overwrites it on every click for types 1 to 8.
        shareContent.setActionurl("http://www.sharesite.example//share/gr/load");

        if (type == 1) {
            shareContent.setTitle("【指路名片】北斗指路");
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        }else if (type == 2){
            shareContent.setTitle("【指路名片】北斗指路详情");
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        }else if (type == 3){
            shareContent.setTitle("出团通知书详情");
            shareContent.setContent("跟随北斗指路-查看分享的出团通知书吧~");
        }else if (type == 4){
            shareContent.setTitle("个人动态详情");
            shareContent.setContent("跟随北斗指路-查看分享的动态详情吧~");
        }else if (type == 5){
            shareContent.setTitle("宝贝位置");
            shareContent.setContent("跟随北斗指路-查看分享的宝贝位置吧~");
        }else if (type == 6){
            shareContent.setTitle("儿童热点详情分享");
            shareContent.setContent("跟随北斗指路-查看分享的儿童热点详情吧~");
        }else if (type == 7){
            shareContent.setTitle("行程详情分享");
            shareContent.setContent("跟随北斗指路-查看分享的行程详情吧~");
        }else if (type == 8){
            shareContent.setTitle("出团告知书详情");
            shareContent.setContent("跟随北斗指路-查看分享的出团告知书详情吧~");
        }

        // Types 1 and 2 use one logo and every other type uses the user logo; the load is
        // asynchronous, so the bitmap is set only once Glide delivers it.
        if (type==1 || type ==2){
            Glide.with(activity).load(R.mipmap.icon_zhulu_logo).asBitmap().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Draws the image over a white canvas of the same size, so transparent pixels
                    // become white in the thumbnail.
                    Bitmap icon = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(icon);
                    canvas.drawColor(activity.getResources().getColor(android.R.color.white));
                    Paint paint = new Paint();
                    canvas.drawBitmap(resource,0,0,paint);
                    shareContent.setBitmap(icon);
                }
            });

        }else {
            Glide.with(activity).load(R.mipmap.logo_user).asBitmap().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap icon = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(icon);
                    canvas.drawColor(activity.getResources().getColor(android.R.color.white));
                    Paint paint = new Paint();
                    canvas.drawBitmap(resource,0,0,paint);
                    shareContent.setBitmap(icon);
                }
            });

        }

    }

    /**
     * Entry point for sharing a ShareBeidouBean: the popup appears only after the server returns a
     * share id.
     */
    public void beforeGetShareId(ShareBeidouBean shareBeidouBean){
        getShareId(shareBeidouBean);
    }

    private void getShareId(ShareBeidouBean shareBeidouBean) {
        // Coordinates are sent as strings through String.valueOf, with the remaining bean fields
        // passed as they are.
        Net.getInstance().getBeidouShareId2(shareBeidouBean.getName(),shareBeidouBean.getTitle(),shareBeidouBean.getUserId(),
                String.valueOf(shareBeidouBean.getLng()),String.valueOf(shareBeidouBean.getLat()),
                shareBeidouBean.getNearByPOIName(), shareBeidouBean.getPics(),
                shareBeidouBean.getWords(), shareBeidouBean.getPositionInfo(), new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        JSONObject jsonObject = JsonTools.getJSONObject(result);
                        // Only a server_status of 200 reads data.shareId and shows the popup; any
                        // other status shows server_error as a toast and opens nothing.
                        if (JsonTools.getInt(jsonObject,"server_status") == 200){
                            JSONObject jsonObject1 = JsonTools.getJSONObject(jsonObject,"data");
                            shareId = JsonTools.getString(jsonObject1,"shareId");
                            showShareWindow();
                        }else {
                            Toast.makeText(activity, JsonTools.getString(jsonObject,"server_error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each call inflates a new view and replaces sharePop, so dismiss closes only the most recent
     * popup.
     */
    public  void showShareWindow(){
        View view = LayoutInflater.from(activity).inflate(R.layout.beidou_share_pop,null,false);
        handleSharePop(view);
      sharePop = new CustomPopWindow.PopupWindowBuilder(activity)
              .setView(view)
              .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
              .setAnimationStyle(R.style.PopBottomAnimStyle)
              .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
              .setBgDarkAlpha(0.7f) // 控制亮度
              .create();
        // Anchored to the decor view at the bottom with full width and wrapped height.
        sharePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void handleSharePop(View view)
    {
        TextView tvWeiblog = (TextView) view.findViewById(R.id.tv_weiblog);
        TextView tvWeichat = (TextView) view.findViewById(R.id.tv_weichat);
        TextView tvFriendCircle = (TextView) view.findViewById(R.id.tv_friend_circle);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_qq);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_delet = (TextView) view.findViewById(R.id.tv_delet);
        TextView tv_fenfa = (TextView) view.findViewById(R.id.tv_fenfa);

        if (detailType.equals("0")){
            tv_delet.setVisibility(View.VISIBLE);
        }
        // For type 1, a payFlg of "00" shows both delete and distribute and any other value hides
        // both, whatever detailType says. It reads beidouShareBean2, so type 1 must be opened
        // through setBeidouDetailShareIdAndSharebeen or beforeGetShareId01.
        if (type == 1){
            Log.e("iwhere",beidouShareBean2.getData().getPayFlg()+" "+IApplication.getInstance().getUserId_2()+" "
            +beidouShareBean2.getData().getUserId());
            if (beidouShareBean2.getData().getPayFlg().equals("00")){
                tv_delet.setVisibility(View.VISIBLE);
                tv_fenfa.setVisibility(View.VISIBLE);
            }else {
                tv_delet.setVisibility(View.GONE);
                tv_fenfa.setVisibility(View.GONE);
            }
        }
        tv_fenfa.setOnClickListener(this);
        tv_delet.setOnClickListener(this);
        tvWeiblog.setOnClickListener(this);
        tvWeichat.setOnClickListener(this);
        tvFriendCircle.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Rebuilt before every click, even cancel, so the URL always reflects the ids stored last.
        setShareUrl();
        switch (v.getId())
        {
            case R.id.tv_cancel:
                sharePop.dissmiss();
                break;
            case R.id.tv_delet:
                sharePop.dissmiss();
                // The popup is closed before the delete callback runs; the callback comes from
                // setDetailDeletCallBack.
                deletCallBack.detailDeletCallBack();
                break;
            case R.id.tv_fenfa:
                // Opens the pay screen with the current share id and leaves the popup open.
                Intent intent = new Intent(activity, BeidouPayActivity.class);
                intent.putExtra(BeidouPayActivity.KEY_SHARE_ID,shareId);
                activity.startActivity(intent);
                break;
            case R.id.tv_friend_circle:
                // The same utility serves two buttons, and the boolean picks the target: true for
                // the friend circle, false for a chat.
                IApplication.getInstance().getWxUtils().share(activity, shareContent, true);
                break;
            case R.id.tv_qq:
                IApplication.getInstance().getQQUtils().share(activity, shareContent, false);
                break;
            case R.id.tv_weiblog:
                IApplication.getInstance().getSinaUtils().share(activity,shareContent);
                break;
            case R.id.tv_weichat:
                IApplication.getInstance().getWxUtils().share(activity,shareContent,false);
                break;
            default:
                break;
        }

    }

    /**
     * Stores the id and opens the popup at once, with no server call.
     */
    public void setBeidouDetailShareId(String shareId){
        this.shareId = shareId;
        showShareWindow();
    }

    /**
     * For type 1 it also retitles the share with the bean's own title; for other types only the id
     * and bean are stored.
     */
    public void setBeidouDetailShareIdAndSharebeen(String shareId,BeidouShareBean2 beidouShareBean2){
        this.shareId = shareId;
        this.beidouShareBean2 = beidouShareBean2;
        if (type == 1) {
            shareContent.setTitle("【北斗指路】"+beidouShareBean2.getData().getTitle());
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        }
        showShareWindow();
    }

    public void setTeamNotifyShareId(String shareId){
        this.shareId = shareId;
        showShareWindow();
    }

    /**
     * Parameters arrive as lat then lng, but setShareUrl puts lng first in the path.
     */
    public void setBabyLocationAndAmuseId(String iwhereId,String lat,String lng){
        this.iwhereId = iwhereId;
        this.lat = lat;
        this.lng = lng;
        showShareWindow();
    }

    public void setTripId(String tripId){
        this.tripId = tripId;
        showShareWindow();
    }

    /**
     * Parameters arrive as userId then teamNum, but the type 8 URL puts teamNum first.
     */
    public void setChutuanChanshu(String userId,String teamNum){
        this.userId = userId;
        this.teamNum = teamNum;
        showShareWindow();
    }

    /**
     * Besides the id, it stores typeDetail, which handleSharePop checks for "0" to show the delete
     * button.
     */
    public void setPersonnalDetailShareId(String shareId,String typeDetail){
        this.shareId = shareId;
        this.detailType = typeDetail;
        showShareWindow();
    }
    /**
     * Unlike beforeGetShareId, it stores the bean for the payFlg check and retitles type 1 with
     * the given title before asking the server for an id.
     */
    public void beforeGetShareId01(BeidouShareBean2 shareBeidouBean,String title){
        this.beidouShareBean2 = shareBeidouBean;
        if (type == 1) {
            shareContent.setTitle("【北斗指路】"+title);
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        }
        getShareId01(shareBeidouBean);
    }

    /**
     * Sends the whole bean in one request and handles the reply like getShareId: status 200 stores
     * data.shareId and shows the popup, any other status shows server_error.
     */
    private void getShareId01(final BeidouShareBean2 shareBeidouBean) {
        Net.getInstance().getBeidouShareId3(shareBeidouBean, new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                if (JsonTools.getInt(jsonObject,"server_status") == 200){
                    JSONObject jsonObject1 = JsonTools.getJSONObject(jsonObject,"data");
                    shareId = JsonTools.getString(jsonObject1,"shareId");
                    Log.i("Info","===============show[");
                    showShareWindow();
                }else {
                    Toast.makeText(activity, JsonTools.getString(jsonObject,"server_error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Types 1 to 4 and 7 append one id. Types 5 and 6 append iwhereId, lng and lat: with iwhereId
     * "a1", lng "116.3" and lat "39.9", type 5 ends in "/address/a1/116.3/39.9". An empty id
     * leaves the path ending at its separator.
     */
    private void setShareUrl(){
        if (type == 1){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/new_way/"+shareId);
        }else if (type == 2){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/sign/"+shareId);
        }else if (type == 3){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/notice/"+shareId);
        }else if (type == 4){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/matter/"+shareId);
        }else if (type == 5){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/address/"+iwhereId+"/"+lng+"/"+lat);
        }else if (type == 6){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/amuse/"+iwhereId+"/"+lng+"/"+lat);
        }else if (type == 7){
            shareContent.setActionurl("http://www.sharesite.example//share/gr/line/"+tripId);
        }else if (type == 8){
            shareContent.setActionurl("http://www.sharesite.example/share/gr/lump/"+teamNum+"/"+userId);
        }
    }

    /**
     * Passes results to the QQ and Sina utilities; the WeChat utility is not called here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode,resultCode,data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode,resultCode,data);
    }

    public void setDetailDeletCallBack(DetailDeletCallBack detailDeletCallBack){
        this.deletCallBack = detailDeletCallBack;
    }

    /**
     * Implemented by the owner to carry out a deletion after the delete button closes the popup.
     */
    public interface DetailDeletCallBack{
        void detailDeletCallBack();
    }
}
