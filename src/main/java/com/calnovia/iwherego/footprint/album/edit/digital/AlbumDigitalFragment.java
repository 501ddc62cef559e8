/*
 * Landscape-only album page that shows a footprint node set across seven NodeEditView tiles and
 * previews the tapped tile in a NodeVideoView. applyFootprintData maps the nodes once with
 * DigitalUtil and gives every tile the same mapping. After the edit button shows the AlphaLayer, a
 * tile tap opens DigitalEditActivity, and the TransferMapping it returns is written back into the
 * tile at its index. Share and buy actions from DigitalDialog collect params, tracks and photo ids
 * from all tiles and pass them to a DigitalLogicHelper that is created on first use.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.SubmitDigitalParam;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.album.edit.BaseAlbumFragment;
import com.calnovia.iwherego.footprint.album.edit.CloudStoragePayActivity;
import com.calnovia.iwherego.footprint.album.edit.digital.view.AlphaLayer;
import com.calnovia.iwherego.footprint.album.edit.digital.view.DigitalDialog;
import com.calnovia.iwherego.footprint.album.edit.digital.view.NodeEditView;
import com.calnovia.iwherego.footprint.album.edit.digital.view.NodeVideoView;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumDigitalFragment extends BaseAlbumFragment implements View.OnClickListener {
    /**
     * The position of each id in this array becomes that tile's index. It is passed to
     * setKeyAndIndex and later used to find the tile an edit result belongs to.
     */
    private final int[] IDS = {R.id.nev_edit1, R.id.nev_edit2, R.id.nev_edit3, R.id.nev_edit4, R
            .id.nev_edit5, R.id.nev_edit6, R.id.nev_edit7};
    private NodeEditView[] editViews;
    private NodeVideoView nodeVideoView;
    private AlphaLayer alphaLayer;
    private DigitalDialog mDigitalDialog;
    private DigitalLogicHelper digitalLogicHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_digital_content, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    protected void applyFootprintData(FootprintNodeSet footprintNodeSet) {
        L.v("为横屏电子足迹册应用数据");
        List<? extends FootprintNode> mappingList = footprintNodeSet.getFootprintNodes();

        // editViews is null until onCreateView has run, so an earlier call does nothing. initView
        // then applies the data once the tiles exist.
        if (null != mappingList && null != editViews) {
            // 将数据进行映射，使编辑视图可以根据映射后的数据填充相应内容
            DigitalUtil.MappingMsg mappingMsg = DigitalUtil.mapping(mappingList);

            for (NodeEditView editView : editViews) {
                // Every tile receives the whole mapping. Each tile already knows its own index
                // from setKeyAndIndex in initView.
                editView.initialMapping(mappingMsg, getCls());
            }
            //将第一个数据显示动画
            displayOnVideoView(editViews[0]);
        }
    }

    @NonNull
    protected List<String> getUploadPhotoIds() {
        List<String> dataPhotoIds = new ArrayList<>();
        for (NodeEditView editView : editViews) {
            dataPhotoIds.addAll(editView.getDataPhotoIds());
        }
        return dataPhotoIds;
    }

    @Override
    protected void clearUI() {

    }


    /**
     * The method adds up the total image count from each tile's TransferMapping, which must be
     * non-null. The sum is passed to the buy flow.
     */
    private int getPhotoCount() {
        int count = 0;
        for (NodeEditView editView : editViews) {
            TransferMapping transferMapping = editView.getTransferMapping();
            count += transferMapping.getTotalImgCount();
        }
        return count;
    }

    @NonNull
    private HashMap<String, SubmitTrack> getSubmitTrackHashMap() {
        HashMap<String, SubmitTrack> tracks = new HashMap<>();
        for (NodeEditView editView : editViews) {
            tracks.putAll(editView.getSubmitTracks());
        }
        return tracks;
    }

    @NonNull
    private List<SubmitDigitalParam> getSubmitDigitalParams() {
        List<SubmitDigitalParam> params = new ArrayList<>();
        for (NodeEditView editView : editViews) {
            params.add(editView.getSubmitDigitalParam());
        }
        return params;
    }


    @Override
    public String getTemplateType() {
        return "002";
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the helper released only if they were ever created; each one
        // is built lazily.
        super.onDestroy();
        if (mDigitalDialog != null) {
            mDigitalDialog.dismiss();
        }
        if (digitalLogicHelper != null) {
            digitalLogicHelper.onDestroy();
        }
    }

    @Override
    public void onClickShareIcon() {
        // The dialog and its callbacks are created once and reused. Because the callbacks read
        // tile state at click time, edits made after the dialog was first built are included.
        if (null == mDigitalDialog) {
            mDigitalDialog = new DigitalDialog(getContext());
            mDigitalDialog.setCallback(new DigitalDialog.Callback() {
                @Override
                public void onClickShareIcon(int choiceId, boolean selectAll) {
                    // The helper must exist and receive the current params and tracks before the
                    // share call, otherwise it would work on stale or missing data.
                    ensureNull();
                    digitalLogicHelper.setSubmitDigitalParams(getSubmitDigitalParams(),
                            getSubmitTrackHashMap());
                    digitalLogicHelper.onClickShareIcon(choiceId, getUploadPhotoIds(), selectAll);

                }

                @Override
                public void buyIt() {
                    ensureNull();
                    digitalLogicHelper.setSubmitDigitalParams(getSubmitDigitalParams(),
                            getSubmitTrackHashMap());
                    digitalLogicHelper.buy(getUploadPhotoIds(), getPhotoCount());
                }

                @Override
                public void requestCloudStoragePay() {
                    // The payment result comes back through onActivityResult under
                    // REQUEST_CLOUD_STORAGE, which then updates the dialog.
                    CloudStoragePayActivity.start(AlbumDigitalFragment.this,
                            REQUEST_CLOUD_STORAGE);
                }
            });

        }
        mDigitalDialog.show();

    }


    @Override
    public void onResume() {
        L.v("onResume");
        super.onResume();
        if (null != getView()) {
            // The page is shown only in landscape. onConfigurationChanged applies the same rule
            // when the orientation changes while the page is resumed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }

        }
    }

    private void ensureNull() {
        if (null == digitalLogicHelper) {
            // The helper is built only once, with the node set, template and entrance type current
            // at its first use. The context is cast to Activity, so the fragment must be attached
            // to one.
            digitalLogicHelper = new DigitalLogicHelper(getFootprintNodeSet(), (Activity)
                    getContext(), getTemplate(), getEntranceType());

            digitalLogicHelper.setCallback(new DigitalLogicHelper.Callback() {

                @Override
                public void iShowLoading() {
                    showLoadingDialog();
                }

                @Override
                public void iHideLoading() {
                    hideLoadingDialog();
                }

                @Override
                public void onShareEnd() {
                    // When a share ends, the dialog closes if it exists.
                    if (mDigitalDialog != null){
                        mDigitalDialog.dismiss();
                    }
                }
            });
        }
    }

    private void initView(View inflate) {
        nodeVideoView = (NodeVideoView) inflate.findViewById(R.id.nvv_videoPlay);
        View viewById = inflate.findViewById(R.id.tv_goEdit);
        viewById.setOnClickListener(this);
        View changeTemplateType = inflate.findViewById(R.id.changeTemplateType);
        changeTemplateType.setOnClickListener(this);


        alphaLayer = (AlphaLayer) inflate.findViewById(R.id.alphaLayer);
        alphaLayer.setOnClickListener(this);
        // 初始化编辑视图
        editViews = new NodeEditView[IDS.length];
        // Each tile gets the shared click listener and its key and index before any data is
        // applied, so initialMapping can rely on them.
        for (int i = 0; i < IDS.length; i++) {
            editViews[i] = (NodeEditView) inflate.findViewById(IDS[i]);
            editViews[i].setOnClickListener(mEditViewClickListener);
            editViews[i].setKeyAndIndex(getKeyOfData(), i);
        }

        alphaLayer.setAlphaView(editViews);
        FootprintNodeSet footprintNodeSet = getFootprintNodeSet();
        // If data was already loaded before the view existed, it is applied here. Otherwise a
        // later applyFootprintData call fills the tiles.
        if (footprintNodeSet != null) {
            applyFootprintData(footprintNodeSet);
        }
    }

    private View.OnClickListener mEditViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v instanceof NodeEditView) {
                // What a tap does depends on the overlay: while the AlphaLayer is showing, a tap
                // opens the editor; otherwise it only previews the tile.
                if (alphaLayer.isShowing()) {
                    goEdit((NodeEditView) v);
                } else {
                    displayOnVideoView((NodeEditView) v);
                }
            }
        }
    };

    private void displayOnVideoView(NodeEditView v) {

        nodeVideoView.show(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goEdit:
                alphaLayer.show();
                break;
            case R.id.changeTemplateType:
                changeTemplate("001");
                break;

            case R.id.alphaLayer:
                alphaLayer.dismiss();
                break;
        }
    }

    private void goEdit(NodeEditView v) {
        // The overlay is dismissed first, so a tap after returning from the editor previews the
        // tile instead of opening the editor again.
        alphaLayer.dismiss();
        DigitalEditActivity.start(REQUEST_EDIT, this, v.getTransferMapping());
    }

    /**
     * These two codes tell the results of the editor and the payment screen apart in
     * onActivityResult.
     */
    private static final int REQUEST_EDIT = 260;
    private static final int REQUEST_CLOUD_STORAGE = 261;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK. For an edit, the intent must hold a "data"
        // TransferMapping whose index falls within 0 to IDS.length - 1, or the array lookup
        // throws.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EDIT) {
                // 接收编辑完成的结果
                TransferMapping transferMapping = data.getParcelableExtra("data");
                L.d("receive edit result");
                NodeEditView nodeEditView = editViews[transferMapping.getIndex()];
                nodeEditView.setTransferMapping(transferMapping);
                // The preview is refreshed so it reflects the tile's new mapping.
                nodeVideoView.update();
            }else if (requestCode == REQUEST_CLOUD_STORAGE){
                if (mDigitalDialog != null){
                    mDigitalDialog.setCloudStoragePaySuccess();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("onConfigurationChanged fragment");
        if (null != getView()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }

        }
    }

    /**
     * The method changes the given map in place and returns that same map. Keys that are missing
     * or empty are left untouched, and only "datas" and "tracks" are rewritten by
     * PhotoUrlUtil.replacePathToUrl.
     */
    @NonNull
    public static HashMap<String, String> fixParamsAfterUpload(@NonNull HashMap<String,
            String> params) {
        // 将参数中的本地图片路径替换为上传后的地址
        String datas = params.get("datas");
        if (!TextUtils.isEmpty(datas)) {
            datas = PhotoUrlUtil.replacePathToUrl(datas);
            params.put("datas", datas);
        }
        String tracks = params.get("tracks");
        if (!TextUtils.isEmpty(tracks)) {
            tracks = PhotoUrlUtil.replacePathToUrl(tracks);
            params.put("tracks", tracks);
        }
        return params;
    }

}
