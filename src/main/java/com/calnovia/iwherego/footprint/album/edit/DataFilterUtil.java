/*
 * Static helpers that prune a node set in place. Each node first loses the photos that
 * PhotoUrlUtil reports as unavailable, and nodes left with no photos are then removed from the
 * set's list. The same instance is returned, so anyone holding it sees the change.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.support.annotation.Nullable;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;

import java.util.Iterator;
import java.util.List;

/**
 *          数据相关的用例工具
 */

public class DataFilterUtil {
    /**
     * Throwing stops the utility from being instantiated, even through reflection.
     */
    private DataFilterUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * 去掉没有照片的数据
     */
    @Nullable
    public static FootprintNodeSet filterEmptyPhotoData(FootprintNodeSet nodeSet) {
        if (nodeSet == null) {
            return null;
        }
        // Removal goes through iterators, so the node and photo lists must support
        // Iterator.remove. For example, a node with photo A available and photo B unavailable
        // keeps only A, while a node whose only photo is unavailable is removed.
        List<? extends FootprintNode> footprintNodes = nodeSet.getFootprintNodes();
        if (!ParamChecker.isEmpty(footprintNodes)) {
            Iterator<? extends FootprintNode> iterator = footprintNodes.iterator();
            while (iterator.hasNext()) {
                FootprintNode next = iterator.next();
                removeUnavailablePhoto(next);
                List<Photo> dataPhotos = next.getDataPhotos();
                if (ParamChecker.isEmpty(dataPhotos)) {
                    iterator.remove();
                }
            }
        }
        return nodeSet;
    }

    /**
     * 移除不可用的图片
     */
    private static void removeUnavailablePhoto(FootprintNode next) {
        List<Photo> dataPhotos = next.getDataPhotos();
        if (!ParamChecker.isEmpty(dataPhotos)) {
            Iterator<Photo> it = dataPhotos.iterator();
            while (it.hasNext()) {
                Photo next1 = it.next();
                if (!PhotoUrlUtil.isPhotoAvailable(next1)) {
                    it.remove();//去掉不可用的照片
                }
            }
        }
    }
}
