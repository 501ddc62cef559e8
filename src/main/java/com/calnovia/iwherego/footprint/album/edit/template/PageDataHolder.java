/*
 * Keeps one shared PageDataGenerator and the last page list built from it. init must run before
 * get with styles or changeNode, which throw NullPointerException when there is no generator. get
 * rebuilds pages only when the style list changes, and save lets a caller replace the cached list.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.support.annotation.Nullable;

import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.List;
import java.util.Objects;

/**
 * PageData生成器代理
 */
public class PageDataHolder {

    private PageDataGenerator pageDataGenerator;

    private static PageDataHolder sInstance;

    /**
     * 缓存变量
     */
    private List<Style> styles;
    /**
     * Either the generator's own pageDatas list, which it clears on re-init, or a list given to
     * save.
     */
    private List<PageData> pageDataList;

    private PageDataHolder() {}

    /**
     * Drops only the generator; cached styles and pages stay, so getCache still returns them.
     */
    public void reset() {
        pageDataGenerator = null;
    }

    public void init(FootprintNodeSet footprintNodeSet, String keyOfData, Class<? extends FootprintNodeSet> cls) {
        // An existing generator keeps its first keyOfData and cls; only the node set is replaced.
        if (pageDataGenerator == null) {
            pageDataGenerator = new PageDataGenerator(footprintNodeSet, keyOfData, cls);
        } else {
            pageDataGenerator.resetFootprintNodeSet(footprintNodeSet);
        }
    }

    @Nullable
    public List<PageData> getCache() {
        return get(null);
    }

    /**
     * 获得PageData(s)
     */
    @Nullable
    public List<PageData> get(List<Style> styles) {
        List<PageData> pageDataList;
        // With null styles the cache wins. With no cache, a missing generator throws; otherwise
        // null is returned.
        if (styles == null && this.pageDataList != null) {
            pageDataList = this.pageDataList;
            return pageDataList;
        }

        if (pageDataGenerator == null) {
            throw new NullPointerException();
        }

        if (styles == null) {
            return null;
        }

        // Regenerates only when styles differ by List.equals; equal styles return the cached list,
        // even one set by save.
        if (this.pageDataList == null || !Objects.equals(this.styles, styles)) {
            this.pageDataList = pageDataGenerator.generateData(styles);
        }

        this.styles = styles;

        pageDataList = this.pageDataList;

        return pageDataList;
    }

    /**
     * 在原op中,将originNode的PageData(s)的FootprintNode更换成changeToNode
     * @param originId 被更换NodeDataId
     * @param changeToId 更换成NodeDataId
     */
    public void changeNode(String originId, String changeToId) {
        if (pageDataGenerator == null) {
            throw new NullPointerException();
        }
        pageDataGenerator.changeNode(originId, changeToId);
    }

    /**
     * local PageData数据记录<br/>
     * <br/>
     * note:调用者负责所写数据的"合理性"
     */
    public void save(List<PageData> pageData) {
        this.pageDataList = pageData;
    }

    public static PageDataHolder getInstance() {
        // Lazily creates the single instance with double-checked locking.
        if (sInstance == null) {
            synchronized (PageDataHolder.class) {
                if (sInstance == null) {
                    sInstance = new PageDataHolder();
                }
            }
        }
        return sInstance;
    }
}
