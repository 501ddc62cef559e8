/*
 * Hosts the full-screen editor for album template pages. initViews takes the page list that
 * PageDataHolder already holds and shows it in a horizontally snapping RecyclerView with index and
 * indicator views attached. It also reloads the footprint node set from the file cache, using the
 * key and class that start passed, and builds a TemplateLogicHelper for buying and sharing.
 * Pressing back or saving commits the pages to EditCacheUtil. Saving also posts a type-4 BusEvent
 * so subscribers refresh their adapters, then opens a TemplateDialog whose callbacks lead to the
 * helper or to other activities, whose results return through onActivityResult.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.edit.CloudStoragePayActivity;
import com.calnovia.iwherego.footprint.album.edit.template.view.SizeUtil;
import com.calnovia.iwherego.footprint.album.view.TemplateIndexView;
import com.calnovia.iwherego.footprint.album.view.TemplateIndicatorView;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：从模版开始的编辑
 *
 * 注意：这里仅仅负责编辑，至于分享、购买等操作统一交由提供的一个辅助工具完成
 */

public class AlbumTemplateEditActivity extends AppBaseActivity {
    /**
     * Intent extra keys written by start and read back in initViews; both sides must use these
     * same constants.
     */
    private static final String KEY_SELECT_INDEX = "index";
    private static final String KEY_ENTRANCE_TYPE = "entranceType";
    private static final String KEY_OF_DATA = "keyOfData";
    private static final String KEY_CLS = "cls";
    private static final String KEY_TEMPLATE = "template";

    /**
     * Request codes passed to PageSelectActivity and CloudStoragePayActivity and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_PAGE_SELECT = 3;
    private static final int REQUEST_CLOUD_STORAGE_PAY = 4;

    /**
     * Loaded from CacheToFileUtil; stays null when the key or class extra is missing, and is
     * handed to TemplateLogicHelper either way.
     */
    private FootprintNodeSet mNodeSet;
    /**
     * The list the adapter displays, taken from PageDataHolder's cache; this is what gets
     * committed to EditCacheUtil on back and on save.
     */
    private List<PageData> pageData;
    private TemplateAdapter mAdpt;
    private TemplateDialog mTemplateDialog;
    private TemplateLogicHelper templateLogicHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_template_edit);
        setAppTitle("足迹册编辑");
        setAppTitleBack();
        setAppTitleRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // Edit state is cleared for this session before any page is shown; SizeUtil.save pairs
        // with SizeUtil.revert in AlbumTemplateFragment when that view returns.
        EditCacheUtil.getInstance().reset();
        SizeUtil.save();//保存当前的尺寸大小

        RecyclerView mRv = (RecyclerView) findViewById(R.id.mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdpt = new TemplateAdapter(this);
        mAdpt.setEditable(true);
        // Pages here span the whole screen width, unlike the browsing fragment, which subtracts a
        // margin on each side.
        mAdpt.setPageWidth(ScreenUtil.getScreenWidth(this));
        //RecyclerView增加滚动后才会显示指示器的支持
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);

        mRv.setAdapter(mAdpt);

        TemplateIndexView indexView = (TemplateIndexView) findViewById(R.id.indexView);
        TemplateIndicatorView indicatorView = (TemplateIndicatorView) findViewById(R.id.indicatorView);
        indexView.bindToRecyclerView(mRv);
        indicatorView.bindHorizontalPageSnapRecyclerView(mRv, snapHelper);

        // Depends on PageDataHolder having been filled before this activity starts;
        // AlbumTemplateFragment does that in checkUIUpdate.
        pageData = PageDataHolder.getInstance().getCache();
        mAdpt.resetData(pageData);
        indicatorView.setItemCount(mAdpt.getItemCount());//指示器的个数就是页数

        //初始化
        EventBus.getDefault().register(this);

        //设置指示到某个index
        int selectIndex = getIntent().getIntExtra(KEY_SELECT_INDEX, 0);
        // Scrolls only when the index is below the page count; otherwise the list stays on its
        // first page.
        if(selectIndex < mAdpt.getItemCount()){
            mRv.scrollToPosition(selectIndex);
        }

        //从缓存中读取足迹数据
        String keyOfData = getIntent().getStringExtra(KEY_OF_DATA);
        // The cast is unchecked, so the extra must be a FootprintNodeSet subclass, as start
        // declares.
        Class<? extends FootprintNodeSet> cls = (Class<? extends FootprintNodeSet>) getIntent().getSerializableExtra(KEY_CLS);
        if(!TextUtils.isEmpty(keyOfData) && cls != null){
            mNodeSet = CacheToFileUtil.getInstance().get(keyOfData, cls);
        }

        Template template = getIntent().getParcelableExtra(KEY_TEMPLATE);
        // Falls back to entrance type 2 when the extra is absent.
        int entranceType = getIntent().getIntExtra(KEY_ENTRANCE_TYPE, 2);

        templateLogicHelper = new TemplateLogicHelper(this, template, mNodeSet, entranceType);
        // The helper reports loading through this callback, and when sharing ends the dialog
        // opened by save is dismissed.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity, and the helper gets its own
        // cleanup before EventBus unregistration.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a canceled selection or payment leaves the dialog
        // as it was.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_PAGE_SELECT:
                    ArrayList<Integer> result = data.getIntegerArrayListExtra("result");
                    if(mTemplateDialog != null){
                        mTemplateDialog.setPageSelectResult(result);
                    }
                    break;

                case REQUEST_CLOUD_STORAGE_PAY:
                    if(mTemplateDialog != null){
                        mTemplateDialog.setCloudStoragePaySuccess();
                    }
                    break;
                // Request code 402 is not issued by this class; on success it posts a type-5
                // BusEvent and closes the editor.
                case 402:
                    EventBus.getDefault().post(new BusEvent(5));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        //返回时，也要把最新的数据放到缓存中
        EditCacheUtil.getInstance().commit(pageData);
        super.onBackPressed();
    }

    @Subscribe
    @SuppressLint("SwitchIntDef")
    public void onEvent(BusEvent busEvent){
        int type = busEvent.type;
        switch (type){
            // save posts type 4 from this same activity, so this screen also redraws its own pages
            // after saving.
            case 4:
                mAdpt.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 保存并弹出分享对话框
     */
    private void save(){
        //不可编辑，完成当前页的编辑
        mAdpt.setEditable(false);
        // The commit comes before the type-4 event, so subscribers refresh only after the pages
        // are handed to EditCacheUtil.
        EditCacheUtil.getInstance().commit(pageData);
        EventBus.getDefault().post(new BusEvent(4));
        // The dialog and its callbacks are built on the first save and reused on later ones.
        if(mTemplateDialog == null){
            mTemplateDialog = new TemplateDialog(this);
            mTemplateDialog.setCallback(new TemplateDialog.Callback() {
                @Override
                public void buyIt() {
                    templateLogicHelper.buyIt(mAdpt.getItemCount());
                }

                @Override
                public void requestPageSelect(@Nullable List<Integer> filter) {
                    PageSelectActivity.start(AlbumTemplateEditActivity.this, REQUEST_PAGE_SELECT, filter);
                }

                @Override
                public void onClickShareIcon(int platform, @Nullable List<Integer> select) {
                    // Passes the platform, the selected page indices (possibly null) and the
                    // adapter's current page list.
                    templateLogicHelper.onClickShareIcon(platform, select, mAdpt.getData());
                }

                @Override
                public void requestCloudStoragePay() {
                    CloudStoragePayActivity.start(AlbumTemplateEditActivity.this, REQUEST_CLOUD_STORAGE_PAY);
                }
            });
        }
        mTemplateDialog.show();

    }

    /**
     * keyOfCache and cls must both be set for the editor to reload the node set; template travels
     * as a Parcelable extra.
     */
    public static void start(Context context,
                              int selectIndex,
                              String keyOfCache,
                              Class<? extends FootprintNodeSet> cls,
                              Template template,
                             int entranceType) {
        Intent starter = new Intent(context, AlbumTemplateEditActivity.class);
        starter.putExtra(KEY_SELECT_INDEX, selectIndex);
        starter.putExtra(KEY_OF_DATA, keyOfCache);
        starter.putExtra(KEY_CLS, cls);
        starter.putExtra(KEY_TEMPLATE, template);
        starter.putExtra(KEY_ENTRANCE_TYPE, entranceType);
        context.startActivity(starter);
    }
}
