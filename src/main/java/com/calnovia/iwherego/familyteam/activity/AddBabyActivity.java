/*
 * Runs the screen for adding a child member to a family team: the user picks an avatar, enters a
 * name and phone number, and taps save. Input is validated first, then a local avatar file is
 * uploaded through UploadUtil, and only after that succeeds is the server called. An empty or
 * absent "teamNum" extra selects the new-team path, which checks the local child list for
 * duplicates and asks the server whether the phone is bound to a device. A non-empty one selects
 * the existing-team path, which asks the server to add the child to that team. Either way, success
 * finishes with RESULT_OK and the Member in the "baby_member" extra. The avatarPath field is
 * shared by the photo result, validation and the upload step.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class AddBabyActivity extends AppBaseActivity {

	@BindView(R.id.backImg)
	ImageView backImg;
	@BindView(R.id.llBack)
	LinearLayout llBack;
	@BindView(R.id.ivUserHeadImg)
	ImageView ivUserHeadImg;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tv_TitleRight)
	TextView tvTitleRight;
	@BindView(R.id.tv_TitleLeft)
	TextView tvTitleLeft;
	@BindView(R.id.tv_TitleRightImg)
	ImageView tvTitleRightImg;
	@BindView(R.id.toolbar)
	RelativeLayout toolbar;
	@BindView(R.id.iv_head)
	ImageView ivHead;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_number)
	EditText etNumber;
	private Unbinder bind;
	/**
	 * Team number from the "teamNum" intent extra; empty or null means the team is still being
	 * created, which routes saving through addChildOnCreate.
	 */
	String teamNum;
	/**
	 * Children already added to a team being created, read from the "child_list" extra; only the
	 * new-team path reads it, for the duplicate-phone check.
	 */
	private List<CreateFamilyTeamActivity.Member> mChildList;
	/**
	 * Empty until a photo is chosen, and checkInput rejects saving while it is empty; after a
	 * successful upload it holds the returned key instead of the local path.
	 */
	private String avatarPath = "";

	@Override
	protected void initViews() {
		// The layout must be set before ButterKnife.bind, otherwise the required views cannot be
		// found.
		setContentView(R.layout.activity_add_baby);
		bind = ButterKnife.bind(this);
		teamNum = getIntent().getStringExtra("teamNum");
		mChildList = (List<CreateFamilyTeamActivity.Member>) getIntent().getSerializableExtra("child_list");
		tvTitle.setText("添加宝贝");
		tvTitle.setTextColor(getResources().getColor(R.color.color_333));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w36dp));
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitleRight.setVisibility(View.VISIBLE);
		tvTitleRight.setText("保存");
		tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w30dp));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the bound view fields and removes the click listeners the binding
		// attached.
		bind.unbind();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Request code 20 is the camera and 21 the album, matching the
			// showPhotoSelectDialog_v2 call in onViewClicked; in both branches only the first
			// returned path is kept.
			if (20 == requestCode) {
				List<String> photoSelectResult = getPhotoSelectResult(requestCode, 20, resultCode, data);
				if (photoSelectResult.size() > 0) {
					avatarPath = photoSelectResult.get(0);
				}
			} else if (21 == requestCode) {// 相册选择
				Bundle bundle = data.getExtras();
				List<String> paths = (List<String>) bundle.getSerializable("photos");
				avatarPath = paths.get(0);
			}
			// Runs for every OK result and draws the current avatarPath as a center-cropped
			// circle.
			Glide.with(mContext).load(avatarPath).centerCrop().bitmapTransform(new CropCircleTransformation(mContext)).into(ivHead);
		}

	}

	@OnClick({R.id.iv_head, R.id.tv_TitleRight, R.id.llBack})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.llBack:
				finish();
				break;
			case R.id.tv_TitleRight:
				addChild();
				break;
			case R.id.iv_head:
				// Album limit 1000, camera code 20, album code 21, and the camera option shown.
				showPhotoSelectDialog_v2(this, 1000, 20, 21, true);
				break;
		}
	}

	/**
	 * Builds a Member from the current avatar and fields only after checkInput passes, then picks
	 * the server flow from teamNum.
	 */
	private void addChild() {
		if (checkInput()) {
			CreateFamilyTeamActivity.Member child = new CreateFamilyTeamActivity.Member();
			child.avatar = avatarPath;
			child.phone = etNumber.getText().toString();
			child.nameInTeam = etName.getText().toString();

			if (TextUtils.isEmpty(teamNum)) {// 新建团的时候加宝贝，校验通过后返回当前宝贝实体
				addChildOnCreate(child);
			} else {// 进入已存在团的时候加宝贝，此处设置成网络调用
				addChildAfterCreated(child);
			}
		}
	}

	/**
	 * 新建团的时候添加宝贝
	 */
	private void addChildOnCreate(CreateFamilyTeamActivity.Member child) {
		//首先校验宝贝列表
		assert TextUtils.isEmpty(teamNum) : "新建团加宝贝不传入团名";
		assert mChildList != null : "新建团加宝贝传入宝贝列表";
		assert child != null;
		LogUtils.i("addChildOnCreate======>>>>>>>" + child);
		// Duplicate check by exact phone equality: the first member with the same phone shows the
		// notice dialog and stops the loop, and nothing is uploaded.
		boolean needAdd = true;
		String phone = child.getPhone();
		for (CreateFamilyTeamActivity.Member member : mChildList) {
			if (member.getPhone().equals(phone)) {
				String errMsg = "该宝贝【" + phone + "】已经被添加，请确认宝贝号码。";
				showNoticeDialog(errMsg);
				needAdd = false;
				break;
			}
		}
		if (needAdd) {
			//上传头像后进行添加
			showLoadingDialog();
			// The loading dialog stays up until either the upload fails or the later server
			// callback hides it.
			OnPhotoUploadCompleted listener = new OnPhotoUploadCompleted() {
				@Override
				public void OnSuccess(@NonNull CreateFamilyTeamActivity.Member child) {
					LogUtils.i("OnPhotoUploadCompleted:OnSuccess=" + child);
					doOnCreate(child);
				}

				@Override
				public void OnFailed(@NonNull CreateFamilyTeamActivity.Member child) {
					hideLoadingDialog();
					LogUtils.i("OnPhotoUploadCompleted:OnFailed=" + child);
				}
			};
			uploadPhoto(child, listener);
		}
	}

	/**
	 * Only asks the server whether the phone is bound to a device; the team itself is not changed
	 * here, and the caller receives the member in the result intent.
	 */
	private void doOnCreate(CreateFamilyTeamActivity.Member child) {
		Net.CallBackString cb = new Net.CallBackString() {
			@Override
			public void back(String result_json) {
				LogUtils.i("doOnCreate: result_json=" + result_json);
				hideLoadingDialog();
				// A null result is treated as a network error.
				if (result_json == null) {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject jsonObject = JsonTools.getJSONObject(result_json);
				int server_status = JsonTools.getInt(jsonObject, "server_status");
				// Any status other than 200 shows the server-supplied error text and keeps the
				// screen open.
				if (server_status != 200) {
					String errMsg = JsonTools.getString(jsonObject, "server_error");
					Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
					return;
				}
				//获取返回参数并对服务端json进行解析
				int state = JsonTools.getInt(jsonObject, "state");
				// In this check, state 0 means unbound and 1 means bound; any other state leaves
				// the screen open with no message.
				if (state == 0) {//该号码未与听宝贝设备绑定
					showUnregisteredDialog();
				} else if (state == 1) {//该号码已与听宝贝设备绑定
					Intent data = new Intent();
					data.putExtra("baby_member", child);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		};
		Net.getInstance().checkPhoneBindDevice(child.getPhone(), cb);
	}

	/**
	 * 已存在的团添加时的逻辑
	 */
	private void addChildAfterCreated(CreateFamilyTeamActivity.Member child) {
		//首先校验宝贝列表
		assert !TextUtils.isEmpty(teamNum) : "已存在团加宝贝需要传入团名";
		assert mChildList == null : "已存在团加宝贝无需传入宝贝列表";
		LogUtils.i("addChildAfterCreated======>>>>>>>" + child);
		//先上传头像，再添加
		showLoadingDialog();
		OnPhotoUploadCompleted listener = new OnPhotoUploadCompleted() {
			@Override
			public void OnSuccess(@NonNull CreateFamilyTeamActivity.Member child) {
				LogUtils.i("OnPhotoUploadCompleted:OnSuccess=" + child);
				doAfterCreated(child);
			}

			@Override
			public void OnFailed(@NonNull CreateFamilyTeamActivity.Member child) {
				hideLoadingDialog();
				LogUtils.i("OnPhotoUploadCompleted:OnFailed=" + child);
			}
		};
		uploadPhoto(child, listener);
	}

	/**
	 * Asks the server to add the child to team teamNum, using the avatar as it stands after
	 * uploadPhoto, which is a URL or an upload key.
	 */
	private void doAfterCreated(CreateFamilyTeamActivity.Member child) {
		Net.CallBackString cb = new Net.CallBackString() {
			@Override
			public void back(String result_json) {
				hideLoadingDialog();
				if (result_json == null) {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject jsonObject = JsonTools.getJSONObject(result_json);
				int server_status = JsonTools.getInt(jsonObject, "server_status");
				//该宝贝已经被添加
				if (server_status == 500100005) {
					String errMsg = "该宝贝【" + child.getPhone() + "】已经被添加，请确认宝贝号码。";
					showNoticeDialog(errMsg);
					return;
				}
				// Checked after the duplicate status so that status gets the dialog rather than
				// this generic toast.
				if (server_status != 200) {
					String errMsg = JsonTools.getString(jsonObject, "server_error");
					Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
					return;
				}
				//获取返回参数并对服务端json进行解析
				int state = JsonTools.getInt(jsonObject, "state");
				// In this call the states differ from doOnCreate: 0 is failure, 1 is success and 2
				// is the unbound-phone case.
				if (state == 0) {//添加失败
					Toast.makeText(mContext, "添加宝贝失败", Toast.LENGTH_SHORT).show();
				} else if (state == 1) {//添加成功
					Intent data = new Intent();
					data.putExtra("baby_member", child);
					setResult(RESULT_OK, data);
					finish();
				} else if (state == 2) {//该号码未与听宝贝设备绑定
					showUnregisteredDialog();
				}
			}
		};
		Net.getInstance().addChild(teamNum, child.getNameInTeam(), child.getAvatar(), child.getPhone(), cb);
	}

	/**
	 * 显示未注册提示框
	 */
	private void showUnregisteredDialog() {
		// The number shown is read from the input field when the dialog opens, not from the member
		// that was sent.
		String errMsg = etNumber.getText().toString() + "   该号码还未关联听宝贝设备，请先购买听宝贝设备。";
		String okText = "购买听宝贝设备";
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.tv_cancel) {
				} else if (view.getId() == R.id.tv_sure_add) {
				}
			}
		};
		showNoticeDialog(errMsg, okText, listener);
	}

	/**
	 * 显示提示对话框
	 */
	private void showNoticeDialog(String message) {
		// Plain notice with the default confirm text and no click listener.
		showNoticeDialog(message, "确  认", null);
	}

	/**
	 * 显示提示对话框
	 */
	private void showNoticeDialog(String message, String okText, View.OnClickListener listener) {
		// The confirm button tv_sure_add and the close icon iv_cancel are the ids wired to the
		// listener; the message and button text are then set on the dialog's inflated view.
		ShowOnBottomDialog dialog = creatDialog(R.layout.dialog_notice_unregist,
				new int[]{R.id.tv_sure_add, R.id.iv_cancel}, listener, Gravity.CENTER, true, false);
		View showView = dialog.getShowView();
		TextView tvMsg = (TextView) showView.findViewById(R.id.tv_message);
		tvMsg.setText(message);
		TextView tvAdd = (TextView) showView.findViewById(R.id.tv_sure_add);
		tvAdd.setText(okText);
		dialog.show();
	}

	/**
	 * Checks run in order (avatar, name, empty phone, phone format), and each one runs only while
	 * isShowing is still true, so at most one toast appears. For example, with no avatar and an
	 * empty name, only the avatar prompt is shown.
	 */
	private boolean checkInput() {
		boolean isShowing = true;
		String name = etName.getText().toString();
		String phone = etNumber.getText().toString();
		if (TextUtils.isEmpty(avatarPath)) {
			isShowing = false;
			Toast.makeText(mContext, "请添加宝贝头像", Toast.LENGTH_SHORT).show();
		}
		if (isShowing && TextUtils.isEmpty(name)) {
			isShowing = false;
			Toast.makeText(mContext, "请输入宝贝昵称", Toast.LENGTH_SHORT).show();
		}
		if (isShowing && TextUtils.isEmpty(phone)) {
			isShowing = false;
			Toast.makeText(mContext, "请输入宝贝电话号码", Toast.LENGTH_SHORT).show();
		}
		if (isShowing && !AddFamilyMemberActivity.checkPhoneNumber(phone)) {
			isShowing = false;
			String errMsg = "手机号【" + phone + "】错误，请确认听宝贝号码。";
			Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
		}
		return isShowing;
	}

	/**
	 * 上传头像到七牛云并回调
	 */
	private void uploadPhoto(@NonNull CreateFamilyTeamActivity.Member child, OnPhotoUploadCompleted listener) {
		// A path starting with "http" (this also covers "https") counts as already remote, so the
		// listener is called synchronously before this method returns; any other path is uploaded
		// as a local file.
		final String filePath = child.getAvatar();
		assert !TextUtils.isEmpty(filePath);
		if (filePath.startsWith("http")) {//网络路径，无需上传
			LogUtils.i("uploadPhoto:无需上传网络图片=" + filePath);
			listener.OnSuccess(child);
		} else {//本地图片，先上传，再保存到服务端
			UploadUtil.UploadCallBack cb = new UploadUtil.UploadCallBack() {
				@Override
				public void onSuccess(String key) {// 上传成功
					LogUtils.i("文件上传七牛云存储成功======>>>>>>>URL=" + key);
					// Stored so that later saves build the member from the uploaded key rather
					// than the local file.
					avatarPath = key;
					if (listener != null) {
						child.setAvatar(key);
						listener.OnSuccess(child);
					}
				}

				@Override
				public void onUpload(double percent) {
				}

				@Override
				public void onFail() {
					// Failure shows the no-network toast, then OnFailed, whose implementations in
					// this class hide the loading dialog.
					showToast(R.string.no_net_connect);
					LogUtils.e("文件上传七牛云存储失败======>>>>>>>PATH=" + filePath);
					if (listener != null) {
						listener.OnFailed(child);
					}
				}
			};

			UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filePath), cb);
		}
	}

	/**
	 * Result of uploadPhoto; both methods receive the same Member, and on success its avatar
	 * already holds the upload key or the original remote URL.
	 */
	interface OnPhotoUploadCompleted {
		void OnSuccess(@NonNull CreateFamilyTeamActivity.Member child);

		void OnFailed(@NonNull CreateFamilyTeamActivity.Member child);
	}

	/**
	 * 选择图片对话框
	 */
	public static ShowOnBottomDialog showPhotoSelectDialog_v2(BaseActivity context, final int limit, final int takePhotoRequestCode,
															  final int selectPhotoRequestCode, boolean withTakePhoto) {

		// The album button opens the picker with the given limit, and the camera button opens
		// TakePhotoActivity; results return to the given activity's onActivityResult under the
		// given request codes. The cancel id is passed to the dialog, but this switch has no
		// action for it.
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					//跳转相册
					case R.id.sure_album:
						Intent toAlbum = new Intent(context, PhotoSelectorActivity.class);
						toAlbum.putExtra("limit", limit);//选择图片的数量
						context.startActivityForResult(toAlbum, selectPhotoRequestCode);
						break;
					//跳转相机界面
					case R.id.sure_camera:
						Intent toMakePhoto = new Intent(context, TakePhotoActivity.class);
						context.startActivityForResult(toMakePhoto, takePhotoRequestCode);
						break;
				}

			}
		};

		ShowOnBottomDialog selectPhotoDialog = context.creatDialog(R.layout.item_take_photo_v2, new int[]{R.id.sure_album, R.id.cancel, R.id.sure_camera}, mOnClickListener, Gravity.BOTTOM, true);

		View viewById = selectPhotoDialog.findViewById(R.id.sure_camera);

		// Hides the camera option when withTakePhoto is false, leaving only the album and cancel.
		viewById.setVisibility(withTakePhoto ? View.VISIBLE : View.GONE);

		// The dialog is shown only while the activity is alive, but it is returned either way.
		if (!ParamChecker.isActivityDestroyed(context)) {
			selectPhotoDialog.show();
		}
		return selectPhotoDialog;
	}

}
