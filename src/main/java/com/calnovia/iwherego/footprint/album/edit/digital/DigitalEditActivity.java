/*
 * Lets the user edit a TransferMapping passed in the intent: a list of footprint nodes, each with
 * commentary text and a set of chosen photo ids. The adapter owns the mapping, and each row writes
 * typed text and photo check changes back into it as they happen. Picking nodes in
 * NodeListActivity replaces the whole mapping, and the photo picker appends photos to one node.
 * The title-bar button returns the current mapping as the result under KEY_DATA.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.common.MultiTextWatcher;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.ArabicToChinese;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DigitalEditActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Identifies the NodeListActivity round trip in onActivityResult.
     */
    private static final int REQUEST_NODE_SELECT = 0x153;

    public static final String KEY_DATA = "data";
    /**
     * Extra name used by start to send the mapping in; results go back under KEY_DATA instead.
     */
    private static final String KEY_TRANSFER_MAPPING = "mMapping";

    private DigitalEditAdapter mAdpt;
    private ShowOnBottomDialog mPhotoSelectDialog;
    /**
     * Adapter position of the row that asked for photos, kept across the picker round trip so the
     * result can be attached to that node.
     */
    private int mPhotoToAddPosition;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_digital_edit);
        setAppTitleBack();
        setAppTitleRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEdit();
            }
        });

        RecyclerView mRv = (RecyclerView) findViewById(R.id.rv_nodeList);
        findViewById(R.id.tv_btn).setOnClickListener(this);

        mAdpt = new DigitalEditAdapter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdpt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhotoSelectDialog != null) {
            mPhotoSelectDialog.dismiss();
        }
    }

    @Override
    protected void loadData() {
        // mAdpt must already exist from initViews, and loadMapping dereferences the mapping, so
        // the intent has to carry one.
        TransferMapping mMapping = getIntent().getParcelableExtra(KEY_TRANSFER_MAPPING);
        mAdpt.loadMapping(mMapping);

        setAppTitle(mAdpt.generateTitle(), 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // The node list comes back as a complete mapping, and reloading replaces both the
            // adapter's mapping and its rows.
            if (requestCode == REQUEST_NODE_SELECT && resultCode == RESULT_OK) {
                TransferMapping mapping = data.getParcelableExtra(KEY_DATA);
                mAdpt.loadMapping(mapping);
            }
            // 21: result of the photo picker opened by showPhotoSelectDialog
            else if (requestCode == 21 && resultCode == RESULT_OK) {
                List<String> keys = getPhotoSelectResult(requestCode, resultCode, data);
                if (!ParamChecker.isEmpty(keys)) {
                    List<Photo> newPhotos = new ArrayList<>();
                    // The node is looked up from the position saved in requestAddPhoto, not from
                    // the result intent.
                    FootprintNode item = mAdpt.getItem(mPhotoToAddPosition);

                    for (String key : keys) {
                        Photo photo = PhotoUrlUtil.createNewPhoto(item, key);
                        newPhotos.add(photo);
                    }

                    // The new photos are appended to the node's own list, which show() feeds to
                    // the photo grid.
                    List<Photo> dataPhotos = item.getDataPhotos();
                    dataPhotos.addAll(newPhotos);

                    // Adding the picked keys to the node's checked ids makes the new photos appear
                    // already selected when the row is rebound below.
                    mAdpt.addSelectedPhotoIds(item, keys);
                    mAdpt.notifyItemChanged(mPhotoToAddPosition);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // Hands the current mapping, including unsaved edits, to the node picker, and its
                // answer returns through the REQUEST_NODE_SELECT branch.
                NodeListActivity.start(this, REQUEST_NODE_SELECT, mAdpt.getMapping());
                break;
        }
    }

    /**
     * Returns the adapter's live mapping. It already holds every commentary and photo change,
     * because the rows write into it directly.
     */
    private void confirmEdit() {
        TransferMapping mapping = mAdpt.getMapping();

        Intent data = new Intent();
        data.putExtra(KEY_DATA, mapping);
        setResult(RESULT_OK, data);
        L.d("deliver edit result");

        finish();
    }

    private void requestAddPhoto(int adapterPosition) {
        this.mPhotoToAddPosition = adapterPosition;
        mPhotoSelectDialog = showPhotoSelectDialog(this, 1000, false);
    }

    /**
     * The result is delivered to the fragment's onActivityResult with the given request code.
     */
    public static void start(int requestCode, Fragment fragment, TransferMapping mapping) {
        Intent intent = new Intent(fragment.getContext(), DigitalEditActivity.class);
        intent.putExtra(KEY_TRANSFER_MAPPING, mapping);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Rows are the mapping's footprint nodes. mMapping is shared with every holder, which reads
     * and writes commentary and photo ids through it, so loadMapping must run before any row
     * binds.
     */
    class DigitalEditAdapter extends AbstractRecyclerViewAdapter<FootprintNode, DigitalEditAdapter.ContentDigitalHolder> {
        private TransferMapping mMapping;

        DigitalEditAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected ContentDigitalHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.item_content_digital, parent, false);
            return new ContentDigitalHolder(inflate);
        }

        @Override
        protected void bindView(int position,
                                int viewType,
                                @NonNull ContentDigitalHolder holder,
                                @NonNull FootprintNode item,
                                boolean isLast) {
            holder.show(item);
        }

        void loadMapping(TransferMapping mapping) {
            this.mMapping = mapping;
            // Replacing the row data also rebinds every visible holder against the new mapping.
            resetData(mapping.getFootprintNodes());
        }

        void addSelectedPhotoIds(FootprintNode footprintNode, List<String> photoIds) {
            // Changes the set returned by the mapping in place, so the mapping must hand back its
            // stored set for the change to stick.
            mMapping.getPhotoIds(footprintNode.getDataId()).addAll(photoIds);
        }

        TransferMapping getMapping() {
            return mMapping;
        }

        String generateTitle() {
            int index = mMapping.getIndex();
            String title = DigitalUtil.generateNodeDescribe(mMapping.getFootprintNodes());
            // The number is one-based. For example, index 2 becomes the Chinese numeral for 3,
            // then the separator, then the nodes' description, or a fixed label when that
            // description is empty.
            title = ArabicToChinese.toChinese(index + 1) + "、" + (TextUtils.isEmpty(title) ? "播放点" : title);
            return title;
        }

        class ContentDigitalHolder
                extends RecyclerView.ViewHolder
                implements DigitalEditPhotoAdapter.OnCheckedIdsChangedListener {

            @BindView(R.id.root_introduce)
            LinearLayout rootIntroduce;
            @BindView(R.id.et_introduce)
            EditText etIntroduce;
            @BindView(R.id.tv_nodeTitle)
            TextView tvNodeTitle;
            @BindView(R.id.et_nodeDescribe)
            EditText etNodeDescribe;
            @BindView(R.id.rv_photoGrid)
            RecyclerView rvPhotoGrid;
            @BindView(R.id.root_epilogue)
            LinearLayout rootEpilogue;
            @BindView(R.id.et_epilogue)
            EditText etEpilogue;

            private DigitalEditPhotoAdapter mPhotoAdpt;

            /**
             * A change in any of the three fields rebuilds the node's commentary as introduce +
             * describe + epilogue, even when the introduce or epilogue box is hidden. For example,
             * "A", "B" and "" store "AB" under the node's id.
             */
            MultiTextWatcher mtw = new MultiTextWatcher() {
                @Override
                public void afterTextChanged(int viewId, @Nullable Object tag, Editable s) {
                    int position = getAdapterPosition();
                    String introduce = etIntroduce.getText().toString();
                    String describe = etNodeDescribe.getText().toString();
                    String epilogue = etEpilogue.getText().toString();

                    String commentary = introduce + describe + epilogue;
                    // The null check skips storing when the position maps to no item, for example
                    // while the holder is not attached to a row.
                    FootprintNode item = getItem(position);
                    if (item != null) {
                        mMapping.putCommentary(item.getDataId(), commentary);
                    }
                }
            };

            ContentDigitalHolder(View itemView) {
                super(itemView);
                // Must run first, because the lines below use the fields it fills.
                ButterKnife.bind(this, itemView);

                mPhotoAdpt = new DigitalEditPhotoAdapter(getContext());
                mPhotoAdpt.setOnCheckedIdsChangedListener(this);

                // Photos are shown in a three-column grid.
                rvPhotoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rvPhotoGrid.setAdapter(mPhotoAdpt);

                mtw.register(etEpilogue, null);
                mtw.register(etIntroduce, null);
                mtw.register(etNodeDescribe, null);
            }

            @Override
            public void onCheckedIdsChanged(HashSet<String> checkedIds) {
                int pos = getAdapterPosition();
                FootprintNode item = getItem(pos);
                if (item != null) {
                    String dataId = item.getDataId();
                    // Stores a copy, because the photo adapter clears and refills its own set
                    // when this holder is bound to another node.
                    mMapping.putPhotoIds(dataId, new HashSet<>(checkedIds));
                }
            }

            @Override
            public void onAddPhotoRequest() {
                // The position is stored by the activity, and the picker's result is applied to
                // that row in onActivityResult.
                requestAddPhoto(getAdapterPosition());
            }

            void show(FootprintNode item) {
                int displayIndex = mMapping.getIndex();

                // The introduction box appears only on the first row, and only when the mapping's
                // index is 0.
                if (getAdapterPosition() == 0 && displayIndex == 0) {
                    rootIntroduce.setVisibility(View.VISIBLE);
                }
                else {
                    rootIntroduce.setVisibility(View.GONE);
                }

                // The epilogue box appears only on the last row, and only when the mapping's index
                // is 6.
                if (getAdapterPosition() == getItemCount() - 1 && displayIndex == 6) {
                    rootEpilogue.setVisibility(View.VISIBLE);
                }
                else {
                    rootEpilogue.setVisibility(View.GONE);
                }

                tvNodeTitle.setText(DigitalUtil.getNodeTitle(item));
                etNodeDescribe.setText(item.getDataCommentary());
                HashSet<String> photoIds = mMapping.getPhotoIds(item.getDataId());
                // The checked ids are set before the photo data so that the rows redrawn by
                // resetData read the new selection. setCheckedPhotoIds copies the ids into the
                // photo adapter's own set.
                mPhotoAdpt.setCheckedPhotoIds(photoIds);
                mPhotoAdpt.resetData(item.getDataPhotos());
            }

            @OnClick(R.id.tv_deleteNode)
            void onClick(View v)  {
                switch (v.getId()) {
                    case R.id.tv_deleteNode: {
                        FootprintNode item = getItem(getAdapterPosition());
                        if (item != null) {
                            // The node is removed from the mapping first, then the whole list is
                            // reloaded from it so the deleted row disappears.
                            mMapping.removeIdImmediately(item.getDataId());
                        }

                        loadMapping(mMapping);
                        break;
                    }
                }
            }
        }
    }
}
