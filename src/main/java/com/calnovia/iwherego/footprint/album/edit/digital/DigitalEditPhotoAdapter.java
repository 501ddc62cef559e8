/*
 * Shows one node's photos as a selectable grid that always ends with the EMPTY_PHOTO placeholder,
 * which acts as the add button. Tapping a real photo toggles its id in mCheckedIds, redraws that
 * cell and reports the whole set to the listener. Tapping the placeholder only asks the listener
 * to add photos. The owner replaces the selection with setCheckedPhotoIds before loading new data,
 * so the cells draw against the right set.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

class DigitalEditPhotoAdapter extends AbstractRecyclerViewAdapter<Photo, DigitalEditPhotoAdapter.Holder>
        implements AbstractRecyclerViewAdapter.OnItemClickListener {

    /**
     * The adapter's own selection. The listener receives this same instance, not a copy.
     */
    private HashSet<String> mCheckedIds = new HashSet<>();
    private OnCheckedIdsChangedListener mOnCheckedIdsChangedListener;

    DigitalEditPhotoAdapter(Context mContext) {
        super(mContext);
        setOnItemClickListener(this);
    }

    @Nullable
    @Override
    protected List<Photo> dataAssignment(@Nullable List<Photo> data) {
        List<Photo> photoList;
        if (data == null) {
            photoList = new ArrayList<>();
        }
        else {
            photoList = new ArrayList<>(data);
        }

        if (photoList.contains(Photo.EMPTY_PHOTO)) {
            photoList.remove(Photo.EMPTY_PHOTO);
        }

        photoList.add(Photo.EMPTY_PHOTO);
        return photoList;
    }

    @Override
    protected Holder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_content_digital_photo, parent, false));
    }

    @Override
    protected void bindView(int position,
                            int viewType,
                            @NonNull Holder holder,
                            @NonNull Photo item,
                            boolean isLast) {
        holder.show(item);
    }

    @Override
    public void onItemClick(int position) {
        Photo item = getItem(position);

        // Guards against a position with no item.
        if (item == null) {
            return;
        }

        if (Photo.EMPTY_PHOTO.equals(item)) {
            if (mOnCheckedIdsChangedListener != null) {
                mOnCheckedIdsChangedListener.onAddPhotoRequest();
            }
        }
        else {
            String photoId = item.getPhotoId();
            // Tapping a photo toggles its id: a checked id is removed, and any other id is added.
            if (mCheckedIds.contains(photoId)) {
                mCheckedIds.remove(photoId);
            }
            else {
                mCheckedIds.add(photoId);
            }

            if (mOnCheckedIdsChangedListener != null) {
                mOnCheckedIdsChangedListener.onCheckedIdsChanged(mCheckedIds);
            }

            // Redraws only the tapped cell so its check mark matches the new state.
            notifyItemChanged(position);
        }
    }

    void setOnCheckedIdsChangedListener(OnCheckedIdsChangedListener value) {
        this.mOnCheckedIdsChangedListener = value;
    }

    /**
     * Replaces the selection with a copy of the given ids. A null argument makes addAll throw.
     */
    void setCheckedPhotoIds(Collection<String> checkedPhotoIds) {
        this.mCheckedIds.clear();
        this.mCheckedIds.addAll(checkedPhotoIds);
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView checkState;
        private ImageView ivPhotoAdd;

        Holder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            checkState = itemView.findViewById(R.id.tv_checkState);
            ivPhotoAdd = itemView.findViewById(R.id.iv_photoAdd);
        }

        void show(Photo item) {

            // The placeholder shows only the add icon, with no photo or check mark.
            if (Photo.EMPTY_PHOTO.equals(item)) {
                ivPhotoAdd.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.GONE);
                checkState.setVisibility(View.GONE);
            }
            else {
                ivPhotoAdd.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.VISIBLE);
                checkState.setVisibility(View.VISIBLE);

                String url = PhotoUrlUtil.getPhotoUrl(item);
                GlideUtil.load(ivPhoto, url);

                // The check mark is visible only when this photo's id is in the adapter's current
                // selection.
                if (mCheckedIds.contains(item.getPhotoId())) {
                    checkState.setVisibility(View.VISIBLE);
                }
                else {
                    checkState.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Implemented by the row holder, which stores the selection in the mapping and forwards add
     * requests to the activity.
     */
    public interface OnCheckedIdsChangedListener {
        void onCheckedIdsChanged(HashSet<String> checkedIds);
        void onAddPhotoRequest();
    }
}
