/*
 * Shows a template album as horizontal pages that snap one at a time, in a read-only adapter, with
 * an index view and an indicator bound to the same list. Both onCreateView and setData call
 * updateUI, which proceeds only once the adapter and the detail both exist. updateUI generates the
 * page data, stores it in PageDataHolder and the adapter, and refreshes the indicator count. The
 * share dialog's callbacks start page selection or cloud payment for a result, or build share
 * content whose selected page indices become page codes. onActivityResult passes the results back
 * to the dialog, and createPreviewInfo reads page and photo counts from the adapter.
 */
package com.calnovia.iwherego.footprint.album.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.album.edit.CloudStoragePayActivity;
import com.calnovia.iwherego.footprint.album.edit.template.AlbumTemplateFragment;
import com.calnovia.iwherego.footprint.album.edit.template.PageDataGenerator;
import com.calnovia.iwherego.footprint.album.edit.template.PageDataHolder;
import com.calnovia.iwherego.footprint.album.edit.template.PageSelectActivity;
import com.calnovia.iwherego.footprint.album.edit.template.TemplateAdapter;
import com.calnovia.iwherego.footprint.album.edit.template.TemplateDialog;
import com.calnovia.iwherego.footprint.album.view.TemplateIndexView;
import com.calnovia.iwherego.footprint.album.view.TemplateIndicatorView;
import com.calnovia.iwherego.footprint.common.AlbumShareConfig;
import com.calnovia.iwherego.footprint.common.ShareContentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画册的特殊操作
 */
public class TemplateFragment extends BaseDetailAlbumFragment {


    private TemplateAdapter mAdpt;
    private TemplateIndicatorView indicatorView;
    private TemplateDialog mTemplateDialog;
    private AlbumDetail albumDetail;

    /**
     * The two codes differ so onActivityResult can tell the two started screens apart.
     */
    private static final int REQUEST_CLOUD_STORAGE=0x118;
    private static final int REQUEST_PAGE_SELECT=0x117;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_template_detail, container, false);
        RecyclerView rv=(RecyclerView)inflate.findViewById(R.id.mRv);
        mAdpt=new TemplateAdapter(getContext());
        // Each page is one screen wide, and with the snap helper a swipe lands on exactly one
        // page.
        mAdpt.setPageWidth(ScreenUtil.getScreenWidth(getContext()));
        mAdpt.setEditable(false);
        rv.setAdapter(mAdpt);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rv);

        TemplateIndexView indexView= (TemplateIndexView) inflate.findViewById(R.id.indexView);
        indicatorView= (TemplateIndicatorView) inflate.findViewById(R.id.indicatorView);
        indexView.bindToRecyclerView(rv);
        // The indicator needs the snap helper as well as the list to work out which page is
        // current.
        indicatorView.bindHorizontalPageSnapRecyclerView(rv, pagerSnapHelper);
        updateUI();
        return inflate;
    }

    @Override
    public void setData(AlbumDetail albumDetail) {
        super.setData(albumDetail);
        this.albumDetail=albumDetail;
        updateUI();
    }

    @Override
    public void requestShare(final String shareId) {
        // The dialog is built once. Later calls reuse it along with the shareId captured on the
        // first call.
        if(mTemplateDialog ==null){
            mTemplateDialog =new TemplateDialog(getContext());
            mTemplateDialog.setCallback(new TemplateDialog.Callback() {
                @Override
                public void buyIt() {
                    requestBuy();
                }

                @Override
                public void requestPageSelect(@Nullable List<Integer> defaultSelect) {
                    // defaultSelect, which may be null, is passed through to the page picker. Its
                    // answer arrives in onActivityResult under REQUEST_PAGE_SELECT.
                    PageSelectActivity.start(TemplateFragment.this,REQUEST_PAGE_SELECT,defaultSelect);
                }

                @Override
                public void onClickShareIcon(int viewId,@Nullable List<Integer> pageIndex) {
                    AlbumShareConfig config=new AlbumShareConfig("001",shareId,2);
                    config.setFootprintNodeSet(createDefaultNodeSet());
                    // The chosen indices, which may be null, are turned into the page codes of the
                    // adapter's current pages.
                    List<String> pageCodes=AlbumTemplateFragment.convertIndexToPageCode(mAdpt.getData(),pageIndex);
                    config.setSelectPageCode(pageCodes);
                    ShareContent shareContent=ShareContentUtil.createAlbumShareContent(getContext(),config);
                    share(viewId,shareContent);
                }

                @Override
                public void requestCloudStoragePay() {
                    CloudStoragePayActivity.start(TemplateFragment.this,REQUEST_CLOUD_STORAGE);
                }
            });
        }
        mTemplateDialog.show();
    }

    @Override
    public PreviewInfo createPreviewInfo() {
        PreviewInfo info=new PreviewInfo("001");
        // Without a detail only the type code is set, and title and counts are left unset. mAdpt
        // is read here, so onCreateView must already have run.
        if(albumDetail!=null && albumDetail.getData()!=null){
            info.setTitle(albumDetail.getData().getNameTitle());
            info.setPageCount(mAdpt.getItemCount());
            info.setPhotoCount(getPhotoCount());
        }
        return info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==REQUEST_CLOUD_STORAGE){
                if(mTemplateDialog !=null){
                    mTemplateDialog.setCloudStoragePaySuccess();
                }
            }else if(requestCode==REQUEST_PAGE_SELECT){
                // The picker's chosen page list comes from the "result" extra and is handed to the
                // dialog for the next share.
                ArrayList<Integer> result=data.getIntegerArrayListExtra("result");
                if(mTemplateDialog!=null){
                    mTemplateDialog.setPageSelectResult(result);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTemplateDialog !=null){
            mTemplateDialog.dismiss();
        }
    }

    /**
     * @return 返回指定的画册中有几张图片
     */
    private int getPhotoCount(){
        // Example: three pages, two of type "003" holding 3 and 2 non-empty "006" elements, and
        // one of another type, give 5.
        int photoCount=0;
        List<PageData> datas = mAdpt.getData();
        if(datas!=null){
            for (int i = 0; i < datas.size(); i++) {
                PageData pageData = datas.get(i);
                Style style = pageData.getStyle();
                List<Element> elements = style.getElements();
                if(!TextUtils.equals(style.getPageType(), "003")||elements==null){
                    //只统计页类型为003且有元素的页
                    continue;
                }

                for (int j = 0; j < elements.size(); j++) {
                    Element element = elements.get(j);
                    if(TextUtils.equals(element.getType(),"006")&&!TextUtils.isEmpty(element.getDefaultElementValue())){
                        //类型为006且有值的元素计为一张图片
                        photoCount++;
                    }
                }
            }
        }

        return photoCount;
    }

    private void updateUI(){
        // The adapter exists only after onCreateView and the detail only after setData. Whichever
        // runs second builds the pages.
        if(ParamChecker.hasNullObj(mAdpt,albumDetail)){
            return;
        }
        List<PageData> pageDatas= PageDataGenerator.generate(albumDetail);
        // The generated pages are kept in the PageDataHolder singleton as well as in the adapter.
        PageDataHolder.getInstance().save(pageDatas);
        mAdpt.resetData(pageDatas);
        // The indicator count is set after each reset so it matches the adapter's page count.
        indicatorView.setItemCount(mAdpt.getItemCount());
    }

}
