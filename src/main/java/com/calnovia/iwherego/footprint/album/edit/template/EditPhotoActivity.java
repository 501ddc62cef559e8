/*
 * Screen for choosing the photo one template element shows, from a footprint node's photos.
 * start() passes the element id, page code, a FootprintCacheUtil key, a default selection index
 * and the node name as extras. The node is fetched from the cache, and its photos fill a
 * three-column grid whose adapter holds the selected index, where SELECT_NONE means nothing is
 * selected. A photo picked from the phone album is turned into a new Photo for the node, appended
 * and selected. Tapping the title's finish button posts an EditEndEvent for the same page code and
 * element id, carrying the chosen photo or Photo.EMPTY_PHOTO, then closes.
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
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;
import com.calnovia.iwherego.footprint.common.FootprintCacheUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditPhotoActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * The extras1/2/3 keys mirror the EditStartEvent fields that start() copies into them.
     */
    private static final String KEY_ELEMENT_ID = "id";
    private static final String KEY_PAGE_CODE = "code";
    private static final String KEY_FOOTPRINT_CACHE_KEY = "extras1";
    private static final String KEY_DEFAULT_SELECT_INDEX = "extras2";
    private static final String KEY_FOOTPRINT_NAME = "extras3";
    // 没有选中任何照片
    static final int SELECT_NONE = -1;

    /**
     * Element id and page code, echoed back in the result event so the receiver can match it to
     * the request.
     */
    private String id;
    private String code;
    /**
     * Supplies the photos shown and is passed to PhotoUrlUtil.createNewPhoto for album picks.
     */
    private FootprintNode footprintNode;
    private ModifyPhotoAdapter mAdpt;
    /**
     * Kept so the picker dialog can be dismissed in onDestroy.
     */
    private ShowOnBottomDialog mPhotoSelectDialog;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_footprint_photo_modify);

        setAppTitle(R.string.footprint_photoChoose);
        setAppTitleRight(R.string.footprint_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdpt == null)
                    return;
                int selectIndex = mAdpt.getSelectIndex();
                Photo photo;
                // Selecting nothing sends Photo.EMPTY_PHOTO instead of null, so the receiver gets
                // an explicit empty choice.
                if(selectIndex == SELECT_NONE){
                    photo = Photo.EMPTY_PHOTO;
                }else{
                    photo = mAdpt.getItem(selectIndex);
                }
                // If getItem yields null for the index, no event is posted and the screen stays
                // open.
                if(photo != null){
                    EditEndEvent event = new EditEndEvent(code, id);
                    event.setExtras1(photo);
                    EventBus.getDefault().post(event);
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
        // If the cached object is missing or not a node, mAdpt stays null and tapping finish
        // does nothing.
        if(obj != null && obj instanceof FootprintNode){
            footprintNode = (FootprintNode) obj;

            List<Photo> dataPhotos = footprintNode.getDataPhotos();
            mAdpt = new ModifyPhotoAdapter(dataPhotos, this);
            RecyclerView mRv = findViewById(R.id.rv_photoGrid);
            mRv.setLayoutManager(new GridLayoutManager(this, 3));
            mRv.setAdapter(mAdpt);

            // Defaults to 0 when the extra is absent, so the first photo is preselected; start()
            // writes it only when extras2 is an Integer.
            int defaultSelectIndex = getIntent().getIntExtra(KEY_DEFAULT_SELECT_INDEX, 0);
            mAdpt.setDefaultSelectIndex(defaultSelectIndex);

            String footprintNodeName = getIntent().getStringExtra(KEY_FOOTPRINT_NAME);
            TextView tv = findViewById(R.id.tv_footprintNodeName);
            // A null or empty name is shown as the fixed placeholder text.
            if(TextUtils.isEmpty(footprintNodeName))
                footprintNodeName = "未命名";
            tv.setText(footprintNodeName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        if(mPhotoSelectDialog != null)
            mPhotoSelectDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 is handled, and only once the adapter exists; only the first
        // returned path is used.
        if(requestCode == 21 && mAdpt != null){
            List<String> photoSelectResult = getPhotoSelectResult(requestCode, resultCode, data);
            if(!ParamChecker.isEmpty(photoSelectResult)){
                String path = photoSelectResult.get(0);
                Photo newPhoto = PhotoUrlUtil.createNewPhoto(footprintNode, path);

                // The new photo is appended and becomes the selection.
                mAdpt.addDataWithChecked(newPhoto);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Registered only on the album-choose view, so every click opens the photo-select dialog.
        mPhotoSelectDialog = showPhotoSelectDialog(this, 1, false);
    }

    /**
     * extras1 and extras3 must be Strings or null, since the casts throw otherwise.
     */
    public static void start(Context context, EditStartEvent event){
        Intent starter = new Intent(context, EditPhotoActivity.class);
        starter.putExtra(KEY_ELEMENT_ID, event.getElementId());
        starter.putExtra(KEY_PAGE_CODE, event.getPageCode());
        starter.putExtra(KEY_FOOTPRINT_CACHE_KEY, (String)event.getExtras1());

        Object index = event.getExtras2();
        if(index != null && index instanceof Integer)
            starter.putExtra(KEY_DEFAULT_SELECT_INDEX, (int)index);

        starter.putExtra(KEY_FOOTPRINT_NAME, (String)event.getExtras3());

        context.startActivity(starter);
    }

    static class ModifyPhotoAdapter extends AbstractRecyclerViewAdapter<Photo,
            ModifyPhotoAdapter.ModifyPhotoHolder>{


        /**
         * Adapter position of the selected photo, or SELECT_NONE; it is 0 until
         * setDefaultSelectIndex is called.
         */
        private int mSelectIndex;

        ModifyPhotoAdapter(List<Photo> data, Activity context) {
            super(data, context);
        }

        @Override
        protected ModifyPhotoHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ModifyPhotoHolder(inflater.inflate(R.layout.item_footprint_modify_photo, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull
                ModifyPhotoHolder holder, @NonNull Photo item, boolean isLast) {
            holder.show(item, position);
        }

        int getSelectIndex(){
            return mSelectIndex;
        }

        /**
         * No range check is made; an index outside the list puts the check mark on no row.
         */
        void setDefaultSelectIndex(int selectIndex){
            mSelectIndex = selectIndex;
            this.notifyDataSetChanged();
        }

        /**
         * Sets the selection to the current item count, the position an appended photo takes; for
         * example with 5 photos and index 2 selected, the new photo sits at 5 and row 2 is
         * refreshed to hide its mark.
         */
        void addDataWithChecked(Photo photo){
            int temp = mSelectIndex;
            mSelectIndex = this.getItemCount();
            super.addData(photo);
            this.notifyItemChanged(temp);
        }

        class ModifyPhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView mCheckState, mIvPhoto;

            ModifyPhotoHolder(View itemView) {
                super(itemView);
                mIvPhoto = itemView.findViewById(R.id.iv_photo);
                mCheckState = itemView.findViewById(R.id.iv_checkState);
                mIvPhoto.setOnClickListener(this);
            }

            /**
             * Tapping the selected photo clears the selection and tapping another moves it; the
             * full refresh redraws both marks.
             */
            @Override
            public void onClick(View v) {
                // 切换选中状态
                if(mSelectIndex == getAdapterPosition()){
                    mSelectIndex = SELECT_NONE;
                }else{
                    mSelectIndex = getAdapterPosition();
                }
                ModifyPhotoAdapter.this.notifyDataSetChanged();
            }

            /**
             * The empty photo is drawn as plain gray instead of loading a URL; the check mark
             * shows only on the row at the selected index.
             */
            void show(Photo photo, int position){
                if(Photo.EMPTY_PHOTO.equals(photo)){
                    mIvPhoto.setImageDrawable(new ColorDrawable(Color.GRAY));
                }else{
                    GlideUtil.load(mIvPhoto, PhotoUrlUtil.getPhotoUrl(photo));
                }
                if(position == mSelectIndex){
                    mCheckState.setVisibility(View.VISIBLE);
                }else{
                    mCheckState.setVisibility(View.GONE);
                }
            }
        }
    }
}
