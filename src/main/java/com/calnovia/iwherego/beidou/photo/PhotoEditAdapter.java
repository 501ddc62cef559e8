/*
 * Backs the photo grid. It holds the photo paths plus one trailing marker string that is drawn as
 * the add tile, and it switches between a viewing mode and a delete mode. A click on the marker
 * asks the callback to add photos. A click on a photo either asks for it to be shown large (normal
 * mode) or removes it and reports it (delete mode). bindView shows the delete badge only on photos
 * in delete mode. getSelectData returns the paths without the marker.
 */
package com.calnovia.iwherego.beidou.photo;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.adapter.DefaultRVHolder;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改照片
 */

class PhotoEditAdapter extends AbstractRecyclerViewAdapter<String, DefaultRVHolder> {
    private Callback mCallback;

    @IntDef({NORMAL, DELETE})
    @interface State {}

    /**
     * The values are negatives of each other so that revertState can toggle between them by
     * changing the sign.
     */
    static final int NORMAL = -1;  // 普通状态
    static final int DELETE = 1;   // 删除状态

    @State
    private int state = NORMAL;   // 当前状态

    /**
     * Marker item that stands for the add tile; it is matched by content with TextUtils.equals.
     */
    private static final String ADD_BUTTON = "EMPTY_PHOTO";

    @Nullable
    @Override
    protected List<String> dataAssignment(@Nullable List<String> data) {
        // Null or empty input becomes a new list. One existing marker is removed and a marker is
        // appended, so [a, EMPTY_PHOTO] comes out as [a, EMPTY_PHOTO] rather than gaining a second
        // marker.
        if (ParamChecker.isEmpty(data)) {
            data = new ArrayList<>();
        }
        // 防止重复添加
        if (data.contains(ADD_BUTTON)) {
            data.remove(ADD_BUTTON);
        }
        data.add(ADD_BUTTON);
        return data;
    }

    PhotoEditAdapter(Context context) {
        super(context);
        AbstractRecyclerViewAdapter.OnItemClickListener mOnClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String item = getItem(position);
                if (TextUtils.equals(item, ADD_BUTTON)) {
                    if (mCallback != null) {
                        mCallback.onAddPhotoRequest();
                    }
                } else {
                    switch (state) {
                        case NORMAL: // 普通状态
                            if (mCallback != null) {
                                mCallback.onShowBigPhotoRequest(position);
                            }
                            break;
                        case DELETE:  // 删除状态
                            // Refreshing the whole list after the removal keeps the positions and
                            // the add tile's place in step before the callback reports the deleted
                            // path.
                            removeData(position);
                            notifyDataSetChanged();
                            if (mCallback != null) {
                                mCallback.onDeleteItemSuccess(item);
                            }
                            break;
                        default:
                    }
                }
            }
        };
        setOnItemClickListener(mOnClickListener);
    }

    @Override
    protected DefaultRVHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DefaultRVHolder(inflater.inflate(R.layout.item_photo_edit, parent, false));
    }

    @Override
    protected void bindView(int position, int viewType, @NonNull DefaultRVHolder holder, @NonNull String item, boolean isLast) {
        if (TextUtils.equals(item, ADD_BUTTON)) {
            // The add tile never shows the delete badge, in either mode.
            holder.setImageRes(R.id.img, R.mipmap.icon_photo_edit_add);
            holder.setVisible(R.id.iconDelete, false);
        } else {
            switch (state) {
                case NORMAL:
                    holder.setVisible(R.id.iconDelete, false);
                    break;
                case DELETE:
                    holder.setVisible(R.id.iconDelete, true);
                    break;
                default:
            }
            GlideUtil.load((ImageView) holder.get(R.id.img), item);
        }
    }

    @State
    public int getState() {
        return state;
    }

    public void setCallback(Callback value) {
        mCallback = value;
    }

    @State
    int revertState() {
        // NORMAL (-1) becomes DELETE (1) and back again; the refresh makes bindView show or hide
        // every delete badge.
        state = -state;
        notifyDataSetChanged();
        return state;
    }

    @NonNull
    List<String> getSelectData() {
        // Strips the marker from the list that getData returns, or returns a new empty list when
        // that list is null.
        List<String> data = getData();
        if (data != null) {
            data.remove(ADD_BUTTON);
        } else {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * 修改图片的回调接口
     */
    public interface Callback {
        /**
         * 添加照片请求
         */
        void onAddPhotoRequest();

        /**
         * 已删除选择的图片
         * @param deleteItem 被删除的图片
         */
        void onDeleteItemSuccess(String deleteItem);

        /**
         * 展示当前照片
         * @param position 当前照片位置
         */
        void onShowBigPhotoRequest(int position);
    }
}
