/*
 * Shows a digital album as up to seven node views in a fixed layout, plus one player view that
 * shows the tapped node. Data can arrive before or after the view is made, so both onCreateView
 * and setData call initUI. initUI acts only once both the detail and the views exist; it then
 * fills the nodes and sums their photos for createPreviewInfo. The share button opens a dialog
 * whose callbacks lead to buying, sharing or cloud-storage payment. The payment result comes back
 * through onActivityResult and marks the dialog as paid.
 */
package com.calnovia.iwherego.footprint.album.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.detail.view.DigitalNodeDetailView;
import com.calnovia.iwherego.footprint.album.edit.CloudStoragePayActivity;
import com.calnovia.iwherego.footprint.album.edit.digital.view.DigitalDialog;
import com.calnovia.iwherego.footprint.album.edit.digital.view.NodeEditView;
import com.calnovia.iwherego.footprint.album.edit.digital.view.NodeVideoView;
import com.calnovia.iwherego.footprint.common.AlbumShareConfig;
import com.calnovia.iwherego.footprint.common.ShareContentUtil;

import java.util.List;

/**
 * 数码足迹的独有前序操作
 */
public class DigitalFragment extends BaseDetailAlbumFragment implements View.OnClickListener{

    private NodeVideoView nvvVideoPlay;
    /**
     * Fixed node slots in layout order. Data entries past the seventh are neither shown nor
     * counted.
     */
    private int[] ids={
            R.id.nev_edit1,R.id.nev_edit2,R.id.nev_edit3,R.id.nev_edit4,R.id.nev_edit5,R.id.nev_edit6,R.id.nev_edit7
    };
    /**
     * Filled in onCreateView in the same order as ids.
     */
    private DigitalNodeDetailView[] detailViews=new DigitalNodeDetailView[ids.length];
    private AlbumDetail albumDetail;
    private DigitalDialog digitalDialog;
    /**
     * Total photos over the nodes shown. It is rebuilt by each initUI and read by
     * createPreviewInfo.
     */
    private int photoCount;

    private static final int REQUEST_CLOUD_STORAGE=0x113;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_digital_detail, container, false);
        nvvVideoPlay = (NodeVideoView) inflate.findViewById(R.id.nvv_videoPlay);
        for (int i = 0; i < ids.length; i++) {
            detailViews[i]= (DigitalNodeDetailView) inflate.findViewById(ids[i]);
            detailViews[i].setOnClickListener(this);
        }
        initUI();
        return inflate;
    }

    @Override
    public void setData(AlbumDetail albumDetail) {
        super.setData(albumDetail);
        this.albumDetail=albumDetail;
        initUI();
    }

    @Override
    public void requestShare(final String shareId) {
        // The dialog is built once. Later calls reuse it along with the shareId captured on the
        // first call.
        if(digitalDialog==null){
            digitalDialog=new DigitalDialog(getContext());
            digitalDialog.setCallback(new DigitalDialog.Callback() {
                @Override
                public void buyIt() {
                    requestBuy();
                }

                @Override
                public void onClickShareIcon(int viewId,boolean selectAll) {
                    // selectAll comes from the dialog, and the node set is the base class's
                    // default one built from the album titles.
                    AlbumShareConfig config=new AlbumShareConfig("002",shareId,2);
                    config.setSelectAll(selectAll);
                    config.setFootprintNodeSet(createDefaultNodeSet());
                    ShareContent shareContent= ShareContentUtil.createAlbumShareContent(getContext(),config);
                    share(viewId,shareContent);
                }

                @Override
                public void requestCloudStoragePay() {
                    // Started from the fragment so the result comes back to this fragment's
                    // onActivityResult.
                    CloudStoragePayActivity.start(DigitalFragment.this,REQUEST_CLOUD_STORAGE);
                }
            });
        }
        digitalDialog.show();
    }

    @Override
    public PreviewInfo createPreviewInfo() {
        PreviewInfo info = new PreviewInfo("002");
        info.setTitle(albumDetail.getData().getNameTitle());
        info.setPhotoCount(photoCount);
        return info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive the fragment's window.
        if(digitalDialog!=null){
            digitalDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            // Only a successful payment updates the dialog; a cancelled one leaves it unchanged.
            if(requestCode==REQUEST_CLOUD_STORAGE && digitalDialog!=null){
                digitalDialog.setCloudStoragePaySuccess();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on NodeEditView instances are shown in the player; other views are ignored.
        if(v instanceof NodeEditView){
            NodeEditView nodeEditView= (NodeEditView) v;
            nvvVideoPlay.show(nodeEditView);
        }
    }

    private void initUI(){
        // Reset first so a second call does not add to the earlier total.
        photoCount=0;
        // setData can run before the views exist, and onCreateView before the data is set.
        // Whichever runs second fills the screen.
        if(albumDetail==null){
            return;
        }
        if(nvvVideoPlay==null){
            return;
        }
        AlbumDetail.Detail detail = albumDetail.getData();
        List<AlbumDetail.DigitalDetail> data=detail.getDatas();
        // The loop fills min(7, entries) slots. With 9 entries slots 0 to 6 are filled; with 3
        // entries only slots 0 to 2 are. Entries holding 2, no, and 5 photos give photoCount 7.
        for (int i = 0; i < Math.min(ids.length, data.size()); i++) {
            AlbumDetail.DigitalDetail digitalDetail=data.get(i);
            detailViews[i].setData(digitalDetail);
            List<AlbumDetail.PhotoDetail> photos = digitalDetail.getPhotos();
            if(!ParamChecker.isEmpty(photos)){
                photoCount=photoCount+photos.size();
            }
        }
        // The player starts on the first node.
        nvvVideoPlay.show(detailViews[0]);
    }

}
