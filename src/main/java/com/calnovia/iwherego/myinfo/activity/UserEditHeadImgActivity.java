/*
 * Shows the user's current avatar full-size and lets them replace it, either by shooting a photo
 * or by picking one from the gallery. The title bar's right icon opens a bottom dialog, and its
 * choices start another activity for a result. onActivityResult uploads the returned file path and
 * previews it. A successful upload hands the returned key to editUserInfo, which submits it as the
 * new avatar; on success it broadcasts an EventBus event and refreshes the nickname and the RongIM
 * current-user info from a fresh profile fetch. The loading dialog opened at upload start closes
 * on upload failure or when the edit request answers.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserEditHeadImgActivity extends BaseActivity {

    /**
     * Filled by UserEditHeadImgActivity_ViewBinding through ButterKnife.bind, and null until then.
     */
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
    @BindView(R.id.ivUserHeadImgBig)
    ImageView ivUserHeadImgBig;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before binding, because the binding searches the decor view for
        // these ids.
        setContentView(R.layout.activity_user_edit_headimg);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.tv_user_img));
        tvTitleRightImg.setVisibility(View.VISIBLE);
        tvTitleRightImg.setImageResource(R.mipmap.icon_title_more);
    }

    @Override
    protected void loadData() {
        // The image URL comes from the "outExtra" intent extra, and the default avatar mipmap
        // shows while it loads or if it is absent.
        String imgUrl = getIntent().getStringExtra("outExtra");
        Glide.with(IApplication.getInstance())
                .load(imgUrl)
                .asBitmap()
                .placeholder(R.mipmap.logo_user)
                .into(ivUserHeadImgBig);
    }
    /**
     * Bottom dialog built lazily on first use and reused afterwards, so its click listener is
     * created only once.
     */
    ShowOnBottomDialog showSelectePhoto;
    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {
            // The three ids are the dialog buttons wired to the listener below.
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.sure:
                            Intent toMakePhoto = new Intent(UserEditHeadImgActivity.this, TakePhotoActivity.class);
                            // Request code 20 marks a result from TakePhotoActivity. No break
                            // follows, so control falls through to cancel and the dialog closes
                            // after the launch.
                            startActivityForResult(toMakePhoto, 20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(UserEditHeadImgActivity.this, PhotoSelectorActivity.class);
                            toCamara.putExtra("limit", 1);  //最多选择照片数量
                            // Request code 21 marks a result from the gallery picker.
                            startActivityForResult(toCamara,21);
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }
        showSelectePhoto.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 expects the taken photo's file path in the "RESULT_IMG_SRC" extra.
        if (20 == requestCode && resultCode == Activity.RESULT_OK) {
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");
            LogUtils.e("拍照返回，是否是添加地址状态===>" + makeimgsrc);
            // The upload starts before the preview is drawn. The preview uses the local path and
            // does not wait for the server.
            sysnacImages(makeimgsrc);
            Glide.with(IApplication.getInstance()).load(makeimgsrc).asBitmap().centerCrop()
                    .placeholder(R.mipmap.user_head_default).into(ivUserHeadImgBig);
        } else if (21 == requestCode &&  resultCode == Activity.RESULT_OK && data != null) {
            try {
                //返回选择新图片或拍照成功
                List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                // Each returned path is uploaded and drawn into the same image view, so with
                // several paths the last one stays visible.
                for (String path : paths) {
                    sysnacImages(path);
                    Glide.with(IApplication.getInstance()).load(path).asBitmap().centerCrop()
                            .placeholder(R.mipmap.user_head_default).into(ivUserHeadImgBig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sysnacImages(String filepath) {
        // The loading dialog stays open across both the upload and the profile edit that follows.
        // It is closed in onFail or in editUserInfo's callback.
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String key) {
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);
                // The storage key, not the local path, is what gets saved as the new avatar.
                editUserInfo(key);
            }

            @Override
            public void onUpload(double progress) {

            }

            @Override
            public void onFail() {
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 编辑用户信息
     *
     * @param uslImg 新头像地址
     */
    private void editUserInfo(final String uslImg) {
        // Only the avatar argument is set; the other profile fields are passed as null.
        AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                // An empty response is treated as a network failure.
                if (TextUtils.isEmpty(json)) {
                    hideLoadingDialog();
                    showToast(R.string.no_net_connect);
                } else {
                    hideLoadingDialog();
                    JSONObject jsonObject = JsonTools.getJSONObject(json);
                    // Success needs both server_status 200 and status 1. Any other combination
                    // shows a failure toast.
                    if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                        if (JsonTools.getInt(jsonObject, "status") == 1) {
                            showToast("修改头像成功！");
                            // The event carries only the new avatar, in its third slot, with every
                            // other field null.
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, uslImg,
                                            null, null, null, null, null, null));
                            // Reloads the profile to update the cached nickname and the chat SDK's
                            // current user info.
                            AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
                                @Override
                                public void onUserInfoBack(String json) {
                                    JSONObject jsonO = JsonTools.getJSONObject(json);
                                    String name = JsonTools.getString(jsonO, "nick_name");
                                    String avatar_small = JsonTools.getString(jsonO, "avatar_small");
                                    String phone = JsonTools.getString(jsonO, "phone");
                                    String userId = JsonTools.getString(jsonO, "user_id");
                                    // An empty nickname falls back to the phone number. For
                                    // example, a profile with nick_name "" and a phone set uses
                                    // the phone as the name.
                                    if (TextUtils.isEmpty(name)) {
                                        name = phone;
                                    }
                                    IApplication.getInstance().setUserNickName(name);
                                    UserInfo userInfo = new UserInfo(userId, name,
                                            Uri.parse(avatar_small));
                                    RongIM.getInstance().
                                            setCurrentUserInfo(userInfo);
                                }
                            });
                        } else {
                            showToast("修改头像失败！");
                        }
                    } else {
                        JsonTools.getString(jsonObject, "server_error");
                        showToast("修改头像失败!");
                    }
                }
            }
        }, null, null, null, null, uslImg, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reached through the generated binding's debounced listeners; the two views are told apart by
     * id.
     */
    @OnClick({R.id.llBack, R.id.tv_TitleRightImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRightImg:
                showSelectePhotoDialog();
                break;
        }
    }
}
