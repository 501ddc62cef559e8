/*
 * Loads a batch of native express ads through the NativeExpressAD SDK and places them one at a
 * time into containers the caller supplies. A caller gets an instance from newInstance and then
 * calls one of the three init methods, which start an asynchronous load of count ads. When the SDK
 * reports success, onADLoaded stores the list and calls the caller's callback with position 0. The
 * caller then calls insetNativeExpressAD for each list position, and mAdViewPositionMap keeps any
 * position from getting a second ad. Closing an ad hides its container and detaches it.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.iwherego.application.IApplication;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdHandleUtil implements NativeExpressAD.NativeExpressADListener {
    /**
     * Number of ads requested on each loadAD call; the constructor overwrites this default.
     */
    private int count = 10;     //加载广告的条数
    /**
     * Called with 0 after every successful load, so it must be non-null by the time onADLoaded
     * runs.
     */
    private RemoveClosednativeExpressADView removeClosednativeExpressADView;

    public interface RemoveClosednativeExpressADView {
        void removeClosednativeExpressADView(int position);
    }

    private Context mContext = IApplication.getInstance();
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> adList;
    /**
     * Maps each attached ad to the list position it was placed at. Entries are added on insert and
     * never removed in this class, so a position that has been filled once refuses later ads.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();

    /**
     * Private; instances are created only through newInstance.
     */
    private AdHandleUtil(int mcount, RemoveClosednativeExpressADView mremoveClosednativeExpressADView) {
        count = mcount;
        removeClosednativeExpressADView = mremoveClosednativeExpressADView;
    }

    public static AdHandleUtil newInstance(int mcount, RemoveClosednativeExpressADView mremoveClosednativeExpressADView) {
        return new AdHandleUtil(mcount, mremoveClosednativeExpressADView);
    }

    /**
     * The three init methods differ only in the position id they pass to the SDK. Each one
     * replaces mADManager and requests count ads, and the result arrives later in onADLoaded or
     * onNoAD.
     */
    public void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 宽度撑满，高度自适应
        mADManager = new NativeExpressAD(mContext, adSize, "YOUR_GDT_APP_ID", "YOUR_POS_ID_LIST", this);
        mADManager.loadAD(count);
    }

    public void initNativeExpressADLine() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 宽度撑满，高度自适应
        mADManager = new NativeExpressAD(mContext, adSize, "YOUR_GDT_APP_ID", "YOUR_POS_ID_LINE", this);
        mADManager.loadAD(count);
    }

    public void initNativeExpressADLineDetail() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 宽度撑满，高度自适应
        mADManager = new NativeExpressAD(mContext, adSize, "YOUR_GDT_APP_ID", "YOUR_POS_ID_LINE_DETAIL", this);
        mADManager.loadAD(count);
    }

    private void setNativeExpressADDatas(List<NativeExpressADView> ads) {
        adList = ads;
    }

    /**
     * Renders the first loaded ad that has no parent, adds it to mAdContainer and returns it.
     * Returns null when nothing has loaded yet, when every ad is already attached, or when
     * position already holds an ad. Example: with 3 ads loaded, calls for positions 0, 1 and 1
     * return ad0, ad1 and null.
     */
    public NativeExpressADView insetNativeExpressAD(ViewGroup mAdContainer, int position) {
        if (adList != null) {
            for (NativeExpressADView ad : adList) {
                // containsValue scans the whole map, so this check grows with the number of ads
                // placed.
                if (ad.getParent() == null && !mAdViewPositionMap.containsValue(position)) {
                    Log.i("Info", "============insetNativeExpressAD= success0");
                    ad.render();
                    mAdContainer.addView(ad);
                    mAdContainer.setVisibility(View.VISIBLE);
                    mAdViewPositionMap.put(ad, position); // 把每个广告在其列表中位置记录下来
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Detaches ad from whatever ViewGroup holds it, so it can be inserted again; a null or
     * unattached ad is ignored. The ad's map entry stays.
     */
    public void recycleNativeExpressAD(NativeExpressADView ad) {
        if (null != ad) {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load only logs, and adList keeps any earlier list.
        Log.i("Info", "============adError" + adError.getErrorMsg() + "  " + adError.getErrorCode());
    }

    // 广告加载成功时调用
    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        Log.i("Info", "===========onADLoaded" + ads.size());
        // Replaces any earlier list, so ads from a previous load are no longer offered for
        // insertion.
        setNativeExpressADDatas(ads);
        removeClosednativeExpressADView.removeClosednativeExpressADView(0);
    }

    // 广告渲染成功时调用
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {


    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    // 广告曝光时调用
    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    // 用户点击了广告时调用
    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    // 广告关闭时调用，隐藏并移除广告
    @Override
    public void onADClosed(NativeExpressADView adView) {
        // The parent is hidden before the ad is removed from it. The ad's map entry is kept, so
        // insetNativeExpressAD will not fill that position again.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).setVisibility(View.GONE);
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

    }

    // 点击广告离开应用时调用
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    // 广告浮层打开时调用
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    // 广告浮层关闭时调用
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }
}
