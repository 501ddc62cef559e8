/*
 * Lets the user pick one photo of a cached footprint node, or no photo at all, and sends the
 * choice back through EventBus. start copies a ModifyStarterEvent into Intent extras. initViews
 * reads them back, fetches the node from FootprintCacheUtil by key and shows its photos in a
 * three-column grid with single selection. The adapter's mSelectIndex is the only selection state;
 * it changes on taps, from the default index, and when a photo is added from the phone album via
 * onActivityResult. The finish button posts a ModifyReceiverEvent with the page code and element
 * id, so the receiver knows which element the photo is for.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyReceiverEvent;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyStarterEvent;
import com.calnovia.iwherego.footprint.common.FootprintCacheUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhotoActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String KEY_ELEMENT_ID = "id";
    private static final String KEY_PAGE_CODE = "code";
    private static final String KEY_FOOTPRINT_CACHE_KEY = "extras1";
    private static final String KEY_DEFAULT_SELECT_INDEX = "extras2";
    private static final String KEY_FOOTPRINT_NAME = "extras3";

    private String id;
    private String code;
    private FootprintNode footprintNode;
    private ShowOnBottomDialog mPhotoSelectDialog;
    private ModifyPhotoAdapter mAdpt;
    /**
     * Marks mSelectIndex as having nothing chosen; the finish button then returns
     * Photo.EMPTY_PHOTO instead of reading an item from the adapter.
     */
    final static int SELECT_NONE = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footprint_photo_modify);
        setAppTitle(R.string.footprint_photoChoose);
        setAppTitleRight(R.string.footprint_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter the cached node was never found, so nothing is posted and the
                // screen stays open.
                if (mAdpt == null)
                    return;
                int selectIndex = mAdpt.getSelectIndex();
                Photo item;
                if (selectIndex == SELECT_NONE) {
                    item = Photo.EMPTY_PHOTO;
                } else {
                    item = mAdpt.getItem(selectIndex);
                }
                // If getItem yields null, no event is posted and the activity is not finished.
                if (item != null) {
                    // code and id come unchanged from the starting extras, so the event is
                    // addressed back to the page and element that opened this screen.
                    ModifyReceiverEvent modifyReceiverEvent = new ModifyReceiverEvent(code, id);
                    modifyReceiverEvent.setExtras1(item);
                    EventBus.getDefault().post(modifyReceiverEvent);
                    finish();
                }
            }
        });
        setAppTitleBack();
        findViewById(R.id.tv_goPhoneAlbumChoose).setOnClickListener(this);
        id = getIntent().getStringExtra(KEY_ELEMENT_ID);
        code = getIntent().getStringExtra(KEY_PAGE_CODE);
        String mKey = getIntent().getStringExtra(KEY_FOOTPRINT_CACHE_KEY);
        Object obj = FootprintCacheUtil.getInstance().get(mKey);
        // When the cache key is missing or maps to something other than a FootprintNode, mAdpt
        // stays null, and the finish button and onActivityResult then do nothing.
        if (obj != null && obj instanceof FootprintNode) {
            footprintNode = (FootprintNode) obj;
            List<Photo> dataPhotos = footprintNode.getDataPhotos();
            mAdpt = new ModifyPhotoAdapter(dataPhotos, this);
            RecyclerView mRv = findViewById(R.id.rv_photoGrid);
            mRv.setLayoutManager(new GridLayoutManager(this, 3));
            mRv.setAdapter(mAdpt);
            // Without extras2 the default 0 preselects the first photo; a value equal to
            // SELECT_NONE starts with nothing selected.
            int defaultSelectIndex = getIntent().getIntExtra(KEY_DEFAULT_SELECT_INDEX, 0);
            mAdpt.setDefaultSelectIndex(defaultSelectIndex);

            String footprintNodeName = getIntent().getStringExtra(KEY_FOOTPRINT_NAME);
            TextView tv = findViewById(R.id.tv_footprintNodeName);
            if (TextUtils.isEmpty(footprintNodeName))
                footprintNodeName = "未命名";
            tv.setText(footprintNodeName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo-source dialog is kept in a field so it can be dismissed here and is not left
        // showing after the activity is destroyed.
        if (mPhotoSelectDialog != null)
            mPhotoSelectDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 is handled, and only once the adapter exists, since the new photo
        // must join the displayed list.
        if (requestCode == 21 && mAdpt != null) {
            List<String> photoSelectResult = getPhotoSelectResult(requestCode, resultCode, data);
            if (!ParamChecker.isEmpty(photoSelectResult)) {
                // Only the first returned path is used; it becomes a new Photo built against
                // footprintNode, which is appended and selected.
                String path = photoSelectResult.get(0);
                Photo newPhoto = PhotoUrlUtil.createNewPhoto(footprintNode, path);
                mAdpt.addDataWithChecked(newPhoto);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The returned dialog is stored so onDestroy can dismiss it.
        mPhotoSelectDialog = showPhotoSelectDialog(this, 1);
    }


    public static void start(Context context, ModifyStarterEvent event) {
        Intent starter = new Intent(context, ModifyPhotoActivity.class);
        starter.putExtra(KEY_ELEMENT_ID, event.getElementId());
        starter.putExtra(KEY_PAGE_CODE, event.getPageCode());
        // extras1 is cast to String with no check, while extras2 is passed on only when it is an
        // Integer; otherwise initViews falls back to index 0.
        starter.putExtra(KEY_FOOTPRINT_CACHE_KEY, (String) event.getExtras1());
        Object extras2 = event.getExtras2();
        if (extras2 != null && extras2 instanceof Integer)
            starter.putExtra(KEY_DEFAULT_SELECT_INDEX, ((Integer) extras2).intValue());
        starter.putExtra(KEY_FOOTPRINT_NAME, (String) event.getExtras3());
        context.startActivity(starter);
    }

    /**
     * 可单选的脚印图片suggestion 适配器
     */
    static class ModifyPhotoAdapter extends AbstractRecyclerViewAdapter<Photo, ModifyPhotoAdapter.ModifyPhotoHolder> {
        private int mSelectIndex;

        ModifyPhotoAdapter(List<Photo> data, Activity context) {
            super(data, context);
        }

        @Override
        protected ModifyPhotoHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ModifyPhotoHolder(inflater.inflate(R.layout.item_footprint_modify_photo, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull ModifyPhotoHolder holder, @NonNull Photo item, boolean isLast) {
            holder.show(item, position);
        }

        /**
         * Returns the adapter position of the chosen photo, or SELECT_NONE when nothing is chosen.
         */
        int getSelectIndex() {
            return mSelectIndex;
        }

        /**
         * Refreshes every item, because any of them may need its check mark added or removed.
         */
        void setDefaultSelectIndex(int selectIndex) {
            mSelectIndex = selectIndex;
            notifyDataSetChanged();
        }

        void addDataWithChecked(Photo photo) {
            // 新添加的图片要选中
            int temp = mSelectIndex;
            mSelectIndex = getItemCount();
            addData(photo);
            notifyItemChanged(temp);
        }

        class ModifyPhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView mIvPhoto;
            private ImageView mCheckState;

            ModifyPhotoHolder(View itemView) {
                super(itemView);
                mIvPhoto = itemView.findViewById(R.id.iv_photo);
                mCheckState = itemView.findViewById(R.id.iv_checkState);
                // Only the image reacts to taps, not the rest of the row.
                mIvPhoto.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Tapping the selected photo clears the selection, and tapping another photo moves
                // the selection to it. The full refresh then redraws both the old and the new
                // check marks.
                if (mSelectIndex == getAdapterPosition()) {
                    mSelectIndex = SELECT_NONE;
                } else {
                    mSelectIndex = getAdapterPosition();
                }
                notifyDataSetChanged();
            }

            void show(Photo photo, int position) {
                // The empty placeholder photo is drawn as plain gray instead of being loaded by
                // URL.
                if (Photo.EMPTY_PHOTO.equals(photo)) {
                    mIvPhoto.setImageDrawable(new ColorDrawable(Color.GRAY));
                } else {
                    GlideUtil.load(mIvPhoto, PhotoUrlUtil.getPhotoUrl(photo));
                }
                // 表示有选中项 且 选中索引是 本holder的绑定对象时 显示打钩
                if (position == mSelectIndex) {
                    mCheckState.setVisibility(View.VISIBLE);
                } else {
                    mCheckState.setVisibility(View.GONE);
                }
            }
        }
    }
}
