/*
 * Shows personal-show photo paths in a grid, always followed by one ADD_PHOTO placeholder that is
 * drawn as an add button. uploadPhoto records newly picked paths that have not been deleted. After
 * a deletion, a new selection or a URL fix, the callback gets a copy of the items without the
 * placeholder. The add cell asks the callback for more photos.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.view.baseadapter.AbsRecycleViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalShowAdapter extends AbsRecycleViewAdapter<String, PersonalShowAdapter.StringHolder> {


    /**
     * Any item equal to this string is drawn as the add button, not as an image.
     */
    static final String ADD_PHOTO = "addPhoto";
    private Callback mCallback;
    /**
     * Paths picked and not deleted, still waiting to be uploaded; each selection adds to the
     * set.
     */
    private List<String> uploadPhoto = new ArrayList<>();

    PersonalShowAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Edits the list it is given rather than a copy. It removes one existing placeholder and
     * appends a new one, so the placeholder ends up last. For example, [a, addPhoto, b] becomes
     * [a, b, addPhoto], and null becomes [addPhoto].
     */
    @Nullable
    @Override
    protected List<String> dataAssignment(@Nullable List<String> data) {
        if (ParamChecker.isEmpty(data)) {
            data = new ArrayList<>();
        }
        // keep the add-photo placeholder as the last item
        if (data.contains(ADD_PHOTO)) {
            data.remove(ADD_PHOTO);
        }
        data.add(ADD_PHOTO);
        return data;
    }

    @Override
    protected StringHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StringHolder(inflater.inflate(R.layout.item_author_personal_show, parent, false));
    }

    @Override
    protected void bindView(StringHolder holder, int realPosition, String item) {
        holder.show(item);
    }

    class StringHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_photoAdd)
        ImageView ivPhotoAdd;
        @BindView(R.id.tv_deleteIcon)
        ImageView tvDeleteIcon;

        StringHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvDeleteIcon.setOnClickListener(this);
            ivPhotoAdd.setOnClickListener(this);
        }

        /**
         * equals is called on item, so items must be non-null.
         */
        public void show(String item) {
            if (item.equals(ADD_PHOTO)) {
                ivPhotoAdd.setVisibility(View.VISIBLE);
                tvDeleteIcon.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.GONE);
            } else {
                ivPhotoAdd.setVisibility(View.GONE);
                tvDeleteIcon.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.VISIBLE);
                GlideUtil.load(ivPhoto, item);
            }

        }

        @Override
        public void onClick(View v) {
            String item = getItem(getAdapterPosition());
            switch (v.getId()) {
                // The path also leaves uploadPhoto, so a photo picked and then deleted is not in
                // the upload map.
                case R.id.tv_deleteIcon:
                    List<String> data = getData();
                    if (data.contains(item)) {
                        removeData(getAdapterPosition());
                        data.remove(item);
                        if (uploadPhoto.contains(item)) {
                            uploadPhoto.remove(item);
                        }
                    }
                    if (mCallback != null) {
                        // The callback gets the list without the placeholder; it is a copy of the
                        // adapter's own list.
                        List<String> selectPhoto = new ArrayList<>(data);
                        selectPhoto.remove(ADD_PHOTO);
                        mCallback.onImgChanged(selectPhoto);
                    }
                    break;
                case R.id.iv_photoAdd:
                    // Only the placeholder cell asks for more photos.
                    if (item.equals(ADD_PHOTO) && mCallback != null) {
                        mCallback.needAddPersonalShow();
                    }
                    break;
            }
        }
    }


    public void setCallback(Callback value) {
        mCallback = value;
    }

    /**
     * The picks are appended after the placeholder and queued for upload, then resetData is given
     * the list. When dataAssignment runs on that list, the placeholder moves back to the end. For
     * example, [a, addPhoto] plus [b, c] gives [a, b, c, addPhoto]. An empty or null selection
     * changes nothing and sends no callback.
     */
    public void setPhotoSelectResult(List<String> personalShowSelectResult) {

        if (!ParamChecker.isEmpty(personalShowSelectResult)) {
            uploadPhoto.addAll(personalShowSelectResult);
            List<String> data = getData();
            if (data != null) {
                data.addAll(personalShowSelectResult);
            }
            resetData(data);
            if (mCallback != null) {
                data = getData();
                if (data != null) {
                    data = new ArrayList<>(data);
                    data.remove(ADD_PHOTO);
                }
                mCallback.onImgChanged(data);
            }
        }
    }

    public interface Callback {
        void needAddPersonalShow();

        void onImgChanged(List<String> selectPhoto);
    }

    /**
     * Works on a copy, so the adapter keeps its local paths and only the callback list carries the
     * replacements. Each entry keeps its index: with map {p: u}, [p, q, addPhoto] is reported as
     * [u, q].
     */
    public void fixPersonalShowPhoto(Map<String, String> fixedPersonalShowPhoto) {
        List<String> selectPhoto = getData();
        List<String> params = new ArrayList<>(selectPhoto);
        if (!ParamChecker.isEmpty(fixedPersonalShowPhoto) && !ParamChecker.isEmpty(selectPhoto)) {
            for (int i = 0; i < selectPhoto.size(); i++) {
                String path = selectPhoto.get(i);
                if (fixedPersonalShowPhoto.containsKey(path)) {
                    params.set(i, fixedPersonalShowPhoto.get(path));
                }
            }
        }
        if (mCallback != null) {
            params.remove(ADD_PHOTO);
            mCallback.onImgChanged(params);
        }
    }

    /**
     * Maps each pending path to itself; a path picked twice appears once.
     */
    public HashMap<String, String> getToUploadPersonalShowPhoto() {
        HashMap<String, String> toUploadPersonalShowPhoto = new HashMap<>();
        if (uploadPhoto != null) {
            for (String path : uploadPhoto) {
                toUploadPersonalShowPhoto.put(path, path);
            }
        }

        return toUploadPersonalShowPhoto;
    }
}
