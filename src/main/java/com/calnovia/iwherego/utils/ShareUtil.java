/*
 * Shows share dialogs built by BaseActivity.creatDialog and passes the chosen target to three
 * share helpers held by IApplication: getWxUtils, getSinaUtils and getQQUtils. The constructor
 * registers one AuthlizeListener on all three helpers, so results come back as toasts on the
 * activity, and relese() sets those listeners to null. shareShow shows a layout with a QR code
 * built from either the team number or the content's action URL. showDefaultShare and
 * showImageDefaultShare show a plain layout for a ShareContent or a Bitmap. Each show method
 * stores its new dialog in shareDailog.
 */
package com.calnovia.iwherego.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.jalsazo.smartglasses.zxing.QrCodeUtils;

/**
 * 分享工具类
 */
public class ShareUtil {
	private BaseActivity activity;
	private ShowOnBottomDialog shareDailog;
	/**
	 * Side length of the QR bitmap in pixels, read once from R.dimen.w304dp and used for both
	 * width and height.
	 */
	private int qrWith;

	/**
	 * The listener is registered during construction, so results are reported from the first share
	 * onward.
	 */
	public ShareUtil(BaseActivity activity) {
		this.activity = activity;
		qrWith = (int) activity.getResources().getDimension(R.dimen.w304dp);
		setAuthlizeListener();
	}

	public void setAuthlizeListener() {
		IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
		IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
		IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);
	}
	public void relese(){
		IApplication.getInstance().getWxUtils().setAuthlizeListener(null);
		IApplication.getInstance().getSinaUtils().setAuthlizeListener(null);
		IApplication.getInstance().getQQUtils().setAuthlizeListener(null);
	}

	/**
	 * Success shows a fixed toast and failure shows the helper's errmsg; plant, type and errcode
	 * are not used.
	 */
	AuthlizeListener mAuthlizeListener=new AuthlizeListener() {
		@Override
		public void onSuccess(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES type, String msg) {
			activity.showToast("分享成功");
		}
		@Override
		public void onFail(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES type, int errcode, String errmsg) {
			activity.showToast(errmsg);
		}
	};

	/**
	 * The QR code is shown, since hideQr is false.
	 */
	public void shareShow( final ShareContent content,final int type){
		shareShow(content, type, false);
	}

	public void shareShow( final ShareContent content,final int type,boolean hideQr){

		// A null content shows a toast and returns before any dialog is built.
		if(content == null){
			activity.showToast("请设置分享内容");
			return;
		}
		LogUtils.e("shareShow:"+content.getTitle()+" actionurl:"+content.getActionurl());
		// rl_root is in the clickable id list but has no case, so clicks on it fall to default and
		// do nothing here; only iv_close dismisses the dialog from this handler.
		shareDailog = activity.creatDialog(R.layout.item_share,new int[]{R.id.wx,R.id.wx_p,R.id.qq,R.id.sina,R.id.rl_root,R.id.iv_close}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_close:
						shareDailog.dismiss();
						break;
					case R.id.wx:
						IApplication.getInstance().getWxUtils().share(activity, content,false);
						break;
					case R.id.wx_p:
						IApplication.getInstance().getWxUtils().share(activity, content,true);
						break;
					case R.id.sina:
						IApplication.getInstance().getSinaUtils().share(activity, content);
						break;
					case R.id.qq:
						IApplication.getInstance().getQQUtils().share(activity, content,false);
						break;
					default:
						break;
				}
			}
		}, Gravity.CENTER,true);
		// The QR image and title are filled in after show(), on the view returned by getShowView.
		shareDailog.show();
		View showView = shareDailog.getShowView();
		ImageView qr=(ImageView)showView.findViewById(R.id.iv_qr);
		TextView tvtitle = (TextView)showView.findViewById(R.id.tv_title);
			Bitmap bitmap =null;

			// type 1 encodes IApplication's team number; any other value, for example 0 or 2,
			// encodes content.getActionurl().
			if(type == 1){
				bitmap = QrCodeUtils.generateQRCode(IApplication.getInstance().getTeamNum(), qrWith, qrWith, 5);
				tvtitle.setText("已有APP人员扫码加团");
			}else{
				bitmap = QrCodeUtils.generateQRCode(content.getActionurl(),qrWith,qrWith,5);
				tvtitle.setText("已下载北斗指路App的用户\n使用北斗指路扫一扫功能加团");
			}

		qr.setImageBitmap(bitmap);
		// INVISIBLE hides iv_down_team but keeps its layout space; the QR image is set either way.
		if(hideQr){
			showView.findViewById(R.id.iv_down_team).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * btn_cancle and rl_root have no case in the click handler, so their clicks do nothing here.
	 */
	public void showDefaultShare(final ShareContent content,String title) {
		if (content == null) {
			activity.showToast("请设置分享内容");
			return;
		}
		// A fresh dialog is built on every call, as in shareShow, so each show shares the current
		// content.
		shareDailog = activity.creatDialog(R.layout.item_share_default, new int[]{R.id.wx, R.id.wx_p, R.id.qq, R.id.sina, R.id.rl_root,R.id.btn_cancle}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.wx:
						IApplication.getInstance().getWxUtils().share(activity, content,false);
						break;
					case R.id.wx_p:
						IApplication.getInstance().getWxUtils().share(activity, content,true);
						break;
					case R.id.sina:
						IApplication.getInstance().getSinaUtils().share(activity, content);
						break;
					case R.id.qq:
						IApplication.getInstance().getQQUtils().share(activity, content,false);
						break;
					default:
						break;
				}
			}
		}, Gravity.CENTER, true);
		// A null or empty title leaves the layout's own title text in place.
		if(!TextUtils.isEmpty(title)){
			TextView titleTv = (TextView) shareDailog.getShowView().findViewById(R.id.title);
			titleTv.setText(title);
		}
		shareDailog.show();
		// btn_cancle is made visible after the dialog is shown.
		shareDailog.getShowView().findViewById(R.id.btn_cancle).setVisibility(View.VISIBLE);
	}
	/**
	 * Passing "" keeps the layout's default title.
	 */
	public void showDefaultShare(final ShareContent content) {
		showDefaultShare(content, "");
	}
	/**
	 * Uses the same layout and buttons as showDefaultShare, but clicks call shareImage with the
	 * bitmap; the getWxUtils calls take a boolean flag (true for wx_p), while the getSinaUtils and
	 * getQQUtils calls take the activity.
	 */
	public void showImageDefaultShare(final Bitmap bitmap,String title) {
		// A null bitmap shows a toast and returns before any dialog is built.
		if (bitmap == null) {
			activity.showToast("请设置分享内容");
			return;
		}
		// A fresh dialog is built on every call, so clicks share this bitmap whatever was shown
		// before.
		shareDailog = activity.creatDialog(R.layout.item_share_default, new int[]{R.id.wx, R.id.wx_p, R.id.qq, R.id.sina, R.id.rl_root,R.id.btn_cancle}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.wx:
						IApplication.getInstance().getWxUtils().shareImage(bitmap, false);
						break;
					case R.id.wx_p:
						IApplication.getInstance().getWxUtils().shareImage(bitmap, true);
						break;
					case R.id.sina:
						IApplication.getInstance().getSinaUtils().shareImage(bitmap, activity);
						break;
					case R.id.qq:
						IApplication.getInstance().getQQUtils().shareImage(bitmap, activity);
						break;
					default:
						break;
				}
			}
		}, Gravity.CENTER, true);
		if(!TextUtils.isEmpty(title)){
			TextView titleTv = (TextView) shareDailog.getShowView().findViewById(R.id.title);
			titleTv.setText(title);
		}
		shareDailog.show();
		shareDailog.getShowView().findViewById(R.id.btn_cancle).setVisibility(View.VISIBLE);
	}
}
