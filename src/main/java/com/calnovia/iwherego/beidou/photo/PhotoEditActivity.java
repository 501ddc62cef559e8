/*
 * Lets the user review, add and delete up to nine photos in a three-column grid, then returns the
 * final list to the caller. start sends the initial paths, and initViews seeds the adapter with
 * them. The adapter's Callback sends taps on the add tile and on photos here, where they open the
 * picker dialog or the big-photo viewer. Picker results arrive in onActivityResult and are trimmed
 * to the remaining capacity. Back always returns RESULT_OK with the current list, which
 * getActivityResult unpacks for the caller.
 */
package com.calnovia.iwherego.beidou.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 照片编辑界面, 可进行以下操作
 * <ol>
 *     <li>从远程或者本地加载照片</li>
 *     <li>添加本地或者拍照照片</li>
 *     <li>查看照片大图</li>
 *     <li>将选择好的照片返回到上一级</li>
 * </ol>
 */
public class PhotoEditActivity extends AppBaseActivity implements PhotoEditAdapter.Callback {

    private PhotoEditAdapter mAdpt;
    private Dialog selectPhotoDialog;

    /**
     * Upper limit on photos in the grid, not counting the add tile.
     */
    private static final int MAX_PHOTO_COUNT = 9;
    /**
     * Request code given to the select dialog and matched in onActivityResult together with 20.
     */
    private static final int SELECT_PHOTO = 0x1988;  // 照片选择

    /**
     * 编辑的结果, 参考{@link #getActivityResult(int, android.content.Intent)}
     * 如果需要返回结果, 请先返回
     * {@link Activity#RESULT_OK}
     */
    public static final String KEY_RESULT = "result";

    public static final String KEY_ORIGIN_PHOTOS = "originPhotos";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_photo_edit);

        setAppTitle("修改照片");
        setAppTitleColor(Color.parseColor("#333333"));
        setAppTitleRight("编辑", mRightClickListener);
        setAppTitleBack();

        RecyclerView rv = (RecyclerView) findViewById(R.id.mRv);
        GridLayoutManager mgr = new GridLayoutManager(this, 3);
        rv.setLayoutManager(mgr);
        mAdpt = new PhotoEditAdapter(this);
        rv.setAdapter(mAdpt);
        mAdpt.setCallback(this);

        findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddPhotoRequest();
            }
        });

        ArrayList<String> originIds = getIntent().getStringArrayListExtra(KEY_ORIGIN_PHOTOS);
        mAdpt.resetData(originIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so that it does not outlive the activity's
        // window.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts both request codes that onAddPhotoRequest passes to showPhotoSelectDialog.
        if (requestCode == 20 || requestCode == SELECT_PHOTO) {
            ArrayList<String> paths = getPhotoSelectResult(requestCode, requestCode, resultCode, data);
            if (!ParamChecker.isEmpty(paths)) {
                // Remaining capacity. With 7 photos selected and 4 returned, this is 2, so only
                // the first two paths are added. With 9 selected it is 0, and subList(0, 0) adds
                // nothing.
                int validIncrementalCount = MAX_PHOTO_COUNT - mAdpt.getSelectData().size();
                // 处理超过指定张数的图片
                if (paths.size() > validIncrementalCount) {
                    List<String> validPath = paths.subList(0, validIncrementalCount);
                    mAdpt.addData(validPath);
                } else {
                    mAdpt.addData(paths);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK and the current paths, so leaving the screen is how
        // the edit is confirmed.
        List<String> selectData = mAdpt.getSelectData();
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_RESULT, new ArrayList<>(selectData));
        setResult(RESULT_OK, intent);
        finish();
    }

    private View.OnClickListener mRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button label names what the next tap does: "编辑" in normal mode, "完成" while in
            // delete mode.
            @PhotoEditAdapter.State int i = mAdpt.revertState();
            switch (i) {
                case PhotoEditAdapter.NORMAL:
                    setAppTitleRight("编辑");
                    break;
                case PhotoEditAdapter.DELETE:
                    setAppTitleRight("完成");
                    break;
                default:
            }
        }
    };

    @Override
    public void onAddPhotoRequest() {
        // Subtracts the add tile, which getItemCount includes: 5 items mean 4 photos and room for
        // 5 more.
        int currPhotoCount = mAdpt.getItemCount() - 1;
        int incrementalPhotoCount = MAX_PHOTO_COUNT - currPhotoCount;
        if (incrementalPhotoCount <= 0) {
            showToast(String.format(Locale.CHINA, "最多上传%d张照片", MAX_PHOTO_COUNT));
        } else {
            selectPhotoDialog = showPhotoSelectDialog(PhotoEditActivity.this, incrementalPhotoCount, 20, SELECT_PHOTO, true);
            selectPhotoDialog.show();
        }
    }

    @Override
    public void onShowBigPhotoRequest(int position) {
        // Positions match indices in getSelectData because the add tile is the last item.
        BigPhotoActivity.start(this, mAdpt.getSelectData(), position);
    }

    /**
     * Nothing to do here; the adapter has already removed the item and refreshed the grid.
     */
    @Override
    public void onDeleteItemSuccess(String deleteItem) {
    }

    /**
     * 获取图片编辑界面返回的结果
     * @param resultCode {@link Activity#onActivityResult(int, int, android.content.Intent)} 方法返回的 resultCode
     * @param data {@link Activity#onActivityResult(int, int, android.content.Intent)} 方法返回的 data
     * @return 编辑后的图片集合
     */
    @NonNull
    public static List<String> getActivityResult(int resultCode, Intent data) {
        // Any result other than RESULT_OK gives an empty list, never null.
        List<String> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(KEY_RESULT);
            result.addAll(stringArrayListExtra);
        }
        return result;
    }

    /**
     * 启动照片编辑界面
     * @param activity Activity
     * @param requestCode requestCode
     * @param originPhotos 本地或者网络图片地址, 也就是当前需要编辑的图片集合 可以为空
     */
    public static void start(Activity activity, int requestCode, @Nullable List<String> originPhotos) {
        Intent starter = new Intent(activity, PhotoEditActivity.class);
        ArrayList<String> originPhotosTemp;
        // A null list becomes an empty one so the edit screen always receives the extra.
        if (originPhotos != null) {
            originPhotosTemp = new ArrayList<>(originPhotos);
        } else {
            originPhotosTemp = new ArrayList<>();
        }

        starter.putStringArrayListExtra(KEY_ORIGIN_PHOTOS, originPhotosTemp);
        activity.startActivityForResult(starter, requestCode);
    }
}
