/*
 * Shows one footprint album, fetched by its share id, and picks a display fragment from the shape
 * of the reply. start() puts the share id in the intent, initViews reads it, and loadData posts it
 * and hands a successful reply to show. show uses DigitalFragment when the reply has a datas list
 * and TemplateFragment when it has both pages and pics. The title-bar share item calls the
 * fragment's requestShare, and the fragment calls back into requestBuy. A successful purchase
 * closes the screen, and orientation changes resize the title bar and swap which share item is
 * shown.
 */
package com.calnovia.iwherego.footprint.album.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.AlbumBuyEntranceActivity;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.List;

/**
 * 我的足迹册
 */
public class AlbumDetailActivity extends AppBaseActivity implements BaseDetailAlbumFragment.FunctionCallback{

    /**
     * Set by show. It stays null until a reply arrives, and also when the reply matches neither
     * layout; share and requestBuy do nothing while it is null.
     */
    private BaseDetailAlbumFragment mCurrentFragment;
    /**
     * Read from the intent in initViews. It is then used as the request id, the share id passed to
     * the fragment and the id passed to the buy screen.
     */
    private String shareId;

    private static final String KEY_SHARE_ID="shareId";
    /**
     * Request code for the buy entrance. Only a RESULT_OK answer carrying this code closes the
     * screen.
     */
    private static final int REQUEST_BUY=0x113;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_album_detail);
        setAppTitle("我的足迹册");
        // One listener serves both the text and the image title items, and onConfigurationChanged
        // keeps only one of them visible.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        };
        setAppTitleRight(R.string.general_share, l);
        setAppTitleRightImg(R.mipmap.icon_more, l);
        setAppTitleBack();
        shareId = getIntent().getStringExtra(KEY_SHARE_ID);
    }

    @Override
    protected void loadData() {
        HashMap<String, String> param =ParamBuilder.create("id", shareId).build();
        N.post(param, "http://www.footmark-host.example//bearbao-footmark/zj/getShareAndCustomTracks", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                // A reply can reach onSuccess and still carry an error status, so it is checked
                // before parsing. Error replies and transport failures both end in ErrorHandler,
                // and show is not called for them.
                if(ErrorHandler.isRequestSuccess(result)){
                    AlbumDetail albumDetail = JsonToBean.toClass(result, AlbumDetail.class);
                    show(albumDetail);
                }else{
                    ErrorHandler.handlerError(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                ErrorHandler.handlerError(errorCode,errorInfo);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful purchase the detail screen closes rather than reloading.
        if(requestCode==REQUEST_BUY && resultCode==RESULT_OK){
            finish();
        }
    }

    @Override
    public void requestBuy() {
        if(mCurrentFragment!=null){
            // The current fragment supplies the preview info, so digital and template albums pass
            // different details to the buy screen.
            AlbumBuyEntranceActivity.start(this,REQUEST_BUY,mCurrentFragment.createPreviewInfo(),shareId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("onConfigurationChanged activity");
        // Landscape sets the w64dp title height, goes full screen and shows the image share item.
        // Portrait restores the common title height, leaves full screen and shows the text share
        // item. The layout params are changed in place and then set again so the bar is laid out
        // anew.
        View titleBarRoot = this.findViewById(R.id.toolbar);
        if (titleBarRoot != null) {
            ViewGroup.LayoutParams titleLp = titleBarRoot.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titleLp.height = getResources().getDimensionPixelOffset(R.dimen.w64dp);
                ScreenUtil.setFullScreen(this);
                findViewById(R.id.tv_TitleRightImg).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_TitleRight).setVisibility(View.GONE);
            } else {
                titleLp.height = getResources().getDimensionPixelOffset(R.dimen.title_comm_height);
                ScreenUtil.cancelFullScreen(AlbumDetailActivity.this);
                findViewById(R.id.tv_TitleRightImg).setVisibility(View.GONE);
                findViewById(R.id.tv_TitleRight).setVisibility(View.VISIBLE);
            }
            titleBarRoot.setLayoutParams(titleLp);
        }
    }

    /**
     * A non-null datas list wins, even when it is empty, and also locks the screen to landscape.
     * Failing that, pages and pics must both be non-null for the template fragment. For example,
     * datas = [] with pages and pics present still gives DigitalFragment.
     */
    private void show(AlbumDetail albumDetail){
        AlbumDetail.Detail detail=albumDetail.getData();
        List<AlbumDetail.DigitalDetail> digitalData=detail.getDatas();
        if(digitalData!=null){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mCurrentFragment=new DigitalFragment();
            // The data is given before the fragment is attached. The fragment keeps it and fills
            // its views once its own view exists.
            mCurrentFragment.setData(albumDetail);
        }else if(detail.getPages()!=null && detail.getPics()!=null){
            mCurrentFragment=new TemplateFragment();
            mCurrentFragment.setData(albumDetail);
        }else {
            mCurrentFragment=null;
        }
        if(mCurrentFragment!=null){
            // The callback is set before the fragment is shown, so a buy tap in its dialog reaches
            // requestBuy.
            mCurrentFragment.setFunctionCallback(this);
            showFragment(mCurrentFragment,R.id.fragmentContainer);
        }
    }

    private void share(){
        if(mCurrentFragment!=null){
            mCurrentFragment.requestShare(shareId);
        }
    }

    public static void start(Context context,String shareId){
        Intent starter=new Intent(context,AlbumDetailActivity.class);
        // The share id travels as an intent extra under KEY_SHARE_ID, which initViews reads back.
        starter.putExtra(KEY_SHARE_ID,shareId);
        context.startActivity(starter);
    }
}
