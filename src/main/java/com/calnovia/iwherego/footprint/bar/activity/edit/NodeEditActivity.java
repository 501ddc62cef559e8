/*
 * Edits one footprint node: its name, its commentary and its photo set, then sends all changes in
 * a single network update. The node comes through CacheToFileUtil under its data id, which start()
 * stores and loadData() reads back. Photo edits never change the node itself. Deletions collect as
 * photo ids and additions as picked file paths, and updateUI() rebuilds the banner list from the
 * node's photos plus both pending sets each time either one changes. submit() sends the name,
 * commentary, coordinates, delete ids and upload beans together; on success it posts an EventBus
 * event and closes.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.InputMethodUtil;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.bar.bean.UploadPhotoBean;
import com.calnovia.iwherego.footprint.bar.view.YesOrNoDialog;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.SimpleTextWatcher;
import com.calnovia.iwherego.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class NodeEditActivity extends AppBaseActivity {

    private static final String KEY_DATA = "dataKey";
    /**
     * Request code for the photo picker that addPhoto() opens; onActivityResult handles only this
     * code.
     */
    private static final int REQUEST_IMAGE = 19;
    @BindView(R.id.et_footprint_name)
    EditText nameEt;
    @BindView(R.id.et_commentary)
    EditText etCommentary;
    @BindView(R.id.vp_pics)
    Banner photoPager;
    @BindView(R.id.tv_surplus)
    TextView tvImageCount;
    @BindView(R.id.tv_indicator)
    TextView indicator;
    @BindView(R.id.tv_limit_tips)
    View tvLimitTips;

    private FootprintNode travelNode;
    /**
     * Current banner contents as built by fixDeleteAndAddPhoto(); a banner position minus one is
     * an index into this list.
     */
    private List<Photo> showOnUiPhotos;

    /**
     * Size of showOnUiPhotos, used as the indicator's total and as the upper clamp in goPage().
     */
    private int maxCount;
    /**
     * List index of the page that was showing when the picker opened; added photos are inserted
     * starting here.
     */
    private int insertAddPosition;
    /**
     * Ids of photos marked for deletion, sent as they are on submit.
     */
    private List<String> deletePhotoIds = new ArrayList<>();
    /**
     * Picked photos keyed by file path; the LinkedHashMap keeps pick order for both insertion and
     * upload, and a path picked twice keeps its first entry.
     */
    private HashMap<String, SubmitAddPhoto> addPhotoHashMap = new LinkedHashMap<>();
    private YesOrNoDialog yesOrNoDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_node_edit);
        // The title-bar action and the ib_commit button both lead to submit().
        setAppTitleRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setAppTitleBack();
        setAppTitle("足迹修改");
        ButterKnife.bind(this);
        nameEt.setHint("20字以内名称");

        photoPager.isAutoPlay(false);
        photoPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Here the position is zero-based, so one is added for display: page 0 of 5 shows
                // "1/5".
                indicator.setText(String.format(Locale.CHINA, "%d/%d", position + 1, maxCount));
            }
        });
        etCommentary.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The hint shows only when the commentary is exactly 200 characters long.
                tvLimitTips.setVisibility(s.length() == 200 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        // The extra holds the node's data id, which start() also used as the cache key.
        String cacheKeyOfPoi = getIntent().getStringExtra(KEY_DATA);
        // The cached object is read back as a TravelPoi; if none is found, travelNode stays null
        // and updateUI() does nothing.
        travelNode = CacheToFileUtil.getInstance().get(cacheKeyOfPoi, TravelPoi.class);
        if (travelNode != null) {
            String dataNodeTitle = travelNode.getDataNodeTitle();
            nameEt.setText(dataNodeTitle);
            etCommentary.setText(travelNode.getDataCommentary());
            setAppTitle(dataNodeTitle);
        }
        updateUI();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (data != null && resultCode == RESULT_OK && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The picker returns its selection under "photos" as a serializable list of
                    // file paths.
                    List<String> paths = (List<String>) extras.getSerializable("photos");
                    if (paths != null) {
                        for (String path : paths) {
                            // Paths that are already pending are skipped, so a photo picked twice
                            // is uploaded once.
                            if (!addPhotoHashMap.containsKey(path)) {
                                SubmitAddPhoto submitAddPhoto = SubmitAddPhoto.create(path);
                                addPhotoHashMap.put(path, submitAddPhoto);
                            }
                        }

                        updateUI();
                    }
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (yesOrNoDialog != null) {
            yesOrNoDialog.dismiss();
        }
        // Clears the whole file cache, including the node stored by start().
        CacheToFileUtil.getInstance().clearCache();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (InputMethodUtil.isSoftInputVisible(this)) {
            InputMethodUtil.closeSoftInput(this);
        }
    }

    @OnClick({R.id.tv_delete, R.id.tv_add, R.id.ib_last_pic, R.id.ib_next_pic, R.id.ib_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteCurrent();
                break;
            case R.id.tv_add:
                addPhoto();
                break;
            case R.id.ib_last_pic:
                goPage(true);
                break;
            case R.id.ib_next_pic:
                goPage(false);
                break;
            case R.id.ib_commit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the banner from scratch and does nothing until travelNode is loaded; the indicator
     * resets to the first page, or to "0/0" when no photos remain.
     */
    private void updateUI() {
        if (travelNode != null) {
            showOnUiPhotos = fixDeleteAndAddPhoto(travelNode);
            photoPager.setImages(showOnUiPhotos)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Each banner item is a Photo, turned into a URL before Glide loads
                            // it.
                            GlideUtil.load(imageView, PhotoUrlUtil.getPhotoUrl((Photo) path));
                        }
                    })
                    .start();
            maxCount = showOnUiPhotos.size();
            tvImageCount.setText(String.format(Locale.CHINA, "%d张", maxCount));
            indicator.setText(String.format(Locale.CHINA, "%d/%d", maxCount != 0 ? 1 : 0, maxCount));
        }
    }

    @NonNull
    private List<Photo> fixDeleteAndAddPhoto(FootprintNode node) {
        List<Photo> photos = node.getDataPhotos();
        List<Photo> fixDeleteAndAddPhoto = new ArrayList<>(photos);
        //移除被标记为删除的照片
        for (Photo photo : photos) {
            if (deletePhotoIds.contains(photo.getPhotoId())) {
                fixDeleteAndAddPhoto.remove(photo);
            }
        }

        //检测是否有标记为删除但是是新增的,将新增从增图列表去除
        Iterator<String> deleteIterator = deletePhotoIds.iterator();
        // A delete id that matches a pending path names a photo that was never uploaded, so it is
        // dropped from both collections: it is neither uploaded nor sent as a deletion.
        while (deleteIterator.hasNext()) {
            String deletePhotoId = deleteIterator.next();
            if (addPhotoHashMap.containsKey(deletePhotoId)) {
                addPhotoHashMap.remove(deletePhotoId);
                deleteIterator.remove();
            }
        }

        //将新添加的图片展示出来
        int index = insertAddPosition;
        for (String key : addPhotoHashMap.keySet()) {
            SubmitAddPhoto submitAddPhoto = addPhotoHashMap.get(key);
            Photo newPhoto = PhotoUrlUtil.createNewPhoto(submitAddPhoto.getPhonePhotoMark());
            // When ParamChecker rejects the index, the photo is appended; index still goes up, so
            // later picks keep their order.
            if (ParamChecker.isIndexValid(fixDeleteAndAddPhoto, index)) {
                fixDeleteAndAddPhoto.add(index, newPhoto);
            } else {
                fixDeleteAndAddPhoto.add(newPhoto);
            }
            index++;
        }
        return fixDeleteAndAddPhoto;
    }

    private YesOrNoDialog.ICallback deleteCallback = new YesOrNoDialog.ICallback() {
        @Override
        public void clickYes(Object data) {
            // getCurPosition() is taken as one more than the list index, the same offset that
            // addPhoto() and goPage() subtract.
            int curPosition = photoPager.getCurPosition() - 1;
            if (ParamChecker.isIndexValid(showOnUiPhotos, curPosition)) {
                // Deleting only records the id; updateUI() then rebuilds the list without that
                // photo.
                deletePhotoIds.add(showOnUiPhotos.get(curPosition).getPhotoId());
                updateUI();
            }
        }

        @Override
        public void clickNo(Object data) {
            yesOrNoDialog.dismiss();
        }
    };

    private void deleteCurrent() {
        if (yesOrNoDialog == null) {
            // The dialog is created once and reused; onDestroy() dismisses it.
            yesOrNoDialog = new YesOrNoDialog(this, deleteCallback);
        }
        yesOrNoDialog.show();
    }

    private void addPhoto() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Allows up to 1000 photos in one pick.
        intent.putExtra("limit", 1000);
        startActivityForResult(intent, REQUEST_IMAGE);
        // Recorded when the picker opens, so photos that return later go in at the page that was
        // showing then.
        insertAddPosition = photoPager.getCurPosition() - 1;
    }

    /**
     * 跳转至某一页
     */
    private void goPage(boolean isLast) {
        // isLast steps back one page, otherwise forward one; the result is clamped to the range 0
        // to maxCount before it goes back to the banner.
        int goIndex = photoPager.getCurPosition() - 1 + (isLast ? -1 : 1);
        goIndex = Math.min(maxCount, goIndex);
        goIndex = Math.max(0, goIndex);
        photoPager.setCurPosition(goIndex);
    }

    /**
     * 提交名称、解说及增删的照片
     */
    private void submit() {
        List<UploadPhotoBean> addPhotos = new ArrayList<>();
        for (String string : addPhotoHashMap.keySet()) {
            // Each new photo is sent by its local path, with an empty second field and the submit
            // time as its timestamp.
            UploadPhotoBean bean = new UploadPhotoBean(string, "", StringUtils.getCustomDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            addPhotos.add(bean);
        }

        String footprintName = nameEt.getText().toString();

        // The name must be 1 to 20 characters long; otherwise a toast asks for a valid name and
        // nothing is sent.
        if (footprintName.length() > 20 || TextUtils.isEmpty(footprintName)) {
            ToastUtil.showToastShort("请输入1~20字足迹点名称");
            return;
        }


        if (travelNode != null) {
            // Coordinates go as longitude, then latitude; the node's id and time are passed
            // unchanged.
            Net.getInstance().updateSingleFootprintInfo(travelNode.getDataId(),
                    footprintName,
                    travelNode.getDataNodeTime(),
                    travelNode.getDataNodeLatLng().longitude, travelNode.getDataNodeLatLng().latitude,
                    etCommentary.getText().toString(), deletePhotoIds, addPhotos, new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            hideLoadingDialog();
                            // On success, BusEvent(2) is posted on the default EventBus and the
                            // screen finishes; on failure the result goes to ErrorHandler and the
                            // screen stays open.
                            if (ErrorHandler.isRequestSuccess(result)) {
                                showToast("修改成功");
                                EventBus.getDefault().post(new BusEvent(2));
                                finish();
                            } else {
                                ErrorHandler.handlerError(result);
                            }
                        }
                    });
        }
    }


    /**
     * Stores the node in the file cache under its data id and puts only that id in the intent;
     * loadData() looks it up again.
     */
    public static void start(Context context, TravelPoi travelNode) {
        Intent starter = new Intent(context, NodeEditActivity.class);
        CacheToFileUtil.getInstance().put(travelNode.getDataId(), travelNode);
        starter.putExtra(KEY_DATA, travelNode.getDataId());
        context.startActivity(starter);
    }
}
