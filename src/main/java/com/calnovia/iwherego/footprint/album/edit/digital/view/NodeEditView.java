/*
 * A frame that inflates its own content at its first layout and then shows a summary of a
 * TransferMapping: a shortened node description plus the first node's first time, a cover photo
 * and the total image count. The mapping may arrive before or after inflation, because
 * updateUIForDisplayInfo does nothing until the text view exists and initView refreshes the UI
 * once it does. keyOfData, index and cls are pushed into the mapping whenever the mapping or the
 * key and index change. setKeyAndIndex should run before initialMapping, since index picks the row
 * of the mapping message that is used.
 */
package com.calnovia.iwherego.footprint.album.edit.digital.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.SubmitDigitalParam;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.album.edit.digital.DigitalUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class NodeEditView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private String keyOfData;

    private int index;

    /**
     * Becomes true when onGlobalLayout has inflated the content.
     */
    private boolean viewInflated;

    private Class<? extends FootprintNodeSet> cls;

    /**
     * Hook for subclasses, called once right after inflation.
     */
    protected void onViewInflated() {

    }

    public boolean isViewInflated() {
        return viewInflated;
    }

    private TransferMapping mMapping;
    protected TextView mPhotoInfo;
    protected TextView mImageCount;
    protected ImageView mCover;

    /**
     * Uses the row at index of the node mapping, and of the less-than-7 index table when that mode
     * is set; an empty row leaves the mapping and the UI unchanged, and an existing mapping is
     * reset instead of replaced.
     */
    public void initialMapping(@NonNull DigitalUtil.MappingMsg msg, Class<? extends FootprintNodeSet> cls) {
        this.cls = cls;
        FootprintNode[] nodes = msg.getNodeMapping()[index];
        int[][] indexs = msg.getLessThan7NodeIndex();
        if (!ParamChecker.isEmpty(nodes)) {
            if (mMapping == null) {
                if (msg.isLessThan7()) {
                    // Both entries of that index pair, plus the count and offset, go into the
                    // mapping.
                    mMapping = TransferMapping.createLessThan7(indexs[index][0], indexs[index][1], msg.getNCount(), msg.getOffSet(), nodes);
                } else {
                    mMapping = TransferMapping.create(nodes);
                }
            } else {
                mMapping.resetInitialNodeInfo(nodes);
            }
            mMapping.setTransferInfo(keyOfData, index, cls);
            updateUIForDisplayInfo();
        }
    }

    public TransferMapping getTransferMapping() {
        return mMapping;
    }

    /**
     * Null is accepted and clears the mapping, but the shown UI is then left as it was.
     */
    public void setTransferMapping(TransferMapping transfer) {
        mMapping = transfer;
        if (mMapping != null) {
            mMapping.setTransferInfo(keyOfData, index, cls);
            updateUIForDisplayInfo();
        }
    }

    public NodeEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * This and the other getters read the mapping directly, so a mapping must have been set first.
     */
    public HashMap<String, SubmitTrack> getSubmitTracks() {
        return mMapping.getSubmitTracks();
    }

    @Override
    public void onGlobalLayout() {
        // Inflation happens only once, since the listener is removed right after.
        initView();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewInflated = true;
        onViewInflated();
    }

    public void setKeyAndIndex(String keyForDataMap, int index) {
        this.index = index;
        keyOfData = keyForDataMap;
        if (mMapping != null) {
            mMapping.setTransferInfo(keyOfData, this.index, cls);
        }
    }

    public SubmitDigitalParam getSubmitDigitalParam() {
        return TransferMapping.createParam(mMapping);
    }

    public Collection<? extends String> getDataPhotoIds() {
        return mMapping.getAllPhotoIds();
    }

    private void updateUIForDisplayInfo() {
        if (mPhotoInfo != null) {
            List<FootprintNode> footprintNodes = mMapping.getFootprintNodes();
            StringBuilder sb = new StringBuilder(DigitalUtil.generateNodeDescribe(footprintNodes));
            //top 5个字
            if (sb.length() >= 6) {
                // Example: a seven-character description keeps its first five characters before
                // "..." and the time are added; a five-character one is kept whole.
                sb = new StringBuilder(sb.substring(0, 5));
            }
            if (!ParamChecker.isEmpty(footprintNodes)) {
                FootprintNode footprintNode = footprintNodes.get(0);
                String dataNodeFirstTime = footprintNode.getDataNodeFirstTime();
                if (!TextUtils.isEmpty(dataNodeFirstTime)) {
                    sb.append("...").append(dataNodeFirstTime);
                }
                List<Photo> dataPhotos = footprintNode.getDataPhotos();
                List<String> photoIds = mMapping.getAllPhotoIds();
                if (!ParamChecker.isEmpty(dataPhotos)) {
                    for (Photo photo : dataPhotos) {
                        // The cover is the first photo of the first node that is also among the
                        // mapping's photo ids; if none match, the cover is left unchanged.
                        if (photoIds.contains(photo.getPhotoId())) {
                            GlideUtil.load(mCover, PhotoUrlUtil.getPhotoUrlSmall(photo));
                            break;
                        }
                    }
                } else {
                    // A first node that has no photos shows the placeholder image.
                    showNoPhoto();
                }
            } else {
                showNoPhoto();
            }
            mPhotoInfo.setText(sb);
            mImageCount.setText(String.valueOf(mMapping.getTotalImgCount()));
        }
    }

    private void showNoPhoto() {
        if (mCover != null) {
            mCover.setImageResource(R.drawable.ic_img_none);
        }
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.view_node_edit, this, false);
        // The inflated child is sized to this frame's pixel size as measured at that first layout.
        addView(view, getWidth(), getHeight());
        mPhotoInfo = (TextView) findViewById(R.id.tv_info);
        mImageCount = (TextView) findViewById(R.id.tv_imageCount);
        mCover = (ImageView) findViewById(R.id.iv_cover);
        if (mMapping != null) {
            updateUIForDisplayInfo();
        }
    }
}
