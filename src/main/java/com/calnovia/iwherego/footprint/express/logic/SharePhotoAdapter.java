/*
 * Shows a grid of photos that can be checked for sharing, plus an "add photo" placeholder that
 * always sits at the end of the list. Tapping a real photo toggles its id in mCheckedIds, tells
 * the listener, and redraws that one row. The holder reads the same mCheckedIds when it binds, so
 * the set of ids is the only selection state. Tapping the placeholder asks the listener for a new
 * photo and leaves the selection as it is.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.view.baseadapter.AbsRecycleViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

class SharePhotoAdapter extends AbsRecycleViewAdapter<Photo, SharePhotoAdapter.AlbumPhotoHolder> implements AbsRecycleViewAdapter.OnItemClickListener {
    private OnCheckedIdsChangedListener mOnCheckedIdsChangedListener;
    /**
     * Ids of the checked photos. Clicks write to this set and AlbumPhotoHolder.show reads it. The
     * listener and getCheckedIds get this same set object, not a copy.
     */
    private HashSet<String> mCheckedIds = new HashSet<>();

    // Keeps the "add photo" placeholder as the last item of the list.
    @Override
    @Nullable
    protected List<Photo> dataAssignment(@Nullable List<Photo> data) {
        // List.remove(Object) drops only the first match, so [a, EMPTY, b] becomes [a, b] and then
        // [a, b, EMPTY]. The caller's list is changed in place.
        if (data != null && data.contains(Photo.EMPTY_PHOTO)) {
            data.remove(Photo.EMPTY_PHOTO);
        }
        if (data == null) {
            // A null input gives a list that holds only the placeholder, so the grid always has
            // the add tile.
            data = new ArrayList<>();
        }
        data.add(Photo.EMPTY_PHOTO);
        return data;
    }

    @Override
    protected AlbumPhotoHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new AlbumPhotoHolder(inflater.inflate(R.layout.item_content_digital_photo, parent, false));
    }

    @Override
    protected void bindView(AlbumPhotoHolder albumPhotoHolder, int realPosition, Photo item) {
        albumPhotoHolder.show(item);
    }

    SharePhotoAdapter(Context mContext) {
        super(mContext);
        // Registers itself, so every tap on an item ends up in onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Photo item = getItem(position);
        if (item != null) {
            // The placeholder is matched with equals, and it never enters mCheckedIds.
            if (Photo.EMPTY_PHOTO.equals(item)) {
                if (mOnCheckedIdsChangedListener != null) {
                    mOnCheckedIdsChangedListener.onAddPhotoRequest();
                }
            } else {
                String photoId = item.getPhotoId();
                // Toggles the id: a second tap on the same photo unchecks it.
                if (mCheckedIds.contains(photoId)) {
                    mCheckedIds.remove(photoId);
                } else {
                    mCheckedIds.add(photoId);
                }
                if (mOnCheckedIdsChangedListener != null) {
                    mOnCheckedIdsChangedListener.onCheckedIdsChanged(mCheckedIds);
                }
                // Rebinds only the tapped row, and show() then reads the updated set.
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Swaps between the add-tile view and the photo view, depending on whether the item is the
     * placeholder.
     */
    class AlbumPhotoHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto, checkState, ivPhotoAdd;

        AlbumPhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            checkState = (ImageView) itemView.findViewById(R.id.tv_checkState);
            ivPhotoAdd = (ImageView) itemView.findViewById(R.id.iv_photoAdd);
        }

        void show(Photo item) {
            if (Photo.EMPTY_PHOTO.equals(item)) {
                ivPhotoAdd.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.GONE);
                checkState.setVisibility(View.GONE);
            } else {
                ivPhotoAdd.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.VISIBLE);
                checkState.setVisibility(View.VISIBLE);
            }
            // The image load runs for the placeholder too, with whatever URL PhotoUrlUtil gives
            // for it.
            GlideUtil.load(ivPhoto, PhotoUrlUtil.getPhotoUrl(item));
            // This membership test sets the final visibility of the check mark and replaces what
            // the branch above set.
            if (mCheckedIds.contains(item.getPhotoId())) {
                checkState.setVisibility(View.VISIBLE);
            } else {
                checkState.setVisibility(View.GONE);
            }
        }
    }

    void setOnCheckedIdsChangedListener(OnCheckedIdsChangedListener value) {
        mOnCheckedIdsChangedListener = value;
    }

    Collection<String> getCheckedIds() {
        // Returns the live set, so later taps change what the caller holds.
        return mCheckedIds;
    }

    void setCheckedPhotoIds(Collection<String> checkedPhotoIds) {
        // Replaces the selection outright, and null leaves nothing checked. No rows are refreshed
        // here, so visible rows show the new state only after their next bind.
        mCheckedIds.clear();
        if (checkedPhotoIds != null) {
            mCheckedIds.addAll(checkedPhotoIds);
        }
    }

    public interface OnCheckedIdsChangedListener {
        void onCheckedIdsChanged(HashSet<String> checkedIds);

        void onAddPhotoRequest();
    }
}
