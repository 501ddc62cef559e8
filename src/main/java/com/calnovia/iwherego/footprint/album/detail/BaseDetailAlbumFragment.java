/*
 * Holds what the two album fragments share: the detail given through setData, a share helper made
 * on first use, and the callback to the host screen. Subclasses build their own dialogs. From
 * those dialogs, requestBuy forwards to the host, createDefaultNodeSet builds the share node set
 * from the detail's name, publisher and time titles, and share sends the content through the
 * helper. setData must run before createDefaultNodeSet, which reads the stored detail.
 */
package com.calnovia.iwherego.footprint.album.detail;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;

import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.iwherego.base.AppBaseFragment;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.edit.ShareHelper;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

/**
 * 下面两个页面的父类，因为逻辑差不多，但是有区别，所以子类只重写需要的逻辑
 * 分享信息,购买信息为公用,预览信息自己负责
 */
public abstract class BaseDetailAlbumFragment extends AppBaseFragment{


    /**
     * Set by the host through setFunctionCallback. requestBuy does nothing while it is null.
     */
    private FunctionCallback mFunctionCallback;

    /**
     * Created on the first share and reused for later shares.
     */
    private ShareHelper shareHelper;
    private AlbumDetail albumDetail;

    protected void requestBuy(){
        if(mFunctionCallback!=null){
            mFunctionCallback.requestBuy();
        }
    }

    /**
     * 创建一个默认空的
     * 分享手绘和数码的时候,参数完全一致
     * @return 足迹节点
     */
    protected FootprintNodeSet createDefaultNodeSet(){
        EmptyNodeSet nodeSet=new EmptyNodeSet();
        // Precondition: setData has already run, since this reads the stored detail.
        AlbumDetail.Detail data = albumDetail.getData();
        FootprintNodeOverview footprintNodeOverview = new FootprintNodeOverview(data.getNameTitle(),data.getPublisherName(),data.getTimeTitle());
        nodeSet.setFootprintNodeOverview(footprintNodeOverview);
        return nodeSet;
    }

    protected void share(int viewId, ShareContent content){
        if(shareHelper==null){
            shareHelper=new ShareHelper();
        }
        Context context = getContext();
        // Content is shared only while the fragment's context is an Activity. Otherwise the share
        // is dropped without notice.
        if(context!=null && context instanceof Activity){
            shareHelper.share((Activity) getContext(), viewId, content);
        }
    }

    /**
     * 一些需要展示的信息
     * 调用此方法务必调用super
     * @param albumDetail 足迹册详细
     */
    @CallSuper
    public void setData(AlbumDetail albumDetail){
        // Subclasses keep their own copy too. Calling super is what fills this field for
        // createDefaultNodeSet.
        this.albumDetail=albumDetail;
    }

    public void setFunctionCallback(FunctionCallback cb){
        mFunctionCallback=cb;
    }

    public interface FunctionCallback {
        /**
         * 购买
         */
        void requestBuy();
    }

    /**
     * 预览
     */
    public abstract PreviewInfo createPreviewInfo();

    /**
     * 分享
     * @param shareId 分享id
     */
    public abstract void requestShare(String shareId);




}
