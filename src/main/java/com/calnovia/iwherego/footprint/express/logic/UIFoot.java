/*
 * Footer row that edits a FootInfo: an epilogue, an author essay, four author links and a grid of
 * author photos. All six text fields share one MultiTextWatcher, which writes the edited text into
 * footInfo or its authorInfo and then pushes the whole footInfo to the presenter. updateUI
 * replaces footInfo and fills the fields. The photo grid's adapter always ends its list with the
 * EMPTY placeholder, shown as the add button. Deleting a photo removes it from the adapter, its
 * list and footInfo, then pushes footInfo again.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.MultiTextWatcher;
import com.calnovia.iwherego.footprint.common.bean.AuthorInfo;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单纯处理尾部UI视图
 */
public class UIFoot extends UI {

    /**
     * Placeholder entry at the end of the author photo list; a real photo path equal to this
     * string would be treated as the placeholder.
     */
    public static final String EMPTY = "EMPTY";
    private Info.FootInfo footInfo;
    private EditText epilogue;
    private EditText authorEssay;
    private EditText bdLink;
    private EditText gzhLink;
    private EditText myLink;
    private EditText sinaLink;
    private AuthorPhotoAdapter mAuthorPhotoAdapter;

    private MultiTextWatcher multiTextWatcher = new MultiTextWatcher() {
        @Override
        public void afterTextChanged(int viewId, @Nullable Object tag, Editable s) {
            // Edits that happen before updateUI are ignored, as are author field edits when
            // footInfo has no authorInfo.
            if (footInfo != null) {
                AuthorInfo authorInfo = footInfo.authorInfo;
                if (authorInfo == null && viewId != R.id.et_footEpilogue) {
                    return;
                }
                switch (viewId) {
                    case R.id.et_footEpilogue:
                        footInfo.epilogue = epilogue.getText().toString();
                        break;
                    case R.id.et_footAuthorEssay:
                        authorInfo.setEssay(authorEssay.getText().toString());
                        break;
                    case R.id.et_baiduLink:
                        authorInfo.setBaiduUrl(bdLink.getText().toString());
                        break;
                    case R.id.et_weixinLink:
                        authorInfo.setGzhUrl(gzhLink.getText().toString());
                        break;
                    case R.id.et_myPageLink:
                        authorInfo.setHomeUrl(myLink.getText().toString());
                        break;
                    case R.id.et_sinaLink:
                        authorInfo.setWeiboUrl(sinaLink.getText().toString());
                        break;
                    default:
                }
                // Runs after every accepted edit, including view ids that fall to the default
                // branch, and always sends the whole footInfo.
                model.userUpdateFootInfo(footInfo);
            }
        }
    };

    UIFoot(View itemView, Presenter model) {
        super(itemView, model);
        this.authorEssay = (EditText) itemView.findViewById(R.id.et_footAuthorEssay);//个人说明
        this.epilogue = (EditText) itemView.findViewById(R.id.et_footEpilogue);//结语
        this.bdLink = (EditText) itemView.findViewById(R.id.et_baiduLink);
        this.gzhLink = (EditText) itemView.findViewById(R.id.et_weixinLink);
        this.myLink = (EditText) itemView.findViewById(R.id.et_myPageLink);
        this.sinaLink = (EditText) itemView.findViewById(R.id.et_sinaLink);
        mAuthorPhotoAdapter = new AuthorPhotoAdapter(itemView.getContext());
        RecyclerView personalRv = (RecyclerView) itemView.findViewById(R.id.personalRv);
        // Author photos are laid out three per row.
        personalRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        personalRv.setAdapter(mAuthorPhotoAdapter);

        // The tag is null for every field; the watcher tells them apart only by view id.
        multiTextWatcher.register(this.epilogue, null);
        multiTextWatcher.register(this.authorEssay, null);
        multiTextWatcher.register(this.bdLink, null);
        multiTextWatcher.register(this.gzhLink, null);
        multiTextWatcher.register(this.myLink, null);
        multiTextWatcher.register(this.sinaLink, null);
    }

    public void updateUI(Info info) {
        if (info != null && info instanceof Info.FootInfo) {
            this.footInfo = (Info.FootInfo) info;
            epilogue.setText(StringUtils.formatNullStr(this.footInfo.epilogue));
            AuthorInfo authorInfo = footInfo.authorInfo;
            // When authorInfo is null, the author fields and photo grid are not cleared and keep
            // what an earlier bind put there.
            if (authorInfo != null) {
                this.authorEssay.setText(StringUtils.fix(authorInfo.getEssay()));
                this.bdLink.setText(StringUtils.fix(authorInfo.getBaiduUrl()));
                this.gzhLink.setText(StringUtils.fix(authorInfo.getGzhUrl()));
                this.myLink.setText(StringUtils.fix(authorInfo.getHomeUrl()));
                this.sinaLink.setText(StringUtils.fix(authorInfo.getWeiboUrl()));
                mAuthorPhotoAdapter.resetData(authorInfo.getImgs());
            }
        }
    }

    /**
     * Adapter over the author's photo paths. Each row shows either one photo with a delete icon
     * or, for the last row, the add button.
     */
    class AuthorPhotoAdapter extends AbstractRecyclerViewAdapter<String, AuthorPhotoAdapter.StringHolder> {

        AuthorPhotoAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected StringHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new StringHolder(inflater.inflate(R.layout.item_author_personal_show, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull StringHolder holder, @NonNull String item, boolean isLast) {
            holder.show(item, isLast);
        }

        @Nullable
        @Override
        protected List<String> dataAssignment(@Nullable List<String> strings) {
            // Modifies and returns the list it is given, so the caller's list gains the
            // placeholder. Examples: [a, b] becomes [a, b, EMPTY]; [a, EMPTY, b] becomes [a, b,
            // EMPTY]; null becomes [EMPTY]. remove(Object) drops only the first EMPTY it finds.
            if (strings == null) {
                strings = new ArrayList<>();
            }
            // 末尾固定一个占位项, 用作添加按钮
            if (strings.contains(EMPTY)) {
                strings.remove(EMPTY);
            }
            strings.add(EMPTY);
            return strings;
        }

        class StringHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView ivPhoto;
            ImageView ivPhotoAdd;
            ImageView tvDeleteIcon;
            private boolean isLast;

            StringHolder(View itemView) {
                super(itemView);
                this.ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
                this.ivPhotoAdd = (ImageView) itemView.findViewById(R.id.iv_photoAdd);
                this.tvDeleteIcon = (ImageView) itemView.findViewById(R.id.tv_deleteIcon);

                this.tvDeleteIcon.setOnClickListener(this);
                this.ivPhotoAdd.setOnClickListener(this);
            }

            public void show(String str, boolean mIsLast) {
                this.isLast = mIsLast;
                // The last row acts only as the add button: the image and the delete icon are
                // hidden.
                if (mIsLast) {
                    ivPhotoAdd.setVisibility(View.VISIBLE);
                    tvDeleteIcon.setVisibility(View.GONE);
                    ivPhoto.setVisibility(View.GONE);
                } else {
                    ivPhotoAdd.setVisibility(View.GONE);
                    tvDeleteIcon.setVisibility(View.VISIBLE);
                    ivPhoto.setVisibility(View.VISIBLE);
                    GlideUtil.load(ivPhoto, str);
                }
            }

            @Override
            public void onClick(View v) {
                // The clicked item is looked up by the row's current adapter position before
                // branching.
                final String item = getItem(getAdapterPosition());
                switch (v.getId()) {
                    case R.id.iv_photoAdd:
                        // The add icon is visible only on the last row, and this check enforces
                        // the same rule again.
                        if (isLast) {
                            model.addAuthorPhoto();
                        }
                        break;
                    case R.id.tv_deleteIcon:
                        List<String> data = getData();
                        // Acts only if the current data still holds the item. It removes the row,
                        // drops the path from the list, removes the photo from footInfo and pushes
                        // the change.
                        if (data != null && data.contains(item)) {
                            removeData(getAdapterPosition());
                            data.remove(item);
                            footInfo.removePhoto(item);
                            model.userUpdateFootInfo(footInfo);
                        }
                        break;
                    default:
                }
            }
        }
    }
}
