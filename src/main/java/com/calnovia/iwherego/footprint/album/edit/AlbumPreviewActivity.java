/*
 * Previews a footprint album in one of two fragment layouts, keyed by template type "001" or
 * "002", and switches between them when the active fragment asks. start stores the node set in a
 * file cache under its local id and puts only that id, the node-set class and the entrance type in
 * the intent. loadData reads them back and shows the "001" fragment first. Templates are fetched
 * asynchronously and handed to fragments both when the fetch returns and whenever a fragment is
 * shown, so either order works. Screen orientation follows the template type, and the title bar
 * swaps its share text for an icon in landscape.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.Helper;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.edit.digital.AlbumDigitalFragment;
import com.calnovia.iwherego.footprint.album.edit.template.AlbumTemplateFragment;
import com.calnovia.iwherego.footprint.common.AlbumShareConfig;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 根据获取的模板类型切换对应的界面
 */
public class AlbumPreviewActivity extends AppBaseActivity implements BaseAlbumFragment.FunctionCallback {
    /**
     * One listener serves both the share text and the more icon, and each forwards the tap to
     * whichever fragment is currently shown.
     */
    private View.OnClickListener onClickListener;
    private View titleBarRoot;
    private static final String KEY_KEY_OF_DATA = "keyOfData";
    private static final String KEY_ENTRANCE_TYPE = "entranceType";
    private static final String KEY_SET_CLS="setCls";
    /**索引0为"002"类型模板，索引1为"001"类型模板*/
    private Template[] templatesArray = new Template[2];
    /**
     * The concrete node-set class read from the intent; it is needed to read the cached set back
     * and is passed on to each new fragment.
     */
    private Class<? extends FootprintNodeSet> cls;

    /**
     * The node set's local id, which start used as the cache key.
     */
    private String mKeyOfData;
    /**原始的点的数据*/
    private FootprintNodeSet mNodeSet;
    /**当前显示的fragment*/
    private BaseAlbumFragment mCurrentFragment;

    /**
     * Fills the two template slots by type, then hands them to any fragment that still lacks one.
     * Types other than "001" and "002" are ignored, and a later template of the same type
     * overwrites an earlier one. On failure nothing is stored, so the fragments keep a null
     * template.
     */
    private DataCallback<List<Template>> mTemplateCallback = new DataCallback<List<Template>>() {
        @Override
        public void onDataSuccess(List<Template> templates) {
            if (templates != null) {
                for (Template template : templates) {
                    if (TextUtils.equals(template.getTemplateType(), "002")){
                        templatesArray[0]=template;
                    }else if (TextUtils.equals(template.getTemplateType(), "001")){
                        templatesArray[1]=template;
                    }
                }
                assignmentTemplate();
            }
        }

        @Override
        public void onDataFailed(int errorCode, String errorMsg) {

        }
    };

    /**
     * Copied into every fragment that showFragmentByType creates.
     */
    private @AlbumShareConfig.Type int entranceType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footprint_album_edit);
        setAppTitle("足迹册预览");
        setAppTitleBack();
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentFragment!=null){
                    mCurrentFragment.onClickShareIcon();
                }
            }
        };
        setAppTitleRight(R.string.general_share, onClickListener);
        setAppTitleRightImg(R.mipmap.icon_more, onClickListener);
        // The more icon starts hidden; onConfigurationChanged shows it only in landscape, where it
        // replaces the share text.
        View ivMore = findViewById(R.id.tv_TitleRightImg);
        ViewGroup.LayoutParams layoutParams = ivMore.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.w60dp);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.w60dp);
        ivMore.setLayoutParams(layoutParams);
        ivMore.setVisibility(View.GONE);
        //noinspection unchecked
        cls = (Class<? extends FootprintNodeSet>) getIntent().getSerializableExtra(KEY_SET_CLS);
        titleBarRoot = findViewById(R.id.toolbar);
        // Starts the template fetch; the result arrives in mTemplateCallback, possibly after the
        // first fragment is already shown.
        Helper.prepareTemplateInfo(this, mTemplateCallback);
    }


    @Override
    protected void loadData() {
        mKeyOfData = getIntent().getStringExtra(KEY_KEY_OF_DATA);
        // Defaults to 2 when the intent carries no entrance type.
        entranceType = getIntent().getIntExtra(KEY_ENTRANCE_TYPE, 2);
        // Null when nothing is cached under the key; the fragment then receives null.
        mNodeSet = CacheToFileUtil.getInstance().get(mKeyOfData, cls);
        L.v("获取足迹点信息是否成功?" + (mNodeSet!=null));
        // The "001" layout is shown first, which also requests portrait orientation.
        showFragmentByType("001");
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the cache that start filled, once the preview is destroyed.
        CacheToFileUtil.getInstance().clearCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the preview request code defined in BaseLogicHelper closes this
        // preview as well.
        if (requestCode==BaseLogicHelper.REQUEST_PREVIEW){
            if (resultCode==RESULT_OK){
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("onConfigurationChanged activity");
        // Landscape gives the title bar the w64dp height, goes full screen and swaps the share
        // text for the more icon; portrait restores the standard height, leaves full screen and
        // brings the text back.
        ViewGroup.LayoutParams titleLp = titleBarRoot.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            titleLp.height = getResources().getDimensionPixelOffset(R.dimen.w64dp);
            ScreenUtil.setFullScreen(this);
            findViewById(R.id.tv_TitleRightImg).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_TitleRight).setVisibility(View.GONE);
        }else {
            titleLp.height = getResources().getDimensionPixelOffset(R.dimen.title_comm_height);
            ScreenUtil.cancelFullScreen(this);
            findViewById(R.id.tv_TitleRightImg).setVisibility(View.GONE);
            findViewById(R.id.tv_TitleRight).setVisibility(View.VISIBLE);
        }
        titleBarRoot.setLayoutParams(titleLp);
        // Shows the current fragment in the container again after the layout change.
        showFragment(mCurrentFragment, R.id.fl_contentContainer);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void changeTemplateType(@Template.Type String targetType) {
        showFragmentByType(targetType);
    }

    @Subscribe
    @SuppressLint("SwitchIntDef")
    public void onEvent(BusEvent busEvent) {
        //noinspection SwitchIntDef
        switch (busEvent.type) {
            // Bus events of type 1 or 5 close the preview; all other types are ignored.
            case 1:
            case 5:
                finish();
                break;
        }
    }

    /**
     * 给fragment赋值模板信息
     */
    private void assignmentTemplate() {
        // Fragments that already hold a template are skipped, so each receives one at most once.
        // The template fragment takes slot 1 ("001") and the digital fragment takes slot 0
        // ("002"). Any other fragment matches neither branch and is left alone.
        Set<Fragment> fragments = getFragments();
        if (fragments!=null){
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseAlbumFragment && ((BaseAlbumFragment)fragment).getTemplate()!=null){
                    continue;
                }
                if (fragment instanceof AlbumTemplateFragment){
                    Template template = templatesArray[1];
                    if (template!=null){
                        ((AlbumTemplateFragment)fragment).setTemplate(template);
                    }
                }else if (fragment instanceof AlbumDigitalFragment){
                    Template template = templatesArray[0];
                    if (template!=null){
                        ((AlbumDigitalFragment)fragment).setTemplate(template);
                    }
                }
            }
        }
    }

    /**
     * 切换为指定的fragment
     */
    private void showFragmentByType(@Template.Type String currentType) {
        // An existing fragment whose getTemplateType matches is reused before a new one is made,
        // so switching back returns to the earlier fragment and its state.
        BaseAlbumFragment targetFragment = null;
        Set<Fragment> fragments = getFragments();
        if (fragments!=null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseAlbumFragment) {
                    String templateType = ((BaseAlbumFragment)fragment).getTemplateType();
                    if (TextUtils.equals(templateType, currentType)) {
                        targetFragment = (BaseAlbumFragment) fragment;
                        break;
                    }
                }
            }
        }
        if (targetFragment==null) {//没有找到，新建一个
            // Any type other than "001" creates the digital fragment.
            switch (currentType) {
                case "001":
                    targetFragment = new AlbumTemplateFragment();
                    targetFragment.setEntranceType(entranceType);
                    break;
                case "002":
                default:
                    targetFragment = new AlbumDigitalFragment();
                    targetFragment.setEntranceType(entranceType);
                    break;
            }
            targetFragment.setFunctionCallback(this);
            // A new fragment gets the callback, the cache key and the class before it is shown.
            targetFragment.setClass(mKeyOfData, cls);
        }
        mCurrentFragment = targetFragment;
        // Only a fragment without data receives the node set, and setFootprintNodeSet also skips a
        // set equal to the one it already holds.
        if (mCurrentFragment.getFootprintNodeSet()==null){//传给fragment的数据可能为null
            mCurrentFragment.setFootprintNodeSet(mNodeSet);
        }
        // -1 means no orientation is requested, so a type other than "001" or "002" keeps the
        // current orientation. "002" requests landscape and "001" requests portrait.
        int requestedOrientation = -1;
        switch (mCurrentFragment.getTemplateType()) {//设置正确的横竖屏
            case "002":
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横屏
                break;
            case "001":
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//竖屏
                break;
        }
        if (requestedOrientation!=-1) {
            setRequestedOrientation(requestedOrientation);
        }
        showFragment(mCurrentFragment, R.id.fl_contentContainer);
        // Templates are assigned after the fragment is shown, so a freshly created fragment
        // receives one at once if the fetch has already finished.
        assignmentTemplate();
    }

    /**
     * 启动
     * @param nodeSet     nodeSet
     * @param context     上下文
     * @param cls         点类型
     * @param entranceType 入口类型
     */
    public static void start(FootprintNodeSet nodeSet, Context context, Class<? extends FootprintNodeSet> cls, @AlbumShareConfig.Type int entranceType) {
        // A null set, or one without nodes, shows a short toast instead of starting the activity.
        if (nodeSet==null||ParamChecker.isEmpty(nodeSet.getFootprintNodes())){
            ToastUtil.showToastShort("暂无数据");
            return;
        }
        Intent starter = new Intent(context, AlbumPreviewActivity.class);
        // The node set travels through the file cache rather than the intent; only its local id is
        // passed as the key.
        CacheToFileUtil.getInstance().put(nodeSet.getLocalNodeSetId(), nodeSet);
        starter.putExtra(KEY_KEY_OF_DATA, nodeSet.getLocalNodeSetId());
        starter.putExtra(KEY_SET_CLS, cls);
        starter.putExtra(KEY_ENTRANCE_TYPE, entranceType);
        context.startActivity(starter);
    }

}
