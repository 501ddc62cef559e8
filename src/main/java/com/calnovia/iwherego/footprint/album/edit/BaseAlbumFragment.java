/*
 * Base for the album preview fragments. It holds the node set, template, cache key, class and
 * entrance type that the host activity supplies. Loading and template-switch requests go back to
 * the host through FunctionCallback. Subclasses render data in applyFootprintData, clear it in
 * clearUI and report their own template type. Requests made before a callback is set are silently
 * dropped.
 */
package com.calnovia.iwherego.footprint.album.edit;

import com.calnovia.baseres.fragment.BaseFragment;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.common.AlbumShareConfig;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.Objects;

public abstract class BaseAlbumFragment extends BaseFragment{
    /**
     * Changed only through setFootprintNodeSet, which also triggers rendering.
     */
    private FootprintNodeSet mFootprintNodeSet;
    private FunctionCallback mFunctionCallback;
    private String mKeyOfData;
    private Class<? extends FootprintNodeSet> cls;
    private Template mTemplate;
    protected abstract void applyFootprintData(FootprintNodeSet nodeSet);
    protected abstract void clearUI();
    @Template.Type
    public abstract String getTemplateType();
    private @AlbumShareConfig.Type int entranceType;

    /**
     * This does nothing without a callback, and the same holds for the loading helpers below.
     */
    protected void changeTemplate(@Template.Type String targetType) {
        if (mFunctionCallback!=null){
            mFunctionCallback.changeTemplateType(targetType);
        }
    }

    protected void showLoadingDialog() {
        if (mFunctionCallback!=null){
            mFunctionCallback.showLoading();
        }
    }

    protected void hideLoadingDialog() {
        if (mFunctionCallback!=null){
            mFunctionCallback.hideLoading();
        }
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setFunctionCallback(FunctionCallback value){
        mFunctionCallback = value;
    }

    public void setClass(String keyOfData, Class<? extends FootprintNodeSet> cls) {
        mKeyOfData = keyOfData;
        this.cls = cls;
    }

    protected final Class<? extends FootprintNodeSet> getCls() {
        return cls;
    }

    protected final String getKeyOfData() {
        return mKeyOfData;
    }

    protected final Template getTemplate() {
        return mTemplate;
    }

    public final void setTemplate(Template template) {
        mTemplate = template;
    }

    public final FootprintNodeSet getFootprintNodeSet() {
        return mFootprintNodeSet;
    }

    /**
     * 设置足迹点数据，与当前数据相同时不重复设置
     * @param nodeSet nodeSet
     */
    public final void setFootprintNodeSet(FootprintNodeSet nodeSet) {
        // Applies when there is no current set or when the new one differs by equals. Passing null
        // while the field is already null still calls applyFootprintData with null.
        if (mFootprintNodeSet==null||!Objects.equals(mFootprintNodeSet, nodeSet)) {
            mFootprintNodeSet = nodeSet;
            applyFootprintData(nodeSet);
        }
    }

    public abstract void onClickShareIcon();
    /**
     * Implemented by the host activity to show or hide loading and to switch the displayed
     * template type.
     */
    public interface FunctionCallback{
        void showLoading();
        void hideLoading();
        void changeTemplateType(@Template.Type String targetType);
    }
}
