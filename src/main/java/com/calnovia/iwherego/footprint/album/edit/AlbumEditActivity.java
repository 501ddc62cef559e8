/*
 * Hosts the album editor, with one fragment per template type that is reused when the user
 * switches templates. start() caches a footprint node set in CacheToFileUtil and passes its key
 * and class in the Intent; loadData reads the set back and drops entries with no photos. Template
 * dialog callbacks pick or create the matching fragment, set the orientation, show the fragment
 * and hand it the data. Sharing first uploads pending local photos, then posts share parameters
 * and shares a link built from the returned album id. EventBus events open the text or photo
 * editors, the personal-show picker, buy, or close the screen.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.album.bean.AlbumResponse;
import com.calnovia.iwherego.footprint.album.bean.PersonalShowItem;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.edit.digital.AlbumDigitalFragment;
import com.calnovia.iwherego.footprint.album.edit.model.ElementUtil;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyReceiverEvent;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyStarterEvent;
import com.calnovia.iwherego.footprint.album.edit.template.AlbumTemplateFragment;
import com.calnovia.iwherego.footprint.album.edit.template.ModifyPhotoActivity;
import com.calnovia.iwherego.footprint.album.edit.template.ModifyTextActivity;
import com.calnovia.iwherego.footprint.album.edit.template.view.PersonalShowChooseDialog;
import com.calnovia.iwherego.footprint.album.view.AlbumDigitalShareDialog;
import com.calnovia.iwherego.footprint.album.view.AlbumTemplateShareDialog;
import com.calnovia.iwherego.footprint.album.view.TemplateChooseDialog;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.NetRequest;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制照片相册的包装类，主要作用是把子Fragment全部存放起来，转换快速切换模板风格
 */

public class AlbumEditActivity extends AppBaseActivity implements TemplateChooseDialog.Callback, PersonalShowChooseDialog.OnPicSelectedListener,
        BaseAlbumFragment.FunctionCallback {
    private static final String TAG = "FootprintAlbumEdit";
    /**
     * Intent extra holding the CacheToFileUtil key under which start() stored the node set.
     */
    private static final String KEY_KEY_OF_DATA = "keyOfData";
    /**
     * Intent extra holding the node-set class, which loadData needs to read the cached set back.
     */
    private static final String KEY_SET_CLS = "setCls";

    /**
     * Request code for the preview that requestBuy opens; a RESULT_OK reply closes this activity
     * too.
     */
    public static final int REQUEST_PREVIEW = 402;
    /**
     * Function codes passed to the fragment's getParams so the request parameters say whether they
     * are for sharing or buying.
     */
    public static final String FUNCTION_SHARE = "001";
    public static final String FUNCTION_BUY = "002";

    private AlbumTemplateShareDialog mTemplateShareDialog;
    private TemplateChooseDialog mTemplateChooseDialog;
    private PersonalShowChooseDialog personalShowChooseDialog;
    private AlbumDigitalShareDialog albumDigitalShareDialog;
    private String mKeyOfData;
    /**
     * Raw class of the cached node set, used for the cache lookup and handed to every new
     * template-type fragment.
     */
    private Class cls;
    private UploadUrlDialog uploadUrlDialog;
    /**
     * Id of the share target the user tapped, kept across the asynchronous upload and request so
     * the final share() call can use it.
     */
    private int shareId;
    /**
     * Null until the first template is selected; showSharePop returns early while it is null.
     */
    private BaseAlbumFragment mCurrentFragment;
    private FootprintNodeSet mFootprintData;
    private View titleBarRoot;

    /**
     * Runs once the pending-photo upload finishes; only success or "nothing to upload" goes on to
     * the share request, and a failed upload stops the flow silently.
     */
    private UploadUrlDialog.IUploadCallback mCallback = new UploadUrlDialog.SimpleIUploadCallback() {
        @Override
        public void uploadSuccess(Map<String, String> idUrlMap) {
            // Records each local photo id's uploaded URL before clearing those ids from the
            // pending set, so the URLs are kept before the pending entries go.
            PhotoUrlUtil.putUnUploadPhotoUploadedUrl(idUrlMap);
            PhotoUrlUtil.clearUploadedUnUploadPhotoId(idUrlMap);
            if(TextUtils.equals(mCurrentFragment.getTemplateType(), "001")){
                //添加图片完成后，更新修改的 Element
                ElementUtil.getInstance().updateAfterUploadPhoto(idUrlMap);
            }
            generateShareIdPrepareShare();
        }

        @Override
        public void uploadFailed() {
        }

        @Override
        public void noPhotoNeedToUpload() {
            generateShareIdPrepareShare();
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footprint_album_edit);
        setAppTitle(R.string.footprint_currentOverview);
        setAppTitleBack();
        setAppTitleRight(R.string.general_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop();
            }
        });
        cls = (Class) getIntent().getSerializableExtra(KEY_SET_CLS);
        titleBarRoot = findViewById(R.id.toolbar);
        mTemplateChooseDialog = new TemplateChooseDialog(this);
        mTemplateChooseDialog.setCallback(this);
        // Creates the template dialog and starts its load; its first-loaded callback selects the
        // initial template.
        mTemplateChooseDialog.loadData();
    }

    @Override
    protected void loadData() {
        mTemplateChooseDialog.loadData();
        mKeyOfData = getIntent().getStringExtra(KEY_KEY_OF_DATA);
        // Reads the set cached by start() using the key and class from the Intent; mFootprintData
        // may be null, and the log reports this.
        FootprintNodeSet footprintNodeSet = (FootprintNodeSet) CacheToFileUtil.getInstance().get(mKeyOfData, cls);
        mFootprintData = DataFilterUtil.filterEmptyPhotoData(footprintNodeSet);
        L.v("获取足迹点信息是否成功?" + (mFootprintData != null));
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the cache that start() filled with the node set.
        CacheToFileUtil.getInstance().clearCache();
        if (albumDigitalShareDialog != null) {
            albumDigitalShareDialog.onDestroy();
        }
        if (mTemplateShareDialog != null) {
            mTemplateShareDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用于关闭当前 Activity
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 事件，自行监听这个事件，更改模板内容，显示的 Dialog，需要自行处理
     */
    @Subscribe
    public void onEvent(ModifyStarterEvent event) {
        // 1 opens the text editor, 2 the photo editor and 4 the personal-show picker; any other
        // type is ignored.
        int startType = event.getStartType();
        switch (startType) {
            case 1:
                ModifyTextActivity.start(this, event);
                break;
            case 2:
                ModifyPhotoActivity.start(this, event);
                break;
            case 4:
                showPersonalShowDialog(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTemplateSelected(Template template) {
        // Reuses an existing fragment of the template's type, so switching back to a type keeps
        // that fragment's state.
        mCurrentFragment = getFragmentFromTemplate(template);
        if (mCurrentFragment != null) {
            //根据模版类型,调整横竖屏:  "002" 横屏  否则 竖屏
            if (TextUtils.equals(mCurrentFragment.getTemplateType() , "002")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            showFragment(mCurrentFragment, R.id.fl_contentContainer);
            // Data is handed over only to a fragment that has none yet, so a reused fragment keeps
            // what it already had, while the template is set every time.
            if (mCurrentFragment.isFootprintDataEmpty()) {
                L.v("为当前模版传入足迹点数据");
                mCurrentFragment.setFootprintNodeSet(mKeyOfData, mFootprintData);
            }
            mCurrentFragment.setTemplate(template);
        }
    }

    @Override
    public void onTemplateFirstLoaded(@Nullable Template template) {
        // A first load that yields no template leaves the container empty.
        if (template != null) {
            onTemplateSelected(template);
        }
    }

    @Override
    public void onTemplateLoadStart() {
        showLoadingDialog();
    }

    @Override
    public void onTemplateLoadEnd() {
        hideLoadingDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("onConfigurationChanged activity");

        //横屏后, 主页调整成沉浸式.  竖屏时 变回原样(如需特殊布局,在activity处理)
        ViewGroup.LayoutParams lp = titleBarRoot.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏缩短导栏
            lp.height = getResources().getDimensionPixelOffset(R.dimen.w64dp);
            ScreenUtil.setFullScreen(this);
        } else {
            //竖屏变回原样
            lp.height = getResources().getDimensionPixelOffset(R.dimen.title_comm_height);
            ScreenUtil.cancelFullScreen(this);
        }
        // Reassigning the layout params applies the height change to the toolbar.
        titleBarRoot.setLayoutParams(lp);

        if (mTemplateChooseDialog != null) {
            mTemplateChooseDialog.onConfigurationChanged(newConfig);
        }

        // A rotation before onTemplateSelected has set mCurrentFragment has no fragment to adjust.
        if (mCurrentFragment != null) {
            mCurrentFragment.onHeightFixed();
        }
    }


    @Override
    public void onPicSelected(PersonalShowItem.Pic pic, ModifyStarterEvent event) {
        // Builds the reply from the original event so the receiver can tell which element asked,
        // and carries the chosen picture URL in extras1.
        ModifyReceiverEvent modifyReceiverEvent = ModifyReceiverEvent.create(event);
        modifyReceiverEvent.setExtras1(pic.getPicUrl());
        EventBus.getDefault().post(modifyReceiverEvent);
    }

    @Override
    public void requestBuy() {
        // Builds the preview info, titles it with the node set's total name, and saves the
        // fragment's cover bitmap to the fixed file "tempcover.jpg", so each buy overwrites the
        // last cover. It then opens the preview with buy parameters and the pending photo map; the
        // loading dialog covers only this synchronous work.
        showLoadingDialog();
        PreviewInfo info = mCurrentFragment.createPreviewInfo();
        FootprintNodeOverview footprintNodeOverView = mFootprintData.getFootprintNodeOverView();
        info.setTitle(footprintNodeOverView.getTotalName());
        Bitmap sharedCover = mCurrentFragment.getSharedCover();
        String filePath = CacheToFileUtil.getInstance().saveBitmap(sharedCover, "tempcover" + ".jpg");
        info.setCoverUrl(filePath);
        hideLoadingDialog();
        AlbumPreviewActivity.start(this, REQUEST_PREVIEW, info, mCurrentFragment.getParams(FUNCTION_BUY), mCurrentFragment.getWaitForUploadIdPathMap());
    }

    @Override
    public void requestTemplateChoose() {
        mTemplateChooseDialog.show();
    }

    /**
     * 当点击Dialog的生成文件的时候，需要把Dialog及自己都销毁
     *
     * @param busEvent
     */
    @Subscribe
    public void onEvent(BusEvent busEvent) {
        // Type 1 closes this screen and type 2 starts a purchase; other types are ignored.
        int type = busEvent.type;
        switch (type) {
            case 1:
                finish();
                break;
            case 2:
                requestBuy();
                break;
            default:
                break;
        }
    }

    private void showPersonalShowDialog(ModifyStarterEvent event) {
        if (personalShowChooseDialog == null) {
            personalShowChooseDialog = new PersonalShowChooseDialog(this);
            personalShowChooseDialog.setOnPicSelectedListener(this);
        }
        if (event != null)        //event 可能为 null，需要判断一下
            personalShowChooseDialog.show(event);

        else personalShowChooseDialog.show();
    }

    /**
     * First searches the attached fragments for a BaseAlbumFragment whose template type matches.
     * If none matches, type "001" creates a template fragment given the node-set class, and every
     * other type creates a digital fragment. For example, a first "002" template yields a new
     * AlbumDigitalFragment. Only a newly created fragment gets this activity as its function
     * callback.
     */
    private BaseAlbumFragment getFragmentFromTemplate(Template template) {
        Set<Fragment> fragments = getFragments();
        BaseAlbumFragment fragment = null;
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof BaseAlbumFragment) {
                    String type = ((BaseAlbumFragment) f).getTemplateType();
                    if (TextUtils.equals(type, template.getTemplateType())) {
                        fragment = (BaseAlbumFragment) f;
                        break;
                    }
                }
            }
        }
        if (fragment == null) {     //找不到需要创建
            switch (template.getTemplateType()) {
                case "001":
                    fragment = new AlbumTemplateFragment();
                    ((AlbumTemplateFragment) fragment).setClass(cls);
                    break;
                default:
                    fragment = new AlbumDigitalFragment();
                    break;
            }
            fragment.setFunctionCallback(this);
        }

        return fragment;
    }

    private void showSharePop() {
        if (mCurrentFragment == null) {
            return;
        }
        // The digital share dialog is built even for template type "001", because
        // generateShareIdPrepareShare always performs the actual share through it.
        if (albumDigitalShareDialog == null) {
            albumDigitalShareDialog = new AlbumDigitalShareDialog(this);
        }
        if (mTemplateShareDialog == null) {
            mTemplateShareDialog = new AlbumTemplateShareDialog(this);
            mTemplateShareDialog.setCallback(new AlbumTemplateShareDialog.Callback() {
                @Override
                public void buyIt() {
                    requestBuy();
                }

                @Override
                public void onClickShareIcon(int resId) {
                    shareId = resId;
                    uploadPhotoAndPrepareShare();
                }
            });
        }
        // Only one share dialog is visible at a time: type "001" shows the template dialog titled
        // with the total name, and any other type shows the digital dialog.
        if(TextUtils.equals(mCurrentFragment.getTemplateType(), "001")) {
            albumDigitalShareDialog.dismiss();
            FootprintNodeOverview footprintNodeOverView = mFootprintData.getFootprintNodeOverView();
            mTemplateShareDialog.show(footprintNodeOverView.getTotalName());
        } else {
            mTemplateShareDialog.dismiss();
            albumDigitalShareDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's id becomes the share target.
                    shareId = v.getId();
                    uploadPhotoAndPrepareShare();
                }
            });
        }

    }

    /**
     * 首先上传照片,可能没有照片需要上传
     */
    private void uploadPhotoAndPrepareShare() {

        // Local id-to-path map of photos not yet uploaded; one upload dialog is reused, and
        // mCallback decides what follows.
        HashMap<String, String> waitForUploadIdPathMap = mCurrentFragment.getWaitForUploadIdPathMap();
        if (uploadUrlDialog == null) {
            uploadUrlDialog = new UploadUrlDialog(this, mCallback);
        }
        uploadUrlDialog.startUpload(waitForUploadIdPathMap, true, false, true);
    }

    private void generateShareIdPrepareShare() {
        // Parameters are built with FUNCTION_SHARE, the same fragment method requestBuy uses with
        // FUNCTION_BUY.
        HashMap<String, String> params = mCurrentFragment.getParams(FUNCTION_SHARE);
        showLoadingDialog();
        NetSender.OnRequestBack onRequestBack = new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();

                L.v(TAG, "request onSuccess:" + result);
                // Parses the "data" object of the reply; null means the reply could not be used,
                // and ErrorHandler reports it.
                AlbumResponse albumResponse = JsonToBean.getObject(result, "data", AlbumResponse.class);
                if (albumResponse == null) {
                    //服务端返回数据不合法, 处理错误信息并提示
                    ErrorHandler.handlerError(result);
                } else {
                    String albumId = albumResponse.getId();
                    ShareContent shareContent = new ShareContent();
                    // The link path depends on the template type, "002" and "001" each having
                    // their own; any other type leaves the action URL unset.
                    switch (mCurrentFragment.getTemplateType()) {
                        case "002":
                            shareContent.setActionurl("http://www.album-host.example:8800//share/gr/lgfoot/" + albumId);
                            break;
                        case "001":
                            shareContent.setActionurl("http://www.album-host.example:8800//share/gr/template/" + albumId);
                            break;
                        default:
                            break;
                    }
                    String totalName = mFootprintData.getFootprintNodeOverView().getTotalName();
                    shareContent.setTitle(totalName);
                    shareContent.setContent("1");
                    shareContent.setDescription("describe");
                    Bitmap sharedCover = mCurrentFragment.getSharedCover();
                    L.d(TAG, "sharedCover:" +(sharedCover==null));
                    shareContent.setBitmap(sharedCover);
                    L.d(TAG, "showSharePop");
                    // Shares through the digital dialog with the target recorded when the user
                    // tapped, whichever dialog was showing.
                    albumDigitalShareDialog.share(shareId, shareContent);

                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // A failed request only hides the loading dialog and logs, so the user sees no
                // message.
                hideLoadingDialog();

                L.v(TAG, "request onFail");
            }
        };
        // The request completes asynchronously, and onRequestBack hides the loading dialog shown
        // above on either outcome.
        NetRequest.request(params, "http://www.album-host.example:8800//bearbao-footmark/zj/shareAndCustomTracks", onRequestBack);
    }

    /**
     * Shows a toast and starts nothing when the set is null or has no nodes. Otherwise it caches
     * the set under its local id and passes that id and the class in the Intent, and loadData
     * reads the set back from the cache.
     */
    public static void start(FootprintNodeSet footprintNodeSet, Context context, Class<? extends FootprintNodeSet> cls) {

        if (footprintNodeSet == null || ParamChecker.isEmpty(footprintNodeSet.getFootprintNodes())) {
            ToastUtil.showToastShort("暂无数据");
        } else {
            Intent starter = new Intent(context, AlbumEditActivity.class);
            CacheToFileUtil.getInstance().put(footprintNodeSet.getLocalNodeSetId(), footprintNodeSet);
            starter.putExtra(KEY_KEY_OF_DATA, footprintNodeSet.getLocalNodeSetId());
            starter.putExtra(KEY_SET_CLS, cls);

            context.startActivity(starter);
        }
    }
}
