/*
 * Shows a footprint album as a horizontal strip of template pages and lets the user open the
 * editor, buy or share. Binding pages needs three things at once: the adapter from onCreateView,
 * the node set from the base fragment, and the style list fetched in applyFootprintData.
 * checkUIUpdate runs after each of these and binds through PageDataHolder only when all three are
 * present. AlbumTemplateEditActivity then reads PageDataHolder, and after editing, a type-4
 * BusEvent, onResume and onHiddenChanged redraw this view. Buying and sharing go through a lazily
 * built TemplateDialog and TemplateLogicHelper. Two static helpers build page-code lists and
 * rewrite upload parameters.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.album.edit.BaseAlbumFragment;
import com.calnovia.iwherego.footprint.album.edit.CloudStoragePayActivity;
import com.calnovia.iwherego.footprint.album.edit.DataProvider;
import com.calnovia.iwherego.footprint.album.edit.template.view.SizeUtil;
import com.calnovia.iwherego.footprint.album.view.TemplateIndexView;
import com.calnovia.iwherego.footprint.album.view.TemplateIndicatorView;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：模版浏览，负责模版的展示
 */

public class AlbumTemplateFragment extends BaseAlbumFragment implements View.OnClickListener {
    private TemplateAdapter mAdpt;
    /**
     * Kept so that an adapter created later in onCreateView picks up a value set before the view
     * exists.
     */
    private boolean editable = false;//默认不能编辑
    /**
     * Null until the style request succeeds, which holds back checkUIUpdate.
     */
    private List<Style> mStyles;
    private TemplateIndicatorView indicatorView;

    /**
     * Request codes for activities started from this fragment, so their results arrive in this
     * fragment's onActivityResult.
     */
    private static final int REQUEST_PAGE_SELECT = 277;
    private static final int REQUEST_CLOUD_STORAGE_PAY = 278;

    private TemplateDialog mTemplateDialog;
    private TemplateLogicHelper templateLogicHelper;

    /**
     * Does nothing before onCreateView because of the null check.
     */
    @Override
    protected void clearUI() {
        if(mAdpt != null){
            mAdpt.resetData(null);
        }
    }

    @Override
    protected void applyFootprintData(FootprintNodeSet footprintNodeSet) {
        L.v("设置模版数据");
        clearUI();

        //查询模版数据
        FootprintNodeSet nodeSet = getFootprintNodeSet();
        if(nodeSet != null){
            // Sends the same type string that getTemplateType returns; no request is made when
            // there is no node set.
            DataProvider.getTemplateDetailFromNet("001", nodeSet.getFootprintNodes(), mTemplateCallback);
        }

        // mStyles is not reset, so styles from an earlier request are bound right away and bound
        // again when the new ones arrive.
        checkUIUpdate();
    }

    /**
     * On success it stores the styles and retries binding; on failure it hides loading and reports
     * the error, leaving mStyles untouched.
     */
    private DataProvider.ProviderCallback<List<Style>> mTemplateCallback = new DataProvider.ProviderCallback<List<Style>>() {
        @Override
        public void onCallStart() {
            showLoadingDialog();
        }

        @Override
        public void onDataSuccess(List<Style> data) {
            hideLoadingDialog();
            mStyles = data;
            checkUIUpdate();
        }

        @Override
        public void onDataFailed(int errorCode, String errorMsg) {
            hideLoadingDialog();
            ErrorHandler.handlerError(errorCode, errorMsg);
        }
    };


    /**
     * Applied at once when the adapter exists; otherwise onCreateView applies the stored flag.
     */
    public void setEditable(boolean isEditable){
        editable = isEditable;
        if(mAdpt != null){
            mAdpt.setEditable(editable);
        }
    }

    @Override
    public String getTemplateType() {
        return "001";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each new fragment starts with PageDataHolder empty; checkUIUpdate fills it again.
        PageDataHolder.getInstance().reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTemplateDialog != null){
            mTemplateDialog.dismiss();
        }

        if(templateLogicHelper != null){
            templateLogicHelper.onDestroy();
        }

        //注销事件监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on, and only when the dialog has already been built.
        if(requestCode == REQUEST_PAGE_SELECT){
            if(resultCode == Activity.RESULT_OK){
                ArrayList<Integer> result = data.getIntegerArrayListExtra("result");
                if(mTemplateDialog != null){
                    mTemplateDialog.setPageSelectResult(result);
                }
            }
        }else if(requestCode == REQUEST_CLOUD_STORAGE_PAY){
            if(resultCode == Activity.RESULT_OK){
                if(mTemplateDialog != null){
                    mTemplateDialog.setCloudStoragePaySuccess();
                }
            }
        }
    }

    /**
     * Builds the dialog and its callbacks on first use and reuses them afterwards.
     */
    @Override
    public void onClickShareIcon() {
        if(mTemplateDialog == null){
            mTemplateDialog = new TemplateDialog(getContext());
            mTemplateDialog.setCallback(new TemplateDialog.Callback() {
                @Override
                public void buyIt() {
                    // The helper is created lazily here and before sharing, not when the view is
                    // set up.
                    ensureNull();
                    templateLogicHelper.buyIt(mAdpt.getItemCount());
                }

                @Override
                public void requestPageSelect(@Nullable List<Integer> filter) {
                    PageSelectActivity.start(AlbumTemplateFragment.this, REQUEST_PAGE_SELECT, filter);
                }

                @Override
                public void onClickShareIcon(int platform, @Nullable List<Integer> select) {
                    ensureNull();
                    templateLogicHelper.onClickShareIcon(platform, select, mAdpt.getData());
                }

                @Override
                public void requestCloudStoragePay() {
                    CloudStoragePayActivity.start(AlbumTemplateFragment.this, REQUEST_CLOUD_STORAGE_PAY);
                }
            });
        }
        mTemplateDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_template_content, container, false);
        RecyclerView mRv = (RecyclerView) inflate.findViewById(R.id.rv_templatePage);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        inflate.findViewById(R.id.changeTemplateType).setOnClickListener(this);
        inflate.findViewById(R.id.edit).setOnClickListener(this);

        mRv.setLayoutManager(mLayoutManager);
        //RecyclerView增加滚动后才会显示指示器的支持
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);

        mAdpt = new TemplateAdapter(getContext());
        mAdpt.setEditable(editable);
        mAdpt.setPageWidth(getPageWidth());
        mAdpt.setEnableSilhouette(true);//开启阴影效果

        mRv.setAdapter(mAdpt);

        // Kept as a field because checkUIUpdate sets its count and onClick reads its selected
        // index.
        indicatorView = (TemplateIndicatorView) inflate.findViewById(R.id.indicatorView);
        indicatorView.bindHorizontalPageSnapRecyclerView(mRv, snapHelper);
        TemplateIndexView indexView = (TemplateIndexView) inflate.findViewById(R.id.indexView);
        indexView.bindToRecyclerView(mRv);

        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers data and styles that arrived before the adapter existed.
        checkUIUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run by now, so mAdpt is set; the redraw applies the reverted
        // sizes.
        SizeUtil.revert();//还原到编辑之前的尺寸
        mAdpt.notifyDataSetChanged();
    }

    /**
     * Runs on both show and hide; each time sizes are reverted and the pages redrawn.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SizeUtil.revert();
        mAdpt.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("SwitchIntDef")
    public void onEvent(BusEvent busEvent){
        int type = busEvent.type;
        switch (type){
            case 4:
                mAdpt.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.changeTemplateType:
                changeTemplate("002");
                break;

            case R.id.edit:
                // Opens the editor on the page the indicator marks as selected; the key and class
                // let the editor reload the node set from the file cache.
                AlbumTemplateEditActivity.start(getContext(), indicatorView.getSelectIndex(),
                        getKeyOfData(), getCls(), getTemplate(), getEntranceType());
                break;
        }
    }

    /**
     * Creates the helper once with the template, node set and entrance type current at that
     * moment; later changes to them are not picked up. getContext must be an Activity for the
     * cast.
     */
    private void ensureNull(){
        if(templateLogicHelper == null){
            templateLogicHelper = new TemplateLogicHelper((Activity) getContext(), getTemplate(), getFootprintNodeSet(), getEntranceType());
            templateLogicHelper.setCallback(new TemplateLogicHelper.Callback() {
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
                    if(mTemplateDialog != null){
                        mTemplateDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 获取每一页的宽度
     * @return 返回具体的宽度大小
     */
    private int getPageWidth(){
        // Screen width minus one margin on each side: on a 1080 px screen with a 147 px margin,
        // each page is 1080 - 294 = 786 px.
        return ScreenUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.w49dp) * 2;
    }

    /**
     * 查询模版UI更新
     * 需要满足调整有两个判断语句：一个网络请求返回，一个足迹数据加载返回
     */
    private void checkUIUpdate(){
        FootprintNodeSet footprintNodeSet = getFootprintNodeSet();
        // Whichever of adapter, node set and styles becomes available last triggers the binding.
        if(mAdpt != null && footprintNodeSet != null && mStyles != null){
            //这里获取的数据是需要模版和数据之间的绑定的支持
            PageDataHolder.getInstance().init(footprintNodeSet, getKeyOfData(), getCls());
            // Filling PageDataHolder here is what AlbumTemplateEditActivity later reads through
            // getCache.
            List<PageData> pageData = PageDataHolder.getInstance().get(mStyles);
            L.d("数据与页面绑定完成");
            if(pageData != null){
                ElementUtil.putDefaultParamElement(pageData);//填充父布局中的样式信息
                mAdpt.resetData(pageData);
                indicatorView.setItemCount(mAdpt.getItemCount());//指示器的个数就是页数
            }else{
                L.d("生成PageData失败");
            }
            L.d("当前页数:" + mAdpt.getItemCount());
        }
    }

    /**
     * 转换页码
     * @param pageData 页面数据
     * @param pageIndex 选中的页面索引
     * @return 返回所有选中页面
     */
    @NonNull
    public static List<String> convertIndexToPageCode(List<PageData> pageData, List<Integer> pageIndex){
        // Returns an empty list when either input is empty.
        List<String> selectPageCode = new ArrayList<>();

        if(ParamChecker.isEmpty(pageIndex) || ParamChecker.isEmpty(pageData)){
            return selectPageCode;
        }

        // The first page's code always leads and the last page's code always closes the list.
        // Example: five pages and indices [2, 9] give the codes of pages 0, 2 and 4 when 9 fails
        // the index check. Selecting 0 or 4 repeats that code.
        selectPageCode.add(pageData.get(0).getStyle().getPageCode());
        for (Integer index: pageIndex) {
            // Indices rejected by ParamChecker.isIndexValid and pages without a style are skipped;
            // the rest keep the order given.
            if(ParamChecker.isIndexValid(pageData, index)){
                Style style = pageData.get(index).getStyle();
                if(style != null){
                    selectPageCode.add(style.getPageCode());
                }
            }
        }
        selectPageCode.add(pageData.get(pageData.size() - 1).getStyle().getPageCode());
        return selectPageCode;
    }

    /**
     * Rewrites the pages and tracks entries of the caller's map through
     * PhotoUrlUtil.replacePathToUrl and returns that same map; absent or empty entries are left
     * alone.
     */
    @NonNull
    public static HashMap<String, String> fixParamsAfterUpload(@NonNull HashMap<String, String> params){
        //将参数中的本地路径替换为上传后的地址
        String pages = params.get("pages");
        if(!TextUtils.isEmpty(pages)){
            pages = PhotoUrlUtil.replacePathToUrl(pages);
            params.put("pages", pages);
        }

        String tracks = params.get("tracks");
        if(!TextUtils.isEmpty(tracks)){
            tracks = PhotoUrlUtil.replacePathToUrl(tracks);
            params.put("tracks", tracks);
        }
        return params;
    }

}
