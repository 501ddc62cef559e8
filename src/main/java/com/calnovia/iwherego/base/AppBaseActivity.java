/*
 * Shared behaviour for the app's activities. Title-bar helpers fill in the title views when the
 * layout has them. A fragment switcher keeps one tracked fragment visible in a container. A photo
 * flow opens a bottom dialog whose buttons start the camera or album screen for a result, and
 * getPhotoSelectResult then turns the returned Intent into a list of paths, falling back to a
 * single URI path. Each activity is forced to portrait with no window title, and the upload
 * service is started again on every resume.
 */
package com.calnovia.iwherego.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.service.UploadPhotoService;
import com.calnovia.iwherego.utils.comm.AppPhoneMgr;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description  application 基础activity
 */

public abstract class AppBaseActivity extends BaseActivity {
    //<editor-fold desc="titlebar 布局中所有View类控件设置方法">
    public final static int REQUEST_TAKE_PHOTO = 20;//拍照
    /**
     * Request codes that the default dialog overloads pass to startActivityForResult; the short
     * getPhotoSelectResult overload matches only REQUEST_SELECT_PHOTO.
     */
    public final static int REQUEST_SELECT_PHOTO = 21;//选择照片
    /**
     * Extras key that getPhotoSelectResult reads to get the multi-select list of paths.
     */
    public final static String DATA_PHOTOS = "photos";//选中的照片
    protected void setAppTitle(String msg){
        // A limit of -1 means no truncation, so the title is only set.
        setAppTitle(msg, -1);
    }

    protected void setAppTitleColor(@ColorInt int color) {
        TextView title = (TextView) findViewById(R.id.tvTitle);
        if (null != title) {
            title.setTextColor(color);
        }
    }

    protected void setAppTitle(@StringRes int string) {
        setAppTitle(string, -1);
    }

    protected void setAppTitle(@StringRes int string, int textLimit) {
        setAppTitle(getString(string), textLimit);
    }

    /**
     * Any textLimit other than -1 caps the width in ems and makes the title a single line ending
     * in an ellipsis; for example, limit 8 shows about eight ems and then the ellipsis. If the
     * layout has no tvTitle, the title helpers do nothing.
     */
    protected void setAppTitle(String msg, int textLimit) {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (null != tvTitle) {
            tvTitle.setText(msg);
            if (textLimit != -1) {
                tvTitle.setMaxEms(textLimit);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                tvTitle.setSingleLine(true);
            }
        }
    }

    /**
     * The icon is made visible and wired only when this is called; without tv_TitleRightImg in the
     * layout the call has no effect.
     */
    protected void setAppTitleRightImg(@DrawableRes int iconRes, View.OnClickListener onClickListener) {
        ImageView viewById = (ImageView) findViewById(R.id.tv_TitleRightImg);
        if (null != viewById) {
            viewById.setImageResource(iconRes);
            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(onClickListener);
        }
    }

    protected void setAppTitleBack(View.OnClickListener onClickListener) {
        View backButton = findViewById(R.id.llBack);
        if (null != backButton) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * The default back action goes through onBackPressed, so any subclass override of
     * onBackPressed still applies.
     */
    protected void setAppTitleBack() {
        setAppTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The text is set first; a null or empty msg keeps the view's current text, which is what lets
     * the listener-only overload reuse this method.
     */
    protected void setAppTitleRight(String msg, View.OnClickListener onClickListener) {
        setAppTitleRight(msg);
        TextView tvTitleRight = (TextView) findViewById(R.id.tv_TitleRight);
        if (null != tvTitleRight) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(onClickListener);
        }
    }

    protected void setAppTitleRight(String msg) {
        TextView viewById = (TextView) findViewById(R.id.tv_TitleRight);
        if (null != viewById && !TextUtils.isEmpty(msg)) {
            viewById.setText(msg);
        }
    }

    protected void setAppTitleRight(@StringRes int stringRes, View.OnClickListener onClickListener) {
        setAppTitleRight(getString(stringRes), onClickListener);
    }

    protected void setAppTitleRight(View.OnClickListener onClickListener) {
        setAppTitleRight(null, onClickListener);
    }
    //</editor-fold>

    private Set<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature is requested ahead of super.onCreate because a window feature must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; if the service is already running, Android delivers another start
        // request to the existing instance instead of creating a new one.
        startService(new Intent(this, UploadPhotoService.class));//开启拍照上传服务
    }

    /**
     * Returns null until the first showFragment call.
     */
    public Set<Fragment> getFragments() {
        return fragments;
    }

    //<editor-fold desc="Fragment管理">
    public final void showFragment(Fragment fragment, @IdRes int containerId) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The set is created lazily, and membership uses Fragment equality, so showing the same
        // instance again does not add it twice.
        if (fragments == null) fragments = new HashSet<>();
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            // The tag is the simple class name, so two instances of one class get the same tag.
            mFragmentTransaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        }
        // Every tracked fragment except the target is hidden; for example, with A and B tracked,
        // showFragment(B) shows B and hides A.
        for (Fragment fragmentTemp : fragments) {
            if (fragmentTemp.equals(fragment)) {
                mFragmentTransaction.show(fragmentTemp);
            } else {
                mFragmentTransaction.hide(fragmentTemp);
            }
        }

        mFragmentTransaction.commit();
    }

    /**
     * The fragment stays in the tracked set, so a later showFragment shows it again without
     * re-adding it.
     */
    public final void hideFragment(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.hide(fragment);
        mFragmentTransaction.commit();
    }
    //</editor-fold>

    //<editor-fold desc="拍照、选相册、返回解析">

    /**
     * 显示拍照选相册对话框
     */
    public static ShowOnBottomDialog showPhotoSelectDialog(final @NonNull BaseActivity context) {
        // With no limit given, the limit is 1000 photos and the camera option is shown.
        return showPhotoSelectDialog(context, 1000, true);//如果不传就设置最大显示数为1000张
    }

    /**
     * 显示拍照选相册对话框,并传入多选图片个数
     */
    public static ShowOnBottomDialog showPhotoSelectDialog(final @NonNull BaseActivity context, int limit) {
        return showPhotoSelectDialog(context, limit, true);
    }

    /**
     * 显示选择照片选择对话框
     *
     * @param context       context
     * @param limit         最多可选择多少照片
     * @param withTakePhoto 选择照片时是否带有拍照选项
     */
    public static ShowOnBottomDialog showPhotoSelectDialog(final BaseActivity context, final int limit, boolean withTakePhoto) {
        return showPhotoSelectDialog(context, limit, REQUEST_TAKE_PHOTO, REQUEST_SELECT_PHOTO, withTakePhoto);
    }

    /**
     * 显示选择照片选择对话框
     *
     * @param context               context
     * @param limit                 最多可选择多少照片
     * @param takePhotoRequestCode  拍照回调
     * @param selectPhotoRequestCode 相册回调
     * @param withTakePhoto         选择照片时是否带有拍照选项
     */
    public static ShowOnBottomDialog showPhotoSelectDialog(final BaseActivity context, final int limit,
                                                     final int takePhotoRequestCode,
                                                     final int selectPhotoRequestCode,
                                                     boolean withTakePhoto) {
        // The sure button opens TakePhotoActivity and sure_camera opens the album picker with the
        // "limit" extra; any other clicked id does nothing here.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.sure: {
                        Intent toMakePhoto = new Intent(context, TakePhotoActivity.class);
                        context.startActivityForResult(toMakePhoto, takePhotoRequestCode);
                        break;
                    }
                    case R.id.sure_camera: {
                        Intent toAlbum = new Intent(context, PhotoSelectorActivity.class);
                        toAlbum.putExtra("limit", limit);
                        context.startActivityForResult(toAlbum, selectPhotoRequestCode);
                        break;
                    }
                }
            }
        };
        ShowOnBottomDialog selectPhotoDialog = context.
                creatDialog(R.layout.item_take_photo,
                        new int[]{R.id.sure, R.id.cancle, R.id.sure_camera},
                        mOnClickListener, Gravity.BOTTOM, true);
        View viewById = selectPhotoDialog.findViewById(R.id.sure);
        // When withTakePhoto is false, the sure button, which starts TakePhotoActivity, is removed
        // from the layout.
        viewById.setVisibility(withTakePhoto ? View.VISIBLE : View.GONE);
        // The dialog is built and returned even when it is not shown because the activity is
        // already destroyed.
        if (!ParamChecker.isActivityDestroyed(context)) selectPhotoDialog.show();
        return selectPhotoDialog;
    }

    @Nullable
    public static ArrayList<String> getPhotoSelectResult(int requestCode, int resultCode, Intent data) {
        // This form matches only REQUEST_SELECT_PHOTO, so a camera result under REQUEST_TAKE_PHOTO
        // yields an empty list here.
        return getPhotoSelectResult(requestCode, REQUEST_SELECT_PHOTO, resultCode, data);
    }

    /**
     * 解析单/多选照片返回结果
     *
     * @param requestCode    保存传入requestCode
     * @param dstRequestCode 目标requestCode
     * @return 选择的list, 有可能为个数为0的空列表
     */
    @NonNull
    public static ArrayList<String> getPhotoSelectResult(int requestCode, int dstRequestCode, int resultCode, Intent data) {
        // The list stays empty for any non-matching request code or any result other than
        // RESULT_OK.
        ArrayList<String> result = new ArrayList<>();
        if (requestCode == dstRequestCode && resultCode == RESULT_OK) {//选择照片回调
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    //多选
                    try {
                        // An exception while reading the extra is printed and treated as no list,
                        // which leads to the single-path fallback below.
                        Serializable serializable = extras.getSerializable(DATA_PHOTOS);
                        if (serializable instanceof List) {
                            result.addAll((List<String>) serializable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //强制再获取一次单选, 如果data为null, 则返回path为uri路径的
            if (ParamChecker.isEmpty(result)) {
                // When no list was found, the path from parseActivityResult is added; that path
                // can be null, so the result can hold one null entry.
                result.addAll(Collections.singletonList(parseActivityResult(data)));
            }
        }

        return result;
    }

    private static String parseActivityResult(Intent data) {
        Uri uri = null;
        if (data != null && data.getData() != null) {
            uri = data.getData();
        }
        if (uri == null && AppPhoneMgr.photoUri != null) {
            uri = AppPhoneMgr.photoUri;
        }

        return (uri == null ? null : uri.getPath());
    }
    //</editor-fold>
}
